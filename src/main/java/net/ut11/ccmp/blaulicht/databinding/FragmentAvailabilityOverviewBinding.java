/*
 * Gives typed access to the views of the fragment_availability_overview layout: a ScrollView root
 * holding three buttons, two linear layouts, a MaterialSwitch and nine text views, fifteen
 * children in all. Code gets an instance by inflating through an inflate overload or by calling
 * bind on an existing tree; bind is the single path to the private constructor. bind resolves the
 * fifteen ids one after another and goes on to construction only when every one is found, so all
 * public fields are non-null for the binding's whole life. The fields are final, and the class
 * holds no state beyond these references.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import net.ut11.ccmp.blaulicht.R;

/**
 * All fields are set once in the constructor, so a binding always refers to the same view objects;
 * a freshly inflated tree needs a new binding.
 */
public final class FragmentAvailabilityOverviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as android.widget.Button, so any Button subclass with this id also binds.
   */
  @NonNull
  public final Button btAvailabilityConditional;

  @NonNull
  public final Button btAvailabilityNo;

  @NonNull
  public final Button btAvailabilityYes;

  @NonNull
  public final LinearLayout llCurrentState;

  @NonNull
  public final LinearLayout llEditSchedules;

  @NonNull
  public final MaterialSwitch swScheduleEnabled;

  @NonNull
  public final TextView tvAdvancedSettings;

  @NonNull
  public final TextView tvAutoChangeHint;

  @NonNull
  public final TextView tvCurrentState;

  @NonNull
  public final TextView tvOneTimeSchedules;

  @NonNull
  public final TextView tvOneTimeSchedulesDetail;

  @NonNull
  public final TextView tvOrganizationTitle;

  @NonNull
  public final TextView tvPrivacyNote;

  @NonNull
  public final TextView tvRecurringSchedules;

  @NonNull
  public final TextView tvRecurringSchedulesDetail;

  /**
   * Takes the root and the fifteen children in the same order bind finds them; only bind calls it.
   */
  private FragmentAvailabilityOverviewBinding(@NonNull ScrollView rootView,
      @NonNull Button btAvailabilityConditional, @NonNull Button btAvailabilityNo,
      @NonNull Button btAvailabilityYes, @NonNull LinearLayout llCurrentState,
      @NonNull LinearLayout llEditSchedules, @NonNull MaterialSwitch swScheduleEnabled,
      @NonNull TextView tvAdvancedSettings, @NonNull TextView tvAutoChangeHint,
      @NonNull TextView tvCurrentState, @NonNull TextView tvOneTimeSchedules,
      @NonNull TextView tvOneTimeSchedulesDetail, @NonNull TextView tvOrganizationTitle,
      @NonNull TextView tvPrivacyNote, @NonNull TextView tvRecurringSchedules,
      @NonNull TextView tvRecurringSchedulesDetail) {
    this.rootView = rootView;
    this.btAvailabilityConditional = btAvailabilityConditional;
    this.btAvailabilityNo = btAvailabilityNo;
    this.btAvailabilityYes = btAvailabilityYes;
    this.llCurrentState = llCurrentState;
    this.llEditSchedules = llEditSchedules;
    this.swScheduleEnabled = swScheduleEnabled;
    this.tvAdvancedSettings = tvAdvancedSettings;
    this.tvAutoChangeHint = tvAutoChangeHint;
    this.tvCurrentState = tvCurrentState;
    this.tvOneTimeSchedules = tvOneTimeSchedules;
    this.tvOneTimeSchedulesDetail = tvOneTimeSchedulesDetail;
    this.tvOrganizationTitle = tvOrganizationTitle;
    this.tvPrivacyNote = tvPrivacyNote;
    this.tvRecurringSchedules = tvRecurringSchedules;
    this.tvRecurringSchedulesDetail = tvRecurringSchedulesDetail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailabilityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and must
    // be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailabilityOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated ScrollView rather than the parent, which
    // bind needs as its root; attaching is then done by addView. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_availability_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailabilityOverviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Checks run in alphabetical order of field name, not layout order, so when several ids are
    // missing the alphabetically first one is named. With both btAvailabilityNo and tvPrivacyNote
    // absent, the message names btAvailabilityNo.
    missingId: {
      id = R.id.btAvailabilityConditional;
      Button btAvailabilityConditional = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityConditional == null) {
        break missingId;
      }

      id = R.id.btAvailabilityNo;
      Button btAvailabilityNo = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityNo == null) {
        break missingId;
      }

      id = R.id.btAvailabilityYes;
      Button btAvailabilityYes = ViewBindings.findChildViewById(rootView, id);
      if (btAvailabilityYes == null) {
        break missingId;
      }

      id = R.id.llCurrentState;
      LinearLayout llCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentState == null) {
        break missingId;
      }

      id = R.id.llEditSchedules;
      LinearLayout llEditSchedules = ViewBindings.findChildViewById(rootView, id);
      if (llEditSchedules == null) {
        break missingId;
      }

      id = R.id.swScheduleEnabled;
      // The MaterialSwitch type is enforced at this assignment: a view with id swScheduleEnabled
      // of another class throws ClassCastException here.
      MaterialSwitch swScheduleEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swScheduleEnabled == null) {
        break missingId;
      }

      id = R.id.tvAdvancedSettings;
      TextView tvAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.tvAutoChangeHint;
      TextView tvAutoChangeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoChangeHint == null) {
        break missingId;
      }

      id = R.id.tvCurrentState;
      TextView tvCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentState == null) {
        break missingId;
      }

      id = R.id.tvOneTimeSchedules;
      TextView tvOneTimeSchedules = ViewBindings.findChildViewById(rootView, id);
      if (tvOneTimeSchedules == null) {
        break missingId;
      }

      id = R.id.tvOneTimeSchedulesDetail;
      TextView tvOneTimeSchedulesDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOneTimeSchedulesDetail == null) {
        break missingId;
      }

      id = R.id.tvOrganizationTitle;
      TextView tvOrganizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationTitle == null) {
        break missingId;
      }

      id = R.id.tvPrivacyNote;
      TextView tvPrivacyNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyNote == null) {
        break missingId;
      }

      id = R.id.tvRecurringSchedules;
      TextView tvRecurringSchedules = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurringSchedules == null) {
        break missingId;
      }

      id = R.id.tvRecurringSchedulesDetail;
      TextView tvRecurringSchedulesDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurringSchedulesDetail == null) {
        break missingId;
      }

      // The ScrollView cast runs last, after all fifteen lookups, so it can only fail once every
      // child has been found.
      return new FragmentAvailabilityOverviewBinding((ScrollView) rootView,
          btAvailabilityConditional, btAvailabilityNo, btAvailabilityYes, llCurrentState,
          llEditSchedules, swScheduleEnabled, tvAdvancedSettings, tvAutoChangeHint,
          tvCurrentState, tvOneTimeSchedules, tvOneTimeSchedulesDetail, tvOrganizationTitle,
          tvPrivacyNote, tvRecurringSchedules, tvRecurringSchedulesDetail);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so callers that catch other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
