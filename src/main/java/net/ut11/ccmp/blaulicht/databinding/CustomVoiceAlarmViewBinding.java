/*
 * Binds the custom_voice_alarm_view layout: a LinearLayout root with a duration TextView, play,
 * record and stop ImageViews, and a permissions TextView. inflate delegates to bind, which finds
 * the five children in a fixed order before building the instance. A missing child ends binding
 * with a NullPointerException that names its resource id.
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

public final class CustomVoiceAlarmViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView record;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final TextView tvPermissions;

  /**
   * Private, so the fields are set only from bind's checked lookups.
   */
  private CustomVoiceAlarmViewBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull ImageView play, @NonNull ImageView record, @NonNull ImageView stop,
      @NonNull TextView tvPermissions) {
    this.rootView = rootView;
    this.duration = duration;
    this.play = play;
    this.record = record;
    this.stop = stop;
    this.tvPermissions = tvPermissions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVoiceAlarmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomVoiceAlarmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated LinearLayout comes back rather than parent;
    // attaching is done separately by addView.
    View root = inflater.inflate(R.layout.custom_voice_alarm_view, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVoiceAlarmViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.tvPermissions;
      TextView tvPermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissions == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new CustomVoiceAlarmViewBinding((LinearLayout) rootView, duration, play, record, stop,
          tvPermissions);
    }
    // id holds the first lookup that failed, in the order duration, play, record, stop,
    // tvPermissions. For example, a layout without stop is reported as stop even if tvPermissions
    // is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
