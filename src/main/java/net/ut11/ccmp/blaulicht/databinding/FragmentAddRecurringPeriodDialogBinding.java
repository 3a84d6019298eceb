/*
 * Wraps the recurring-period dialog layout: a FrameLayout root holding an app bar with title and
 * cancel/save buttons, a daily/weekly radio group, and start, end and weekday rows. bind resolves
 * fifteen child views one after another and throws on the first one absent, so a successful
 * binding always carries every field. The fields only expose views; reacting to the radio group or
 * rows is left to the caller using them.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.ut11.ccmp.blaulicht.R;

/**
 * Fields hold the views found at bind time and are final, so one instance stays tied to a single
 * view tree.
 */
public final class FragmentAddRecurringPeriodDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ScrollView bottomSheet;

  @NonNull
  public final ImageButton btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final LinearLayout llWeekday;

  @NonNull
  public final RadioButton rbRecurringTypeDaily;

  @NonNull
  public final RadioButton rbRecurringTypeWeekly;

  @NonNull
  public final RadioGroup rgRecurringType;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvWeekday;

  /**
   * Arguments are matched by position, and several share a type, such as the four LinearLayouts
   * and the four TextViews, so reordering the bind call's arguments would still compile while
   * filling the wrong fields.
   */
  private FragmentAddRecurringPeriodDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ScrollView bottomSheet,
      @NonNull ImageButton btCancel, @NonNull Button btSave, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llStart, @NonNull LinearLayout llWeekday,
      @NonNull RadioButton rbRecurringTypeDaily, @NonNull RadioButton rbRecurringTypeWeekly,
      @NonNull RadioGroup rgRecurringType, @NonNull TextView tvEnd, @NonNull TextView tvStart,
      @NonNull TextView tvToolbarTitle, @NonNull TextView tvWeekday) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomSheet = bottomSheet;
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.llContent = llContent;
    this.llEnd = llEnd;
    this.llStart = llStart;
    this.llWeekday = llWeekday;
    this.rbRecurringTypeDaily = rbRecurringTypeDaily;
    this.rbRecurringTypeWeekly = rbRecurringTypeWeekly;
    this.rgRecurringType = rgRecurringType;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvWeekday = tvWeekday;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecurringPeriodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecurringPeriodDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_add_recurring_period_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecurringPeriodDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's order, from appBarLayout to tvWeekday. The first miss
    // breaks out with id holding that view's id, so with both llEnd and tvStart missing, the
    // message names llEnd.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      // The lookup matches by id only; if the view under bottomSheet is not a ScrollView, the
      // assignment throws ClassCastException.
      ScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btCancel;
      ImageButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llEnd;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.llWeekday;
      LinearLayout llWeekday = ViewBindings.findChildViewById(rootView, id);
      if (llWeekday == null) {
        break missingId;
      }

      // The radio buttons are resolved by their own ids, separately from rgRecurringType, so each
      // must carry an id in the layout.
      id = R.id.rbRecurringTypeDaily;
      RadioButton rbRecurringTypeDaily = ViewBindings.findChildViewById(rootView, id);
      if (rbRecurringTypeDaily == null) {
        break missingId;
      }

      id = R.id.rbRecurringTypeWeekly;
      RadioButton rbRecurringTypeWeekly = ViewBindings.findChildViewById(rootView, id);
      if (rbRecurringTypeWeekly == null) {
        break missingId;
      }

      id = R.id.rgRecurringType;
      RadioGroup rgRecurringType = ViewBindings.findChildViewById(rootView, id);
      if (rgRecurringType == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvWeekday;
      TextView tvWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentAddRecurringPeriodDialogBinding((FrameLayout) rootView, appBarLayout,
          bottomSheet, btCancel, btSave, llContent, llEnd, llStart, llWeekday, rbRecurringTypeDaily,
          rbRecurringTypeWeekly, rgRecurringType, tvEnd, tvStart, tvToolbarTitle, tvWeekday);
    }
    // Only reached through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
