/*
 * Gives typed access to the activity_popup tree: a MotionLayout root and twenty named children,
 * among them buttons, text fields, audio controls, the map and two cards. Both inflate overloads
 * build the tree and hand its root to bind, which can also wrap a tree inflated elsewhere. bind
 * looks up the children one after another and either returns a binding with every field set or
 * throws on the first id it cannot find, so callers never see a partly filled binding. The binding
 * only holds references; texts, visibility and animation state live in the views themselves.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import net.ut11.ccmp.blaulicht.R;

/**
 * Holds the views of activity_popup: the alarm popup: texts, answer buttons, voice alarm controls
 * and the map, in a MotionLayout root. Instances come only from inflate or bind.
 */
public final class ActivityPopupBinding implements ViewBinding {
  /**
   * Typed MotionLayout because bind casts the given view to it; a root of another type fails there
   * with ClassCastException.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView btPlay;

  @NonNull
  public final ImageView btStop;

  @NonNull
  public final MaterialButton btnDetail;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnStopService;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final CircularProgressIndicator cpiProgress;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fw;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDrag;

  /**
   * This is the raw map view; the Maps library expects its host to forward lifecycle calls such as
   * onCreate, onResume and onDestroy to it, which this binding does not do.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final MaterialCardView mapContainer;

  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final TextView tvParticipate;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTypeHeader;

  @NonNull
  public final MaterialCardView vgPopupCard;

  @NonNull
  public final LinearLayout vgVoiceAlarm;

  /**
   * Private and positional: bind must pass the views in exactly this parameter order. Several
   * neighbours share a type (btPlay and btStop, the four MaterialButtons, the five TextViews), so
   * swapping two of them would still compile but wire a field to the wrong view.
   */
  private ActivityPopupBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView btPlay,
      @NonNull ImageView btStop,
      @NonNull MaterialButton btnDetail,
      @NonNull MaterialButton btnNo,
      @NonNull MaterialButton btnStopService,
      @NonNull MaterialButton btnYes,
      @NonNull CircularProgressIndicator cpiProgress,
      @NonNull TextView date,
      @NonNull TextView fw,
      @NonNull TextView header,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivDrag,
      @NonNull MapView map,
      @NonNull MaterialCardView mapContainer,
      @NonNull ProgressBar progressAudio,
      @NonNull TextView tvParticipate,
      @NonNull TextView tvSummary,
      @NonNull TextView tvTypeHeader,
      @NonNull MaterialCardView vgPopupCard,
      @NonNull LinearLayout vgVoiceAlarm) {
    this.rootView = rootView;
    this.btPlay = btPlay;
    this.btStop = btStop;
    this.btnDetail = btnDetail;
    this.btnNo = btnNo;
    this.btnStopService = btnStopService;
    this.btnYes = btnYes;
    this.cpiProgress = cpiProgress;
    this.date = date;
    this.fw = fw;
    this.header = header;
    this.ivClose = ivClose;
    this.ivDrag = ivDrag;
    this.map = map;
    this.mapContainer = mapContainer;
    this.progressAudio = progressAudio;
    this.tvParticipate = tvParticipate;
    this.tvSummary = tvSummary;
    this.tvTypeHeader = tvTypeHeader;
    this.vgPopupCard = vgPopupCard;
    this.vgVoiceAlarm = vgVoiceAlarm;
  }

  /**
   * Returns MotionLayout rather than View, so callers can use MotionLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached and takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the MotionLayout root itself, which is what bind
    // needs; a parent, when given, only supplies layout params until the addView below.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Twenty lookups run in field order, each searching below rootView; any null jumps straight
    // past the constructor call to the error path.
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

      id = R.id.btnDetail;
      MaterialButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btnNo;
      MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnStopService;
      MaterialButton btnStopService = ViewBindings.findChildViewById(rootView, id);
      if (btnStopService == null) {
        break missingId;
      }

      id = R.id.btnYes;
      MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.cpiProgress;
      CircularProgressIndicator cpiProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpiProgress == null) {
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

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      MaterialCardView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.progressAudio;
      ProgressBar progressAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressAudio == null) {
        break missingId;
      }

      id = R.id.tvParticipate;
      TextView tvParticipate = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipate == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTypeHeader;
      TextView tvTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeHeader == null) {
        break missingId;
      }

      id = R.id.vgPopupCard;
      MaterialCardView vgPopupCard = ViewBindings.findChildViewById(rootView, id);
      if (vgPopupCard == null) {
        break missingId;
      }

      id = R.id.vgVoiceAlarm;
      LinearLayout vgVoiceAlarm = ViewBindings.findChildViewById(rootView, id);
      if (vgVoiceAlarm == null) {
        break missingId;
      }

      // Only reached when all twenty lookups returned views, so every constructor argument is
      // non-null.
      return new ActivityPopupBinding((MotionLayout) rootView, btPlay, btStop, btnDetail, btnNo, btnStopService, btnYes, cpiProgress, date, fw, header, ivClose, ivDrag, map, mapContainer, progressAudio, tvParticipate, tvSummary, tvTypeHeader, vgPopupCard, vgVoiceAlarm);
    }
    // id keeps the value set just before the failing lookup: if everything up to vgPopupCard is
    // found but vgVoiceAlarm is not, all nineteen earlier lookups have run and the message names
    // id/vgVoiceAlarm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
