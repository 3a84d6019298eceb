/*
 * Binds the views of the silent-time-span editing layout to typed final fields so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or hands an already inflated view straight to bind.
 * bind looks up each of the six required children by id and throws as soon as one is missing, so a
 * returned instance always holds every field non-null. getRoot returns the LinearLayoutCompat that
 * was inflated or passed in.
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

public final class FragmentEditSilentTimeSpanBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnDeleteTime;

  @NonNull
  public final MaterialButton btnSaveTime;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final RelativeLayout end;

  @NonNull
  public final RelativeLayout start;

  private FragmentEditSilentTimeSpanBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnDeleteTime, @NonNull MaterialButton btnSaveTime,
      @NonNull TextView dateEnd, @NonNull TextView dateStart, @NonNull RelativeLayout end,
      @NonNull RelativeLayout start) {
    this.rootView = rootView;
    this.btnDeleteTime = btnDeleteTime;
    this.btnSaveTime = btnSaveTime;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.end = end;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSilentTimeSpanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSilentTimeSpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever the caller asked; parent only supplies layout params,
    // and attaching happens below so that the view handed to bind is the layout's own root rather
    // than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_edit_silent_time_span, parent, false);
    if (attachToParent) {
      // Callers passing true must give a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSilentTimeSpanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each lookup breaks out of this labelled block on null, skipping the constructor and landing
    // at the exception with id still set to the failing lookup; a layout lacking btn_save_time,
    // for example, stops after btn_delete_time was found and reports btn_save_time.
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

      id = R.id.date_end;
      TextView dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.end;
      RelativeLayout end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.start;
      RelativeLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayoutCompat, for instance
      // when bind is handed a child view instead of the layout root.
      return new FragmentEditSilentTimeSpanBinding((LinearLayoutCompat) rootView, btnDeleteTime,
          btnSaveTime, dateEnd, dateStart, end, start);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // id/date_end when date_end was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
