/*
 * Defines the fluent setters a controller uses to configure an availability customer row: the
 * AvailabilityStatus and AvailabilityEntity data, two Kotlin callbacks, identity, layout,
 * lifecycle listeners and span size. Every method returns the builder so that calls can be
 * chained, and AvailabilityCustomerModel_ implements all of them.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingHolder;
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity;
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus;

@EpoxyBuildScope
public interface AvailabilityCustomerModelBuilder {

  AvailabilityCustomerModelBuilder availabilityStatus(AvailabilityStatus availabilityStatus);

  AvailabilityCustomerModelBuilder availabilty(AvailabilityEntity availabilty);

  /**
   * Receives the newly chosen AvailabilityStatus. The Unit return type means any result the lambda
   * produces is discarded.
   */
  AvailabilityCustomerModelBuilder onAvailabilityChange(
      Function1<? super AvailabilityStatus, Unit> onAvailabilityChange);

  /**
   * Takes no argument, so the click carries no data back; the caller's lambda must capture
   * whatever it needs.
   */
  AvailabilityCustomerModelBuilder onClick(Function0<Unit> onClick);

  /**
   * These id overloads give the row its identity for Epoxy's diffing. Multi-part forms, such as a
   * key plus a long, let rows from different sources avoid id clashes.
   */
  AvailabilityCustomerModelBuilder id(long id);

  AvailabilityCustomerModelBuilder id(long id1, long id2);

  AvailabilityCustomerModelBuilder id(CharSequence key);

  AvailabilityCustomerModelBuilder id(CharSequence key, long id2);

  AvailabilityCustomerModelBuilder id(CharSequence key, CharSequence... others);

  AvailabilityCustomerModelBuilder id(Number... ids);

  /**
   * Replaces the layout resource for this row; without it, the model falls back to its default
   * layout.
   */
  AvailabilityCustomerModelBuilder layout(int res);

  AvailabilityCustomerModelBuilder onBind(
      OnModelBoundListener<AvailabilityCustomerModel_, ViewBindingHolder> listener);

  AvailabilityCustomerModelBuilder onUnbind(
      OnModelUnboundListener<AvailabilityCustomerModel_, ViewBindingHolder> listener);

  AvailabilityCustomerModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AvailabilityCustomerModel_, ViewBindingHolder> listener);

  AvailabilityCustomerModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AvailabilityCustomerModel_, ViewBindingHolder> listener);

  /**
   * Lets a grid layout give this row a span other than the default.
   */
  AvailabilityCustomerModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback override);
}
