/*
 * Gives typed access to the views of the availability_widget_preview layout: a LinearLayout root
 * with five TextViews and a reload ImageView. Both inflate overloads end in bind, and bind can
 * also be called on a view tree that is already inflated. bind finds all six children by id before
 * it calls the constructor. A returned binding therefore never holds a null field, and a missing
 * child ends binding with a NullPointerException that names its id.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class AvailabilityWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btAvailabilityConditional;

  @NonNull
  public final TextView btAvailabilityNo;

  @NonNull
  public final TextView btAvailabilityYes;

  @NonNull
  public final ImageView ivReload;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvScheduleStatus;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private AvailabilityWidgetPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btAvailabilityConditional, @NonNull TextView btAvailabilityNo,
      @NonNull TextView btAvailabilityYes, @NonNull ImageView ivReload,
      @NonNull TextView tvCustomerName, @NonNull TextView tvScheduleStatus) {
    this.rootView = rootView;
    this.btAvailabilityConditional = btAvailabilityConditional;
    this.btAvailabilityNo = btAvailabilityNo;
    this.btAvailabilityYes = btAvailabilityYes;
    this.ivReload = ivReload;
    this.tvCustomerName = tvCustomerName;
    this.tvScheduleStatus = tvScheduleStatus;
  }

  /**
   * Returns the root as its concrete LinearLayout type rather than the plain View the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, and nothing is attached.
   */
  @NonNull
  public static AvailabilityWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailabilityWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that inflate returns the layout's own root rather than
    // parent. bind needs that root for its lookups and its cast. Attaching, if wanted, happens
    // through addView below.
    View root = inflater.inflate(R.layout.availability_widget_preview, parent, false);
    // If attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailabilityWidgetPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btAvailabilityConditional;
      TextView btAvailabilityConditional = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityConditional == null) {
        break missingId;
      }

      id = R.id.btAvailabilityNo;
      TextView btAvailabilityNo = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityNo == null) {
        break missingId;
      }

      id = R.id.btAvailabilityYes;
      TextView btAvailabilityYes = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityYes == null) {
        break missingId;
      }

      id = R.id.iv_reload;
      ImageView ivReload = ViewBindings.findChildViewById(rootView, id);
      if (ivReload == null) {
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

      // The cast needs the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new AvailabilityWidgetPreviewBinding((LinearLayout) rootView,
          btAvailabilityConditional, btAvailabilityNo, btAvailabilityYes, ivReload,
          tvCustomerName, tvScheduleStatus);
    }
    // Reached only through a break, when id still holds the lookup that returned null.
    // getResourceName turns it into a package:type/entry string, for example one ending in
    // id/tvScheduleStatus when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
