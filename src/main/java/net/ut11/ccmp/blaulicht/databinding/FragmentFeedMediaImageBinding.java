/*
 * Binds the four required children of the feed media image layout, a share button, an image view,
 * a progress bar and an error text, to final fields of a holder whose root is a RelativeLayout.
 * inflate reads the layout and calls bind; bind checks each lookup and throws on the first missing
 * view, so a returned instance never has a null field.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentFeedMediaImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionShare;

  @NonNull
  public final ImageView ivFeedImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvError;

  private FragmentFeedMediaImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionShare, @NonNull ImageView ivFeedImage,
      @NonNull ProgressBar progress, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.actionShare = actionShare;
    this.ivFeedImage = ivFeedImage;
    this.progress = progress;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedMediaImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done separately below so bind receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.fragment_feed_media_image, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedMediaImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null; if ivFeedImage is absent,
    // action_share was found, id holds R.id.ivFeedImage and the exception names it.
    missingId: {
      id = R.id.action_share;
      ImageButton actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.ivFeedImage;
      ImageView ivFeedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a RelativeLayout.
      return new FragmentFeedMediaImageBinding((RelativeLayout) rootView, actionShare, ivFeedImage,
          progress, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
