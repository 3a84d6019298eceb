/*
 * Binds the video view and its buffering container in the feed media video layout to final fields,
 * with the RelativeLayout root returned by getRoot. Both inflate overloads end in bind, which
 * requires both children and throws naming the first one it cannot find.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentFeedMediaVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout vgBuffering;

  @NonNull
  public final VideoView videoView;

  private FragmentFeedMediaVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout vgBuffering, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.vgBuffering = vgBuffering;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root; attaching, when asked,
    // follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_feed_media_video, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedMediaVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // vgBuffering is checked first, so if both views are absent the message names vgBuffering and
    // videoView is never looked up.
    missingId: {
      id = R.id.vgBuffering;
      LinearLayout vgBuffering = ViewBindings.findChildViewById(rootView, id);
      if (vgBuffering == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentFeedMediaVideoBinding((RelativeLayout) rootView, vgBuffering, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
