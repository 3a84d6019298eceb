package net.ut11.ccmp.blaulicht.features.dashboard;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingHolder;
import net.ut11.ccmp.blaulicht.models.Participant;

/**
 * Chainable setters for a dashboard participant row. Every method returns the builder, so calls
 * can be chained.
 */
@EpoxyBuildScope
public interface ParticipantModelBuilder {

  ParticipantModelBuilder layout(int layoutRes);

  /**
   * Each id overload sets the item's identity, which Epoxy uses to match rows across builds.
   */
  ParticipantModelBuilder id(CharSequence key);

  ParticipantModelBuilder id(CharSequence key, long secondaryKey);

  ParticipantModelBuilder id(CharSequence key, CharSequence... otherKeys);

  ParticipantModelBuilder id(Number... ids);

  ParticipantModelBuilder id(long id);

  ParticipantModelBuilder id(long id1, long id2);

  ParticipantModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The participant, color and showDetails setters each count as a mutation. They must be called
   * before the model is added to a controller.
   */
  ParticipantModelBuilder participant(Participant participant);

  ParticipantModelBuilder color(int color);

  ParticipantModelBuilder showDetails(boolean showDetails);

  /**
   * Register a listener that will be called when {@link
   * net.ut11.ccmp.blaulicht.features.dashboard.ParticipantModel_#bind(Object)} is called.<br>
   */
  ParticipantModelBuilder onBind(
      OnModelBoundListener<ParticipantModel_, ViewBindingHolder> onModelBoundListener);

  /**
   * Register a listener that will be called when {@link
   * net.ut11.ccmp.blaulicht.features.dashboard.ParticipantModel_#unbind(Object)} is called.<br>
   */
  ParticipantModelBuilder onUnbind(
      OnModelUnboundListener<ParticipantModel_, ViewBindingHolder> onModelUnboundListener);

  /**
   * Register a listener that will be called when {@link
   * net.ut11.ccmp.blaulicht.features.dashboard.ParticipantModel_#onVisibilityStateChanged(int,
   * Object)} is called.<br>
   */
  ParticipantModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ParticipantModel_, ViewBindingHolder> onModelVisibilityStateChangedListener);

  /**
   * Register a listener that will be called when {@link
   * net.ut11.ccmp.blaulicht.features.dashboard.ParticipantModel_#onVisibilityChanged(float, float,
   * int, int, Object)} is called.<br>
   */
  ParticipantModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ParticipantModel_, ViewBindingHolder> onModelVisibilityChangedListener);
}
