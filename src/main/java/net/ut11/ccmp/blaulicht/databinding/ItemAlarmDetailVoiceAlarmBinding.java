/*
 * Binds the item_alarm_detail_voice_alarm layout, a FrameLayout root holding play and stop
 * ImageViews and a ContentLoadingProgressBar for audio. Each inflate overload ends in bind. bind
 * checks the three children in the order btPlay, btStop, progressAudio and constructs the binding
 * only after all are found, so code holding an instance can use every field without null checks.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailVoiceAlarmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btPlay;

  @NonNull
  public final ImageView btStop;

  @NonNull
  public final ContentLoadingProgressBar progressAudio;

  private ItemAlarmDetailVoiceAlarmBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btPlay, @NonNull ImageView btStop,
      @NonNull ContentLoadingProgressBar progressAudio) {
    this.rootView = rootView;
    this.btPlay = btPlay;
    this.btStop = btStop;
    this.progressAudio = progressAudio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailVoiceAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent reaches parent.addView and throws a
   * NullPointerException. Passing a parent with false only lends its layout parameters to the
   * inflated root.
   */
  @NonNull
  public static ItemAlarmDetailVoiceAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_detail_voice_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailVoiceAlarmBinding bind(@NonNull View rootView) {
    int id;
    // If btPlay is found but btStop is missing, the block exits with id equal to R.id.btStop, and
    // the exception message below carries that id's resource name. progressAudio is then never
    // looked up.
    missingId: {
      id = R.id.btPlay;
      ImageView btPlay = ViewBindings.findChildViewById(rootView, id);
      if (btPlay == null) {
        break missingId;
      }

      id = R.id.btStop;
      ImageView btStop = ViewBindings.findChildViewById(rootView, id);
      if (btStop == null) {
        break missingId;
      }

      id = R.id.progressAudio;
      ContentLoadingProgressBar progressAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressAudio == null) {
        break missingId;
      }

      return new ItemAlarmDetailVoiceAlarmBinding((FrameLayout) rootView, btPlay, btStop,
          progressAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
