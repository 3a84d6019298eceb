/*
 * Declares the chained setters the Kotlin build scope calls on a section header row;
 * AvailabilityHeaderModel_ implements each and returns itself, so divider, text, id and listeners
 * can be set in one expression.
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
 * Chained setters for AvailabilityHeaderModel_, used inside the build scope of the Kotlin model
 * helpers.
 */
@EpoxyBuildScope
public interface AvailabilityHeaderModelBuilder {
  /**
   * A primitive boolean, unlike the nullable text and textId; reset puts it back to false.
   */
  AvailabilityHeaderModelBuilder showDivider(boolean showDivider);

  AvailabilityHeaderModelBuilder text(String text);

  AvailabilityHeaderModelBuilder textId(Integer textId);

  /**
   * Each id overload produces the one id Epoxy uses to tell this header apart from other rows
   * across builds.
   */
  AvailabilityHeaderModelBuilder id(long id);

  AvailabilityHeaderModelBuilder id(long id1, long id2);

  AvailabilityHeaderModelBuilder id(CharSequence key);

  AvailabilityHeaderModelBuilder id(CharSequence key, long id2);

  AvailabilityHeaderModelBuilder id(CharSequence key, CharSequence... others);

  AvailabilityHeaderModelBuilder id(Number... ids);

  AvailabilityHeaderModelBuilder layout(int res);

  /**
   * Listener setters are typed on the generated header model, so each callback gets that model and
   * its ViewBindingHolder.
   */
  AvailabilityHeaderModelBuilder onBind(OnModelBoundListener<AvailabilityHeaderModel_, ViewBindingHolder> listener);

  AvailabilityHeaderModelBuilder onUnbind(OnModelUnboundListener<AvailabilityHeaderModel_, ViewBindingHolder> listener);

  AvailabilityHeaderModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AvailabilityHeaderModel_, ViewBindingHolder> listener);

  AvailabilityHeaderModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AvailabilityHeaderModel_, ViewBindingHolder> listener);

  AvailabilityHeaderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
