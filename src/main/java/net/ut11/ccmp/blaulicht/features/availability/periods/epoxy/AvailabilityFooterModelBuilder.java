/*
 * Declares the chained setters the Kotlin build scope calls on a footer row;
 * AvailabilityFooterModel_ implements each of them and returns itself, so several settings fit in
 * one expression.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingHolder;

/**
 * Chained setters for AvailabilityFooterModel_, used inside the build scope of the Kotlin model
 * helpers.
 */
@EpoxyBuildScope
public interface AvailabilityFooterModelBuilder {
  /**
   * text and textId are separate settings, and both take part in the model's equals, so changing
   * either one makes the row count as changed.
   */
  AvailabilityFooterModelBuilder text(String text);

  AvailabilityFooterModelBuilder textId(Integer textId);

  /**
   * The id overloads all end in the single id Epoxy uses to match this row across builds.
   */
  AvailabilityFooterModelBuilder id(long id);

  AvailabilityFooterModelBuilder id(long id1, long id2);

  AvailabilityFooterModelBuilder id(CharSequence key);

  AvailabilityFooterModelBuilder id(CharSequence key, long id2);

  AvailabilityFooterModelBuilder id(CharSequence key, CharSequence... others);

  AvailabilityFooterModelBuilder id(Number... ids);

  AvailabilityFooterModelBuilder layout(int res);

  /**
   * Listener setters are typed on the generated model, so a callback receives the concrete model
   * with its ViewBindingHolder.
   */
  AvailabilityFooterModelBuilder onBind(OnModelBoundListener<AvailabilityFooterModel_, ViewBindingHolder> listener);

  AvailabilityFooterModelBuilder onUnbind(OnModelUnboundListener<AvailabilityFooterModel_, ViewBindingHolder> listener);

  AvailabilityFooterModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AvailabilityFooterModel_, ViewBindingHolder> listener);

  AvailabilityFooterModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AvailabilityFooterModel_, ViewBindingHolder> listener);

  AvailabilityFooterModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
