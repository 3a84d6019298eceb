/*
 * Implements the availability row builder on top of AvailabilityCustomerModel by adding listener
 * fields, chainable setters, equality, hashing and reset. Each setter calls onMutation() before
 * writing, which lets Epoxy reject edits once the model has been added to a controller. addTo arms
 * that checking, and handlePreBind and handlePostBind then compare the current state with the
 * state recorded at add time. equals and hashCode compare the entity and status by value, but
 * compare listeners and callbacks only by whether they are set, so a row is treated as changed
 * when its data changes and not merely because a new lambda was passed.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.vh.ViewBindingHolder;
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity;
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus;

public class AvailabilityCustomerModel_ extends AvailabilityCustomerModel implements GeneratedModel<ViewBindingHolder>, AvailabilityCustomerModelBuilder {
  /**
   * Called from handlePostBind after each bind. It stays null, and is skipped, unless onBind sets
   * it.
   */
  private OnModelBoundListener<AvailabilityCustomerModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called from unbind after the superclass has finished its own unbind work.
   */
  private OnModelUnboundListener<AvailabilityCustomerModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<AvailabilityCustomerModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<AvailabilityCustomerModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo puts the model into the controller, and addWithDebugValidation then sets up the
    // state checks that the bind hooks rely on.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewBindingHolder object,
      final int position) {
    // Runs before binding. It compares the model with the state recorded when it was added and
    // reports this message with the position if they differ, which catches edits made between add
    // and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    // The listener runs before the second check, so a listener that changes the model during bind
    // is caught on the next line.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public AvailabilityCustomerModel_ onBind(
      OnModelBoundListener<AvailabilityCustomerModel_, ViewBindingHolder> listener) {
    // onMutation runs first, so registering a listener on a model that has already been added is
    // subject to the same rejection as data setters.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The superclass unbind runs first, so the listener is notified only after
    // AvailabilityCustomerModel's own unbind work.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public AvailabilityCustomerModel_ onUnbind(
      OnModelUnboundListener<AvailabilityCustomerModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ViewBindingHolder object) {
    // The external listener is told before the superclass handles the change; onVisibilityChanged
    // below uses the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public AvailabilityCustomerModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AvailabilityCustomerModel_, ViewBindingHolder> listener
      ) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ViewBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // Forwards the raw percentages and pixel sizes unchanged, then lets the superclass handle
      // the same values.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public AvailabilityCustomerModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AvailabilityCustomerModel_, ViewBindingHolder> listener
      ) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ availabilty(AvailabilityEntity availabilty) {
    // onMutation runs before the write, so Epoxy can refuse to change the entity of a model that
    // is already added instead of quietly altering a row on screen.
    onMutation();
    this.availabilty = availabilty;
    return this;
  }

  /**
   * Getter overload with the same name as the setter. It returns the field as stored, which is
   * null after reset or if it was never set.
   */
  public AvailabilityEntity availabilty() {
    return this.availabilty;
  }

  @Override
  public AvailabilityCustomerModel_ availabilityStatus(AvailabilityStatus availabilityStatus) {
    // The status takes part in equals and hashCode by value, so changing it makes the model differ
    // from its previous copy.
    onMutation();
    this.availabilityStatus = availabilityStatus;
    return this;
  }

  public AvailabilityStatus availabilityStatus() {
    return this.availabilityStatus;
  }

  @Override
  public AvailabilityCustomerModel_ onAvailabilityChange(
      Function1<? super AvailabilityStatus, Unit> onAvailabilityChange) {
    // The callback counts only by presence in equals and hashCode, so replacing one lambda with
    // another does not by itself make the model differ.
    onMutation();
    this.onAvailabilityChange = onAvailabilityChange;
    return this;
  }

  public Function1<? super AvailabilityStatus, Unit> onAvailabilityChange() {
    return this.onAvailabilityChange;
  }

  @Override
  public AvailabilityCustomerModel_ onClick(Function0<Unit> onClick) {
    // Like onAvailabilityChange, this is compared only by whether it is null.
    onMutation();
    this.onClick = onClick;
    return this;
  }

  public Function0<Unit> onClick() {
    return this.onClick;
  }

  @Override
  public AvailabilityCustomerModel_ id(long id) {
    // The id overloads delegate to EpoxyModel and only narrow the return type, so chained calls
    // keep the AvailabilityCustomerModel_ type.
    super.id(id);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ id(CharSequence id, CharSequence... ids) {
    super.id(id, ids);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ id(CharSequence id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ layout(int layoutRes) {
    // Overrides getDefaultLayout for this instance only.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ show() {
    // show and hide set visibility in the base model and return this for chaining.
    super.show();
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public AvailabilityCustomerModel_ reset() {
    // Clears every field that this class's setters write, then lets the superclass reset its own
    // state, so a reused model carries no data or listeners from a previous row.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.availabilty = null;
    this.availabilityStatus = null;
    this.onAvailabilityChange = null;
    this.onClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AvailabilityCustomerModel_)) return false;
    // The superclass comparison runs first; the checks below only add this class's fields.
    if (!super.equals(o)) return false;
    AvailabilityCustomerModel_ that = (AvailabilityCustomerModel_) o;
    // Listeners count only as present or absent, so two models holding different non-null bound
    // listeners still compare equal here.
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
    // The entity and status use their own equals and are null-safe: both null counts as equal,
    // while only one null does not.
    if (availabilty != null ? !availabilty.equals(that.availabilty) : that.availabilty != null) {
      return false;
    }
    if (availabilityStatus != null ? !availabilityStatus.equals(that.availabilityStatus) : that.availabilityStatus != null) {
      return false;
    }
    // The Kotlin callbacks follow the listener rule and are compared by presence only.
    if ((onAvailabilityChange == null) != (that.onAvailabilityChange == null)) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener and callback adds 1 if set and 0 if not, and the entity and
    // status add their own hashes. For example, if base is the super hash and every field is null
    // except onClick, the result is base·31^8 + 1, wrapping on int overflow. This value is what
    // the bind checks compare against.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (availabilty != null ? availabilty.hashCode() : 0);
    result = 31 * result + (availabilityStatus != null ? availabilityStatus.hashCode() : 0);
    result = 31 * result + (onAvailabilityChange != null ? 1 : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the entity and status, followed by the superclass's text; listeners and
    // callbacks are left out.
    return "AvailabilityCustomerModel_{"
        + "availabilty=" + availabilty
        + ", availabilityStatus=" + availabilityStatus
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.model_availability_customer;
  }
}
