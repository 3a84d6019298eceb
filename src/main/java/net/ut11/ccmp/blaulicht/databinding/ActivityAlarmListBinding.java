/*
 * Wraps the alarm list layout, whose RelativeLayout root is its only exposed view. inflate creates
 * the layout and can attach it to a parent; bind wraps a view that already exists.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.ut11.ccmp.blaulicht.R;

public final class ActivityAlarmListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityAlarmListBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the layout's root, not the parent, is returned; a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_alarm_list, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a RelativeLayout.
    return new ActivityAlarmListBinding((RelativeLayout) rootView);
  }
}
