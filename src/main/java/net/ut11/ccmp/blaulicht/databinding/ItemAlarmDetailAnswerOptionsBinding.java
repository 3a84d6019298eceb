/*
 * Gives typed references to a yes/no answer layout: two text views, their CardView backgrounds, a
 * check ImageView for each, and an inactive notice, all under a LinearLayoutCompat root. inflate
 * inflates R.layout.item_alarm_detail_answer_options and hands the root to bind. bind looks up
 * seven children by ID in a fixed order and constructs the binding only when all of them exist;
 * otherwise it throws NullPointerException with the resource name of the first missing ID.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailAnswerOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btAnswerNo;

  @NonNull
  public final TextView btAnswerYes;

  @NonNull
  public final CardView cvNoBackground;

  @NonNull
  public final CardView cvYesBackground;

  @NonNull
  public final ImageView ivCheckNo;

  @NonNull
  public final ImageView ivCheckYes;

  @NonNull
  public final TextView tvInactiveNotice;

  /**
   * Only bind calls this constructor, after all seven views were found.
   */
  private ItemAlarmDetailAnswerOptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btAnswerNo, @NonNull TextView btAnswerYes,
      @NonNull CardView cvNoBackground, @NonNull CardView cvYesBackground,
      @NonNull ImageView ivCheckNo, @NonNull ImageView ivCheckYes,
      @NonNull TextView tvInactiveNotice) {
    this.rootView = rootView;
    this.btAnswerNo = btAnswerNo;
    this.btAnswerYes = btAnswerYes;
    this.cvNoBackground = cvNoBackground;
    this.cvYesBackground = cvYesBackground;
    this.ivCheckNo = ivCheckNo;
    this.ivCheckYes = ivCheckYes;
    this.tvInactiveNotice = tvInactiveNotice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailAnswerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailAnswerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind always receives the LinearLayoutCompat
    // root and not the parent.
    View root = inflater.inflate(R.layout.item_alarm_detail_answer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailAnswerOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id set to the missing ID; for example, if only
    // ivCheckYes is absent, id equals R.id.ivCheckYes when the block exits.
    missingId: {
      id = R.id.btAnswerNo;
      TextView btAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerNo == null) {
        break missingId;
      }

      id = R.id.btAnswerYes;
      TextView btAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerYes == null) {
        break missingId;
      }

      id = R.id.cvNoBackground;
      CardView cvNoBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvNoBackground == null) {
        break missingId;
      }

      id = R.id.cvYesBackground;
      CardView cvYesBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvYesBackground == null) {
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

      id = R.id.tv_inactive_notice;
      TextView tvInactiveNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvInactiveNotice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemAlarmDetailAnswerOptionsBinding((LinearLayoutCompat) rootView, btAnswerNo,
          btAnswerYes, cvNoBackground, cvYesBackground, ivCheckNo, ivCheckYes, tvInactiveNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
