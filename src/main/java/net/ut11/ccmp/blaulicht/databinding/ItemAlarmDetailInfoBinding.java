/*
 * Binds the alarm info card from R.layout.item_alarm_detail_info to its one child, a
 * LinkEnabledTextView with ID tvAlarmInfo. The inflate methods create the tree and bind finds the
 * child. If the child is absent, bind throws NullPointerException carrying the ID's resource name;
 * otherwise it builds the binding.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views.LinkEnabledTextView;

public final class ItemAlarmDetailInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinkEnabledTextView tvAlarmInfo;

  private ItemAlarmDetailInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull LinkEnabledTextView tvAlarmInfo) {
    this.rootView = rootView;
    this.tvAlarmInfo = tvAlarmInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params. When attachToParent is true, the root
    // is added afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailInfoBinding bind(@NonNull View rootView) {
    // With only one child, no labeled block or id variable is needed, so the ID appears in both
    // the lookup and the message.
    LinkEnabledTextView tvAlarmInfo = ViewBindings.findChildViewById(rootView, R.id.tvAlarmInfo);
    if (tvAlarmInfo == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tvAlarmInfo)));
    }

    // The root must be a MaterialCardView, or this cast throws.
    return new ItemAlarmDetailInfoBinding((MaterialCardView) rootView, tvAlarmInfo);
  }
}
