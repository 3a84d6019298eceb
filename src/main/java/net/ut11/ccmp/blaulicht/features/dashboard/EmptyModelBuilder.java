package net.ut11.ccmp.blaulicht.features.dashboard;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingHolder;

/**
 * Chainable setters for the empty dashboard row. Every method returns the builder, so calls can be
 * chained inside an Epoxy build block.
 */
@EpoxyBuildScope
public interface EmptyModelBuilder {

  EmptyModelBuilder layout(int layoutRes);

  /**
   * Each id overload sets the item's identity. Epoxy uses the id to match items between builds, so
   * ids should be unique within one build.
   */
  EmptyModelBuilder id(CharSequence key);

  EmptyModelBuilder id(CharSequence key, long secondaryKey);

  EmptyModelBuilder id(CharSequence key, CharSequence... otherKeys);

  EmptyModelBuilder id(Number... ids);

  EmptyModelBuilder id(long id);

  EmptyModelBuilder id(long id1, long id2);

  /**
   * Controls how many grid columns the item spans in a grid layout.
   */
  EmptyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Setting this after the model is added to a controller counts as a mutation and fails Epoxy's
   * validation.
   */
  EmptyModelBuilder text(int value);

  /**
   * Register a listener that will be called when {@link
   * net.ut11.ccmp.blaulicht.features.dashboard.EmptyModel_#bind(Object)} is called.<br>
   */
  EmptyModelBuilder onBind(
      OnModelBoundListener<EmptyModel_, ViewBindingHolder> onModelBoundListener);

  /**
   * Register a listener that will be called when {@link
   * net.ut11.ccmp.blaulicht.features.dashboard.EmptyModel_#unbind(Object)} is called.<br>
   */
  EmptyModelBuilder onUnbind(
      OnModelUnboundListener<EmptyModel_, ViewBindingHolder> onModelUnboundListener);

  /**
   * Register a listener that will be called when {@link
   * net.ut11.ccmp.blaulicht.features.dashboard.EmptyModel_#onVisibilityStateChanged(int,
   * Object)} is called.<br>
   */
  EmptyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EmptyModel_, ViewBindingHolder> onModelVisibilityStateChangedListener);

  /**
   * Register a listener that will be called when {@link
   * net.ut11.ccmp.blaulicht.features.dashboard.EmptyModel_#onVisibilityChanged(float, float, int,
   * int, Object)} is called.<br>
   */
  EmptyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EmptyModel_, ViewBindingHolder> onModelVisibilityChangedListener);
}
