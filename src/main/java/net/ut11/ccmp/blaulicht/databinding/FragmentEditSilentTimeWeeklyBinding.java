/*
 * Holds the views of the weekly silent-time editing layout in typed final fields, filled once when
 * an instance is built. The inflate methods read the layout and pass its root to bind, and bind
 * can also be called directly on a view inflated elsewhere. bind looks up eight required children
 * in a fixed order and throws naming the first absent one, so any instance it returns has every
 * field set. getRoot hands back the LinearLayoutCompat root.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentEditSilentTimeWeeklyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnDeleteTime;

  @NonNull
  public final MaterialButton btnSaveTime;

  @NonNull
  public final RelativeLayout end;

  @NonNull
  public final TextView listWeekdays;

  @NonNull
  public final RelativeLayout start;

  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final TextView timeStart;

  @NonNull
  public final RelativeLayout weekday;

  /**
   * Private so that bind is the only way to build an instance, which keeps every field checked for
   * null before it is stored.
   */
  private FragmentEditSilentTimeWeeklyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnDeleteTime, @NonNull MaterialButton btnSaveTime,
      @NonNull RelativeLayout end, @NonNull TextView listWeekdays, @NonNull RelativeLayout start,
      @NonNull TextView timeEnd, @NonNull TextView timeStart, @NonNull RelativeLayout weekday) {
    this.rootView = rootView;
    this.btnDeleteTime = btnDeleteTime;
    this.btnSaveTime = btnSaveTime;
    this.end = end;
    this.listWeekdays = listWeekdays;
    this.start = start;
    this.timeEnd = timeEnd;
    this.timeStart = timeStart;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSilentTimeWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSilentTimeWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the layout root itself; had it
    // attached, it would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_edit_silent_time_weekly, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this throws NullPointerException, so the two
      // arguments must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSilentTimeWeeklyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup jumps past the return to the throw below, leaving id at the view that was
    // missing; if time_end is absent, the earlier five ids have been found and the message names
    // time_end.
    missingId: {
      id = R.id.btn_delete_time;
      MaterialButton btnDeleteTime = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteTime == null) {
        break missingId;
      }

      id = R.id.btn_save_time;
      MaterialButton btnSaveTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTime == null) {
        break missingId;
      }

      id = R.id.end;
      RelativeLayout end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.list_weekdays;
      TextView listWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (listWeekdays == null) {
        break missingId;
      }

      id = R.id.start;
      RelativeLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.time_end;
      TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.time_start;
      TextView timeStart = ViewBindings.findChildViewById(rootView, id);
      if (timeStart == null) {
        break missingId;
      }

      id = R.id.weekday;
      // Last of the eight lookups; only when it also succeeds does control reach the constructor
      // call.
      RelativeLayout weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if rootView is not a LinearLayoutCompat, so bind
      // must get the layout root, not one of its children.
      return new FragmentEditSilentTimeWeeklyBinding((LinearLayoutCompat) rootView, btnDeleteTime,
          btnSaveTime, end, listWeekdays, start, timeEnd, timeStart, weekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
