/*
 * Declares the chainable setters for a PlainTextModel_ row. Text can be given as a String or as a
 * resource id, alongside the shared options for id, layout, lifecycle listeners and span size.
 * Each method returns the builder so that calls can be chained.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingHolder;

@EpoxyBuildScope
public interface PlainTextModelBuilder {

  PlainTextModelBuilder text(String text);

  /**
   * Takes a boxed Integer, so unlike the int in layout it also accepts null.
   */
  PlainTextModelBuilder textRes(Integer textRes);

  /**
   * The id overloads set the row's identity used for diffing, from one value or several combined
   * parts.
   */
  PlainTextModelBuilder id(long id);

  PlainTextModelBuilder id(long id1, long id2);

  PlainTextModelBuilder id(CharSequence key);

  PlainTextModelBuilder id(CharSequence key, long id2);

  PlainTextModelBuilder id(CharSequence key, CharSequence... others);

  PlainTextModelBuilder id(Number... ids);

  PlainTextModelBuilder layout(int res);

  /**
   * The listener types are parameterized on PlainTextModel_, so callbacks receive the concrete
   * model and its ViewBindingHolder.
   */
  PlainTextModelBuilder onBind(OnModelBoundListener<PlainTextModel_, ViewBindingHolder> listener);

  PlainTextModelBuilder onUnbind(OnModelUnboundListener<PlainTextModel_, ViewBindingHolder> listener);

  PlainTextModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PlainTextModel_, ViewBindingHolder> listener);

  PlainTextModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PlainTextModel_, ViewBindingHolder> listener);

  /**
   * Lets a grid layout give this row a span other than the default.
   */
  PlainTextModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback override);
}
