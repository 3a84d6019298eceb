/*
 * Binds the item_calendar_empty layout, a LinearLayout root containing a LottieAnimationView
 * avCal. inflate produces the hierarchy and calls bind. bind finds avCal by id and returns the
 * binding, or throws a NullPointerException carrying the resource name when it is absent.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemCalendarEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView avCal;

  private ItemCalendarEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView avCal) {
    this.rootView = rootView;
    this.avCal = avCal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent argument only supplies layout parameters during inflation; attachment, when
   * requested, is a separate addView call on that parent.
   */
  @NonNull
  public static ItemCalendarEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // avCal is the only required child, so the error path below can only report R.id.av_cal.
      id = R.id.av_cal;
      LottieAnimationView avCal = ViewBindings.findChildViewById(rootView, id);
      if (avCal == null) {
        break missingId;
      }

      return new ItemCalendarEmptyBinding((LinearLayout) rootView, avCal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
