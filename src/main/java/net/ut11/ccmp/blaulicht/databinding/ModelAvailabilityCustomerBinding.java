/*
 * Binds a card layout for a customer's availability entry: three buttons, a clickable
 * ConstraintLayout area, a chevron image and three text views. inflate creates the card detached,
 * adds it to the parent when asked, and passes it to bind, which finds each child by ID in a fixed
 * order and either returns one binding holding all eight or throws for the first missing one.
 * Callers reach the children through the public final fields, which are never reassigned after
 * construction.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;

public final class ModelAvailabilityCustomerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btAvailabilityConditional;

  @NonNull
  public final Button btAvailabilityNo;

  @NonNull
  public final Button btAvailabilityYes;

  @NonNull
  public final ConstraintLayout clClickableArea;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView tvCurrentState;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvScheduleStatus;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null for the
   * binding's lifetime.
   */
  private ModelAvailabilityCustomerBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btAvailabilityConditional, @NonNull Button btAvailabilityNo,
      @NonNull Button btAvailabilityYes, @NonNull ConstraintLayout clClickableArea,
      @NonNull ImageView ivChevron, @NonNull TextView tvCurrentState,
      @NonNull TextView tvCustomerName, @NonNull TextView tvScheduleStatus) {
    this.rootView = rootView;
    this.btAvailabilityConditional = btAvailabilityConditional;
    this.btAvailabilityNo = btAvailabilityNo;
    this.btAvailabilityYes = btAvailabilityYes;
    this.clClickableArea = clClickableArea;
    this.ivChevron = ivChevron;
    this.tvCurrentState = tvCurrentState;
    this.tvCustomerName = tvCustomerName;
    this.tvScheduleStatus = tvScheduleStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelAvailabilityCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelAvailabilityCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // while still returning the card itself; with attachToParent true, parent must not be null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.model_availability_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelAvailabilityCustomerBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the view that was not found;
    // for example, if btAvailabilityYes is absent, the two earlier buttons were found, the five
    // later lookups are skipped and the message names btAvailabilityYes.
    missingId: {
      id = R.id.btAvailabilityConditional;
      Button btAvailabilityConditional = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityConditional == null) {
        break missingId;
      }

      id = R.id.btAvailabilityNo;
      Button btAvailabilityNo = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityNo == null) {
        break missingId;
      }

      id = R.id.btAvailabilityYes;
      Button btAvailabilityYes = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityYes == null) {
        break missingId;
      }

      id = R.id.clClickableArea;
      ConstraintLayout clClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clClickableArea == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tvCurrentState;
      TextView tvCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentState == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvScheduleStatus;
      TextView tvScheduleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a MaterialCardView.
      return new ModelAvailabilityCustomerBinding((MaterialCardView) rootView,
          btAvailabilityConditional, btAvailabilityNo, btAvailabilityYes, clClickableArea, ivChevron,
          tvCurrentState, tvCustomerName, tvScheduleStatus);
    }
    // getResourceName turns the integer ID into its resource name for the message; it throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
