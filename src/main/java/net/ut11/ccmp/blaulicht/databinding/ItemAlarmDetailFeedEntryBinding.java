/*
 * Binds one feed entry layout, rooted at a FrameLayout, to eight typed child views, so callers can
 * fill the entry without looking views up by ID. inflate builds the tree from
 * R.layout.item_alarm_detail_feed_entry, and bind resolves the children in a fixed order, stopping
 * at the first one that is missing. Only bind calls the constructor, so every field of a returned
 * binding refers to a view that was found under its root.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.norvatix.views.A3FixedAspectRatioLayout;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views.LinkEnabledTextView;

public final class ItemAlarmDetailFeedEntryBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast, so a root of any type other than FrameLayout
   * fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFeedImage;

  @NonNull
  public final ImageView ivPlayButton;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final RelativeTimeTextView tvDate;

  @NonNull
  public final LinkEnabledTextView tvFeedText;

  @NonNull
  public final A3FixedAspectRatioLayout vgMedia;

  private ItemAlarmDetailFeedEntryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFeedImage, @NonNull ImageView ivPlayButton,
      @NonNull LinearLayout llMessageContainer, @NonNull ProgressBar progress,
      @NonNull TextView tvAuthor, @NonNull RelativeTimeTextView tvDate,
      @NonNull LinkEnabledTextView tvFeedText, @NonNull A3FixedAspectRatioLayout vgMedia) {
    this.rootView = rootView;
    this.ivFeedImage = ivFeedImage;
    this.ivPlayButton = ivPlayButton;
    this.llMessageContainer = llMessageContainer;
    this.progress = progress;
    this.tvAuthor = tvAuthor;
    this.tvDate = tvDate;
    this.tvFeedText = tvFeedText;
    this.vgMedia = vgMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailFeedEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root stays detached and
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailFeedEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attachToRoot is false, so adding the root is left to the
    // check below.
    View root = inflater.inflate(R.layout.item_alarm_detail_feed_entry, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailFeedEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first gap. If both ivFeedImage and tvDate
      // are missing, only ivFeedImage is reported and the later IDs go unchecked.
      id = R.id.ivFeedImage;
      ImageView ivFeedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedImage == null) {
        break missingId;
      }

      id = R.id.ivPlayButton;
      ImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDate;
      RelativeTimeTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFeedText;
      LinkEnabledTextView tvFeedText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedText == null) {
        break missingId;
      }

      id = R.id.vgMedia;
      A3FixedAspectRatioLayout vgMedia = ViewBindings.findChildViewById(rootView, id);
      if (vgMedia == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast to FrameLayout is the last check
      // before the binding is built.
      return new ItemAlarmDetailFeedEntryBinding((FrameLayout) rootView, ivFeedImage, ivPlayButton,
          llMessageContainer, progress, tvAuthor, tvDate, tvFeedText, vgMedia);
    }
    // id holds the ID whose lookup failed, and getResourceName turns it into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
