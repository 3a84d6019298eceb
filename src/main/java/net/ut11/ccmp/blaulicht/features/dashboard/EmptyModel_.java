/*
 * Extends EmptyModel into a chainable Epoxy model for a dashboard row whose only own data is an
 * int text value. Setters that change state call onMutation before storing, so Epoxy's debug
 * validation can detect edits made after the model was added. The four optional listeners are
 * invoked from the matching bind, unbind and visibility callbacks. equals and hashCode check only
 * whether each listener is set, plus text, so swapping one listener for another does not count as
 * a change.
 */
package net.ut11.ccmp.blaulicht.features.dashboard;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.vh.ViewBindingHolder;

public class EmptyModel_ extends EmptyModel implements GeneratedModel<ViewBindingHolder>, EmptyModelBuilder {
  /**
   * Each listener stays null until set through its builder method, and reset clears it again.
   */
  private OnModelBoundListener<EmptyModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EmptyModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<EmptyModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<EmptyModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Registering for debug validation after adding records the model's state, which handlePreBind
   * and handlePostBind later compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails with this message if the state differs from when the model was added, so edits between
   * adding and binding are caught with their position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewBindingHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the validation, so a listener that mutates the model is caught
   * too.
   */
  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes first, so attaching a listener after the model is added is flagged like any
   * other edit; the other listener setters follow the same order.
   */
  @Override
  public EmptyModel_ onBind(OnModelBoundListener<EmptyModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The superclass unbind runs before the listener here, while in the visibility callbacks the
   * listener runs first.
   */
  @Override
  public void unbind(ViewBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public EmptyModel_ onUnbind(OnModelUnboundListener<EmptyModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ViewBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EmptyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EmptyModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ViewBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public EmptyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EmptyModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The value is stored through the superclass setter. Beyond what the superclass compares, it is
   * the only data that equals and hashCode use.
   */
  @Override
  public EmptyModel_ text(int value) {
    onMutation();
    super.setText(value);
    return this;
  }

  public int text() {
    return super.getText();
  }

  /**
   * Each id overload delegates to the matching superclass method and returns this as EmptyModel_,
   * so builder chains keep the subclass type.
   */
  @Override
  public EmptyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EmptyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EmptyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EmptyModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EmptyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public EmptyModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EmptyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EmptyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EmptyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EmptyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears all four listeners and sets text to 0 before the superclass reset.
   */
  @Override
  public EmptyModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setText(0);
    super.reset();
    return this;
  }

  @SuppressWarnings({
    "EqualsWhichDoesntCheckParameterClass",
    "NonFinalFieldReferenceInEquals"
  })
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EmptyModel_)) return false;
    if (!super.equals(o)) return false;
    EmptyModel_ that = (EmptyModel_) o;
     if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
     if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
     if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
     if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getText() != that.getText()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each listener adds 1 if set and 0 if not, and text comes last. Example: with super hash h,
    // only onBind set and text 3, the result is (((h*31+1)*31)*31*31)*31+3, wrapping on int
    // overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + getText();
    return result;
  }

  @Override
  public String toString() {
    // Only text is listed; listener state is left out, and the superclass string follows the
    // closing brace.
    return "EmptyModel_{"
        + "text=" + getText()
        + "}"
        + super.toString();
  }

  /**
   * Fallback layout for this model type when none is set through layout(int).
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_dashboard_empty;
  }
}
