/*
 * Declares the setters a Kotlin build lambda can call on an AvailabilityPeriodModel_. Each returns
 * the builder itself, so calls can be chained, and AvailabilityPeriodModel_ overrides every one
 * and returns this.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingHolder;

/**
 * Chained setters for AvailabilityPeriodModel_, used inside the build scope of the Kotlin model
 * helpers.
 */
@EpoxyBuildScope
public interface AvailabilityPeriodModelBuilder {
  /**
   * Takes a Kotlin Function0 returning Unit, so a plain Kotlin lambda can be passed directly. Null
   * leaves the row without a click callback, which is also what reset() in
   * AvailabilityPeriodModel_ sets.
   */
  AvailabilityPeriodModelBuilder onClick(Function0<Unit> onClick);

  AvailabilityPeriodModelBuilder onLongClick(Function0<Unit> onLongClick);

  AvailabilityPeriodModelBuilder showDivider(boolean showDivider);

  AvailabilityPeriodModelBuilder text(String text);

  /**
   * Boxed Integer, so null can stand for no value; reset() in AvailabilityPeriodModel_ sets it
   * back to null.
   */
  AvailabilityPeriodModelBuilder textId(Integer textId);

  /**
   * Every id overload sets the row's single stable id. The multi-argument forms fold several keys,
   * such as a string key plus a number, into that one id.
   */
  AvailabilityPeriodModelBuilder id(long id);

  AvailabilityPeriodModelBuilder id(long id1, long id2);

  AvailabilityPeriodModelBuilder id(CharSequence key);

  AvailabilityPeriodModelBuilder id(CharSequence key, long id2);

  AvailabilityPeriodModelBuilder id(CharSequence key, CharSequence... others);

  AvailabilityPeriodModelBuilder id(Number... ids);

  /**
   * Replaces the layout that getDefaultLayout() in AvailabilityPeriodModel_ would otherwise
   * supply.
   */
  AvailabilityPeriodModelBuilder layout(int res);

  AvailabilityPeriodModelBuilder onBind(OnModelBoundListener<AvailabilityPeriodModel_, ViewBindingHolder> listener);

  AvailabilityPeriodModelBuilder onUnbind(OnModelUnboundListener<AvailabilityPeriodModel_, ViewBindingHolder> listener);

  AvailabilityPeriodModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AvailabilityPeriodModel_, ViewBindingHolder> listener);

  AvailabilityPeriodModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AvailabilityPeriodModel_, ViewBindingHolder> listener);

  AvailabilityPeriodModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
