/*
 * Binds the custom notification profile settings layout to typed, non-null references to its
 * views, so code can reach the alarm, sound, toggle, slider and name-editing widgets without
 * looking each one up. The inflate overloads build the view tree from the layout resource and pass
 * its root to bind. bind finds each required descendant by id and hands them all to the private
 * constructor, or throws if any one is absent. All references are final and set once, so a binding
 * describes exactly one inflated tree for its whole life.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle;

public final class FragmentSettingsCustomNotificationProfilesBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; bind passes this same object as nsvRoot,
   * so both fields point at one NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is final and set only by the private constructor, which bind calls only
   * after each lookup has returned a non-null view, so a built binding never holds a null here.
   */
  @NonNull
  public final MaterialTextView btnAlarmDuration;

  @NonNull
  public final MaterialTextView btnAlarmSound;

  @NonNull
  public final MaterialButton btnDeleteProfile;

  @NonNull
  public final MaterialTextView btnGroups;

  @NonNull
  public final MaterialTextView btnInfoSound;

  @NonNull
  public final MaterialTextView btnMutePeriods;

  @NonNull
  public final MaterialTextView btnSoundDurationBeforeTts;

  @NonNull
  public final MaterialTextView btnTestAlarm;

  /**
   * btnTts and the cst fields below share the CustomSettingsToggle type; bind assigns the found
   * view to that type, so a view with this id but of another class fails with a ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final CustomSettingsToggle btnTts;

  @NonNull
  public final CustomSettingsToggle cstBrightness;

  @NonNull
  public final CustomSettingsToggle cstFlashlight;

  @NonNull
  public final CustomSettingsToggle cstIncreaseVolumeSteadily;

  @NonNull
  public final CustomSettingsToggle cstOverrideSystemVolume;

  @NonNull
  public final CustomSettingsToggle cstShowInfoPopup;

  @NonNull
  public final CustomSettingsToggle cstShowPopup;

  @NonNull
  public final CustomSettingsToggle cstVibration;

  @NonNull
  public final CustomSettingsToggle cstVibrationWhileMute;

  @NonNull
  public final EditText etName;

  /**
   * Container for the group rows; the binding only exposes it and adds no children itself.
   */
  @NonNull
  public final LinearLayoutCompat llGroupsList;

  @NonNull
  public final MaterialCardView mvcGeneralContainer;

  @NonNull
  public final MaterialCardView mvcNameContainer;

  /**
   * Not found by id: bind casts the root view itself, so this is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final Slider sOverrideSystemVolume;

  @NonNull
  public final MaterialTextView tvGeneralModeSettings;

  @NonNull
  public final MaterialTextView tvNameAndGroupExplain;

  @NonNull
  public final MaterialTextView tvNameAndGroupTitle;

  @NonNull
  public final MaterialTextView tvSaveHint;

  /**
   * Private so that bind is the only way to create an instance, which makes its null checks the
   * only guard behind the NonNull annotations on these parameters.
   */
  private FragmentSettingsCustomNotificationProfilesBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView btnAlarmDuration, @NonNull MaterialTextView btnAlarmSound,
      @NonNull MaterialButton btnDeleteProfile, @NonNull MaterialTextView btnGroups,
      @NonNull MaterialTextView btnInfoSound, @NonNull MaterialTextView btnMutePeriods,
      @NonNull MaterialTextView btnSoundDurationBeforeTts,
      @NonNull MaterialTextView btnTestAlarm, @NonNull CustomSettingsToggle btnTts,
      @NonNull CustomSettingsToggle cstBrightness, @NonNull CustomSettingsToggle cstFlashlight,
      @NonNull CustomSettingsToggle cstIncreaseVolumeSteadily,
      @NonNull CustomSettingsToggle cstOverrideSystemVolume,
      @NonNull CustomSettingsToggle cstShowInfoPopup,
      @NonNull CustomSettingsToggle cstShowPopup, @NonNull CustomSettingsToggle cstVibration,
      @NonNull CustomSettingsToggle cstVibrationWhileMute, @NonNull EditText etName,
      @NonNull LinearLayoutCompat llGroupsList,
      @NonNull MaterialCardView mvcGeneralContainer,
      @NonNull MaterialCardView mvcNameContainer, @NonNull NestedScrollView nsvRoot,
      @NonNull Slider sOverrideSystemVolume, @NonNull MaterialTextView tvGeneralModeSettings,
      @NonNull MaterialTextView tvNameAndGroupExplain,
      @NonNull MaterialTextView tvNameAndGroupTitle, @NonNull MaterialTextView tvSaveHint) {
    this.rootView = rootView;
    this.btnAlarmDuration = btnAlarmDuration;
    this.btnAlarmSound = btnAlarmSound;
    this.btnDeleteProfile = btnDeleteProfile;
    this.btnGroups = btnGroups;
    this.btnInfoSound = btnInfoSound;
    this.btnMutePeriods = btnMutePeriods;
    this.btnSoundDurationBeforeTts = btnSoundDurationBeforeTts;
    this.btnTestAlarm = btnTestAlarm;
    this.btnTts = btnTts;
    this.cstBrightness = cstBrightness;
    this.cstFlashlight = cstFlashlight;
    this.cstIncreaseVolumeSteadily = cstIncreaseVolumeSteadily;
    this.cstOverrideSystemVolume = cstOverrideSystemVolume;
    this.cstShowInfoPopup = cstShowInfoPopup;
    this.cstShowPopup = cstShowPopup;
    this.cstVibration = cstVibration;
    this.cstVibrationWhileMute = cstVibrationWhileMute;
    this.etName = etName;
    this.llGroupsList = llGroupsList;
    this.mvcGeneralContainer = mvcGeneralContainer;
    this.mvcNameContainer = mvcNameContainer;
    this.nsvRoot = nsvRoot;
    this.sOverrideSystemVolume = sOverrideSystemVolume;
    this.tvGeneralModeSettings = tvGeneralModeSettings;
    this.tvNameAndGroupExplain = tvNameAndGroupExplain;
    this.tvNameAndGroupTitle = tvNameAndGroupTitle;
    this.tvSaveHint = tvSaveHint;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsCustomNotificationProfilesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsCustomNotificationProfilesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the call returns the layout root rather than the
    // parent; the parent is still used to build layout params, and attaching is done separately
    // below. With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings_custom_notification_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws even though the root may already
    // sit in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsCustomNotificationProfilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every failed lookup one shared exit via break. id is assigned before
    // each lookup, so after a break it still names the view that was missing, and because lookups
    // run in this fixed order only the first missing id is reported.
    missingId: {
      id = R.id.btn_alarm_duration;
      // findChildViewById searches the descendants of rootView; its generic result is cast to the
      // declared local type on assignment.
      MaterialTextView btnAlarmDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmDuration == null) {
        break missingId;
      }

      id = R.id.btn_alarm_sound;
      MaterialTextView btnAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmSound == null) {
        break missingId;
      }

      id = R.id.btn_delete_profile;
      MaterialButton btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.btn_groups;
      MaterialTextView btnGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnGroups == null) {
        break missingId;
      }

      id = R.id.btn_info_sound;
      MaterialTextView btnInfoSound = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoSound == null) {
        break missingId;
      }

      id = R.id.btn_mute_periods;
      MaterialTextView btnMutePeriods = ViewBindings.findChildViewById(rootView, id);
      if (btnMutePeriods == null) {
        break missingId;
      }

      id = R.id.btn_sound_duration_before_tts;
      MaterialTextView btnSoundDurationBeforeTts = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundDurationBeforeTts == null) {
        break missingId;
      }

      id = R.id.btn_test_alarm;
      MaterialTextView btnTestAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnTestAlarm == null) {
        break missingId;
      }

      id = R.id.btn_tts;
      CustomSettingsToggle btnTts = ViewBindings.findChildViewById(rootView, id);
      if (btnTts == null) {
        break missingId;
      }

      id = R.id.cst_brightness;
      CustomSettingsToggle cstBrightness = ViewBindings.findChildViewById(rootView, id);
      if (cstBrightness == null) {
        break missingId;
      }

      id = R.id.cst_flashlight;
      CustomSettingsToggle cstFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (cstFlashlight == null) {
        break missingId;
      }

      id = R.id.cst_increase_volume_steadily;
      CustomSettingsToggle cstIncreaseVolumeSteadily = ViewBindings.findChildViewById(rootView, id);
      if (cstIncreaseVolumeSteadily == null) {
        break missingId;
      }

      id = R.id.cst_override_system_volume;
      CustomSettingsToggle cstOverrideSystemVolume = ViewBindings.findChildViewById(rootView, id);
      if (cstOverrideSystemVolume == null) {
        break missingId;
      }

      id = R.id.cst_show_info_popup;
      CustomSettingsToggle cstShowInfoPopup = ViewBindings.findChildViewById(rootView, id);
      if (cstShowInfoPopup == null) {
        break missingId;
      }

      id = R.id.cst_show_popup;
      CustomSettingsToggle cstShowPopup = ViewBindings.findChildViewById(rootView, id);
      if (cstShowPopup == null) {
        break missingId;
      }

      id = R.id.cst_vibration;
      CustomSettingsToggle cstVibration = ViewBindings.findChildViewById(rootView, id);
      if (cstVibration == null) {
        break missingId;
      }

      id = R.id.cst_vibration_while_mute;
      CustomSettingsToggle cstVibrationWhileMute = ViewBindings.findChildViewById(rootView, id);
      if (cstVibrationWhileMute == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_groups_list;
      LinearLayoutCompat llGroupsList = ViewBindings.findChildViewById(rootView, id);
      if (llGroupsList == null) {
        break missingId;
      }

      id = R.id.mvc_general_container;
      MaterialCardView mvcGeneralContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcGeneralContainer == null) {
        break missingId;
      }

      id = R.id.mvc_name_container;
      MaterialCardView mvcNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcNameContainer == null) {
        break missingId;
      }

      // A plain cast with no null check: if the inflated root is not a NestedScrollView this
      // throws a ClassCastException here rather than the missing-view message below.
      NestedScrollView nsvRoot = (NestedScrollView) rootView;

      id = R.id.s_override_system_volume;
      Slider sOverrideSystemVolume = ViewBindings.findChildViewById(rootView, id);
      if (sOverrideSystemVolume == null) {
        break missingId;
      }

      id = R.id.tv_general_mode_settings;
      MaterialTextView tvGeneralModeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralModeSettings == null) {
        break missingId;
      }

      id = R.id.tv_name_and_group_explain;
      MaterialTextView tvNameAndGroupExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndGroupExplain == null) {
        break missingId;
      }

      id = R.id.tv_name_and_group_title;
      MaterialTextView tvNameAndGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndGroupTitle == null) {
        break missingId;
      }

      id = R.id.tv_save_hint;
      MaterialTextView tvSaveHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveHint == null) {
        break missingId;
      }

      // Reached only when all 26 id lookups have succeeded and the root cast has passed.
      return new FragmentSettingsCustomNotificationProfilesBinding((NestedScrollView) rootView,
          btnAlarmDuration, btnAlarmSound, btnDeleteProfile, btnGroups, btnInfoSound,
          btnMutePeriods, btnSoundDurationBeforeTts, btnTestAlarm, btnTts, cstBrightness,
          cstFlashlight, cstIncreaseVolumeSteadily, cstOverrideSystemVolume, cstShowInfoPopup,
          cstShowPopup, cstVibration, cstVibrationWhileMute, etName, llGroupsList,
          mvcGeneralContainer, mvcNameContainer, nsvRoot, sOverrideSystemVolume,
          tvGeneralModeSettings, tvNameAndGroupExplain, tvNameAndGroupTitle, tvSaveHint);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // "package:id/entry" form; for example, if et_name is absent the first 17 lookups pass, id
    // holds R.id.et_name, and the message ends with ":id/et_name".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
