/*
 * Binds a layout that consists of a single TextView, exposing it both as the root and as
 * tvInactive. bind rejects a null view and otherwise casts it, with no child lookup.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailAlarmOrInfoDisabledBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvInactive;

  private ItemAlarmDetailAlarmOrInfoDisabledBinding(@NonNull TextView rootView,
      @NonNull TextView tvInactive) {
    this.rootView = rootView;
    this.tvInactive = tvInactive;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailAlarmOrInfoDisabledBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailAlarmOrInfoDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the TextView itself; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_alarm_detail_alarm_or_info_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailAlarmOrInfoDisabledBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so it is cast rather than looked up; a root that is not a
    // TextView throws ClassCastException.
    TextView tvInactive = (TextView) rootView;

    return new ItemAlarmDetailAlarmOrInfoDisabledBinding((TextView) rootView, tvInactive);
  }
}
