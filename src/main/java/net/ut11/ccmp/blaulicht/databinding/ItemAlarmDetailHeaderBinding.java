/*
 * Binds the alarm header card from R.layout.item_alarm_detail_header to seven child views. inflate
 * produces the tree, bind looks up each child by ID, and the private constructor stores them, so
 * callers get an object whose fields are all non-null. A missing child ends bind with a
 * NullPointerException naming that ID before any binding is made.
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

import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailHeaderBinding implements ViewBinding {
  /**
   * bind casts the given view to MaterialCardView, so only a card-rooted tree can be bound.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivAlarmType;

  @NonNull
  public final LinearLayout statusGroup;

  @NonNull
  public final TextView tvAlarmDate;

  @NonNull
  public final TextView tvAlarmGroups;

  @NonNull
  public final TextView tvAlarmStatus;

  @NonNull
  public final TextView tvAlarmTitle;

  /**
   * Typed as a plain View, so the lookup accepts any view with this ID, and callers get only View
   * methods on it.
   */
  @NonNull
  public final View viewAlarmColor;

  private ItemAlarmDetailHeaderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivAlarmType, @NonNull LinearLayout statusGroup,
      @NonNull TextView tvAlarmDate, @NonNull TextView tvAlarmGroups,
      @NonNull TextView tvAlarmStatus, @NonNull TextView tvAlarmTitle,
      @NonNull View viewAlarmColor) {
    this.rootView = rootView;
    this.ivAlarmType = ivAlarmType;
    this.statusGroup = statusGroup;
    this.tvAlarmDate = tvAlarmDate;
    this.tvAlarmGroups = tvAlarmGroups;
    this.tvAlarmStatus = tvAlarmStatus;
    this.tvAlarmTitle = tvAlarmTitle;
    this.viewAlarmColor = viewAlarmColor;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand lets parent shape the layout
    // params without attaching unless asked.
    View root = inflater.inflate(R.layout.item_alarm_detail_header, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error. If both statusGroup and tvAlarmTitle are missing, id
      // stops at statusGroup and only that name is reported.
      id = R.id.ivAlarmType;
      ImageView ivAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmType == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      LinearLayout statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.tvAlarmDate;
      TextView tvAlarmDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDate == null) {
        break missingId;
      }

      id = R.id.tvAlarmGroups;
      TextView tvAlarmGroups = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmGroups == null) {
        break missingId;
      }

      id = R.id.tvAlarmStatus;
      TextView tvAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmStatus == null) {
        break missingId;
      }

      id = R.id.tvAlarmTitle;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      id = R.id.viewAlarmColor;
      View viewAlarmColor = ViewBindings.findChildViewById(rootView, id);
      if (viewAlarmColor == null) {
        break missingId;
      }

      return new ItemAlarmDetailHeaderBinding((MaterialCardView) rootView, ivAlarmType, statusGroup,
          tvAlarmDate, tvAlarmGroups, tvAlarmStatus, tvAlarmTitle, viewAlarmColor);
    }
    // Reached only through a break, with id set to the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
