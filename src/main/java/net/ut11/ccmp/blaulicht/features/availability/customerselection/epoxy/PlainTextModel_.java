/*
 * Builds a plain-text row for an Epoxy controller from either a string or a text resource, plus
 * optional bind, unbind and visibility listeners. Each setter returns this so calls can be chained
 * while the controller builds its rows. addTo records the model's state, and the pre-bind and
 * post-bind hooks check it again, so equals and hashCode must cover every field a setter can
 * change. reset clears the listeners and both text fields before the base reset runs.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection.epoxy;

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

/**
 * Plain text row. Setters go through the Kotlin property setters of PlainTextModel, whose backing
 * fields are private. Every setter calls onMutation() before it writes, so a change made after the
 * model was added to a controller can be caught.
 */
public class PlainTextModel_ extends PlainTextModel implements GeneratedModel<ViewBindingHolder>, PlainTextModelBuilder {
  /**
   * Called from handlePostBind with the row's adapter position; null means no callback.
   */
  private OnModelBoundListener<PlainTextModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PlainTextModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Receives the raw visibility state int; it is called before the base handler in
   * onVisibilityStateChanged.
   */
  private OnModelVisibilityStateChangedListener<PlainTextModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PlainTextModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // super.addTo adds the model first, then its current hash is recorded so the bind hooks have a
    // baseline to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewBindingHolder object,
      final int position) {
    // Runs before binding and throws if the hash differs from the one taken at addTo, for example
    // when text() was called on the model after it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    // The listener runs before the second check, so a listener that changes the model is reported
    // with the "during the bind call" message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PlainTextModel_ onBind(OnModelBoundListener<PlainTextModel_, ViewBindingHolder> listener) {
    // onMutation comes before the assignment so its check runs while the model is still unchanged;
    // the same order holds in every listener and text setter.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The base unbind runs before the listener, the reverse of the two visibility callbacks below.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PlainTextModel_ onUnbind(OnModelUnboundListener<PlainTextModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ViewBindingHolder object) {
    // Listener first, then the base handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PlainTextModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PlainTextModel_, ViewBindingHolder> listener) {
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
  public PlainTextModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PlainTextModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PlainTextModel_ text(String text) {
    // Writes only the text field; textRes keeps whatever value it had, so both can be set at once.
    onMutation();
    super.setText(text);
    return this;
  }

  public String text() {
    return super.getText();
  }

  @Override
  public PlainTextModel_ textRes(Integer textRes) {
    // Takes a nullable Integer; null counts as unset both here and in equals.
    onMutation();
    super.setTextRes(textRes);
    return this;
  }

  public Integer textRes() {
    return super.getTextRes();
  }

  @Override
  public PlainTextModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PlainTextModel_ id(Number... ids) {
    // Like every id overload, this delegates to the base id and only narrows the return type to
    // PlainTextModel_ so the chain continues.
    super.id(ids);
    return this;
  }

  @Override
  public PlainTextModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PlainTextModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public PlainTextModel_ id(CharSequence id, CharSequence... ids) {
    super.id(id, ids);
    return this;
  }

  @Override
  public PlainTextModel_ id(CharSequence id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public PlainTextModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PlainTextModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public PlainTextModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PlainTextModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PlainTextModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PlainTextModel_ reset() {
    // Listeners are dropped so a reused model carries none of the previous callbacks.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Goes through the super setters rather than text() and textRes(), so no onMutation check runs
    // while resetting.
    super.setText(null);
    super.setTextRes(null);
    super.reset();
    return this;
  }

  /**
   * Callbacks count only as set or unset, so a new lambda on each build does not make the row look
   * changed.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PlainTextModel_)) return false;
    // Base fields such as id and layout are compared first; a mismatch there ends the check early.
    if (!super.equals(o)) return false;
    PlainTextModel_ that = (PlainTextModel_) o;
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
    // Null-safe comparison: two null texts are equal, while null against "a" is not.
    if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
      return false;
    }
    if (getTextRes() != null ? !getTextRes().equals(that.getTextRes()) : that.getTextRes() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener contributes only 1 or 0 to match equals; with only the bound listener set,
    // this step gives 31 * result + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null text contributes 0, which keeps hashCode consistent with the null handling in equals.
    result = 31 * result + (getText() != null ? getText().hashCode() : 0);
    result = 31 * result + (getTextRes() != null ? getTextRes().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only text and textRes are listed, followed by the base description; listeners are left out.
    return "PlainTextModel_{"
        + "text=" + getText()
        + ", textRes=" + getTextRes()
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) sets a different one.
    return R.layout.model_plain_text;
  }
}
