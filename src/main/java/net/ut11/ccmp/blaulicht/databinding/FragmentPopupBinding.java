/*
 * Gives typed access to the popup layout: a FrameLayout root and nineteen required child views.
 * bind looks up each child by id in a fixed order and breaks out of the labelled block at the
 * first one not found. That id is then turned into a resource name for a NullPointerException.
 * Only if all nineteen are found does bind call the private constructor, so every public field of
 * a binding is non-null. inflate creates the layout and binds it, attaching it to a parent only on
 * request.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final TextView btAnswerNo;

  @NonNull
  public final TextView btAnswerYes;

  @NonNull
  public final ImageView btPlay;

  @NonNull
  public final ImageView btStop;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fw;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView ivCheckNo;

  @NonNull
  public final ImageView ivCheckYes;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout pendingResponse;

  @NonNull
  public final MaterialCardView popup;

  @NonNull
  public final ContentLoadingProgressBar progressAudio;

  @NonNull
  public final MaterialDivider separator1;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvTypeHeader;

  @NonNull
  public final LinearLayout vgAnswerOptions;

  @NonNull
  public final LinearLayout vgVoiceAlarm;

  /**
   * Private and unchecked: bind is its only caller and has already verified each child, and it
   * passes the root cast to FrameLayout.
   */
  private FragmentPopupBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout audioLayout,
      @NonNull TextView btAnswerNo, @NonNull TextView btAnswerYes, @NonNull ImageView btPlay,
      @NonNull ImageView btStop, @NonNull TextView date, @NonNull TextView fw,
      @NonNull TextView header, @NonNull ImageView ivCheckNo, @NonNull ImageView ivCheckYes,
      @NonNull TextView message, @NonNull LinearLayout pendingResponse,
      @NonNull MaterialCardView popup, @NonNull ContentLoadingProgressBar progressAudio,
      @NonNull MaterialDivider separator1, @NonNull LinearLayout topBar,
      @NonNull TextView tvTypeHeader, @NonNull LinearLayout vgAnswerOptions,
      @NonNull LinearLayout vgVoiceAlarm) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.btAnswerNo = btAnswerNo;
    this.btAnswerYes = btAnswerYes;
    this.btPlay = btPlay;
    this.btStop = btStop;
    this.date = date;
    this.fw = fw;
    this.header = header;
    this.ivCheckNo = ivCheckNo;
    this.ivCheckYes = ivCheckYes;
    this.message = message;
    this.pendingResponse = pendingResponse;
    this.popup = popup;
    this.progressAudio = progressAudio;
    this.separator1 = separator1;
    this.topBar = topBar;
    this.tvTypeHeader = tvTypeHeader;
    this.vgAnswerOptions = vgAnswerOptions;
    this.vgVoiceAlarm = vgVoiceAlarm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is always the layout's root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it identifies exactly the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in the same order the fields are declared, and that order decides which id is
      // reported when more than one view is absent; with both btPlay and message missing, for
      // example, the message names btPlay.
      id = R.id.audioLayout;
      LinearLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.btAnswerNo;
      // Each lookup result is cast to the declared type, TextView here and ImageView for btPlay
      // and btStop; a view of another class under the id throws ClassCastException instead of the
      // missing-view NullPointerException.
      TextView btAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerNo == null) {
        break missingId;
      }

      id = R.id.btAnswerYes;
      TextView btAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerYes == null) {
        break missingId;
      }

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

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fw;
      TextView fw = ViewBindings.findChildViewById(rootView, id);
      if (fw == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivCheckNo;
      ImageView ivCheckNo = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckNo == null) {
        break missingId;
      }

      id = R.id.ivCheckYes;
      ImageView ivCheckYes = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckYes == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pendingResponse;
      LinearLayout pendingResponse = ViewBindings.findChildViewById(rootView, id);
      if (pendingResponse == null) {
        break missingId;
      }

      // Every view here is required; even one absent child, such as this card, makes bind throw
      // instead of returning a partial binding.
      id = R.id.popup;
      MaterialCardView popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.progressAudio;
      ContentLoadingProgressBar progressAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressAudio == null) {
        break missingId;
      }

      id = R.id.separator1;
      MaterialDivider separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The resource id is tv_type_header while the field is tvTypeHeader, so searching the ids
      // for the field name will not find it.
      id = R.id.tv_type_header;
      TextView tvTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeHeader == null) {
        break missingId;
      }

      id = R.id.vgAnswerOptions;
      LinearLayout vgAnswerOptions = ViewBindings.findChildViewById(rootView, id);
      if (vgAnswerOptions == null) {
        break missingId;
      }

      // Last check; reaching the return below means all nineteen lookups succeeded.
      id = R.id.vgVoiceAlarm;
      LinearLayout vgVoiceAlarm = ViewBindings.findChildViewById(rootView, id);
      if (vgVoiceAlarm == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after the child checks, so a wrong root type
      // surfaces as ClassCastException only when all children exist.
      return new FragmentPopupBinding((FrameLayout) rootView, audioLayout, btAnswerNo, btAnswerYes,
          btPlay, btStop, date, fw, header, ivCheckNo, ivCheckYes, message, pendingResponse, popup,
          progressAudio, separator1, topBar, tvTypeHeader, vgAnswerOptions, vgVoiceAlarm);
    }
    // Example: if audioLayout through message are all found but pendingResponse is not, id holds
    // R.id.pendingResponse, and getResourceName gives its package:type/name form, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a binding with
    // missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
