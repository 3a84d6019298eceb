/*
 * Gives typed, final references to the views of the mode-and-general settings layout, so callers
 * use them directly instead of repeating lookups. An instance comes from one of the inflate
 * methods, which inflate R.layout.fragment_settings_mode_and_general and pass the resulting root
 * to bind, or from calling bind on a view inflated elsewhere. bind resolves the child views by ID
 * one after another and calls the private constructor only once every lookup has succeeded. If any
 * lookup fails, no instance is created and a NullPointerException names the first ID that could
 * not be found.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle;

/**
 * Stores views and has no other behavior; every field is assigned once in the constructor, so a
 * binding never changes after bind returns.
 */
public final class FragmentSettingsModeAndGeneralBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView btnAlarmDuration;

  @NonNull
  public final MaterialTextView btnAlarmSound;

  @NonNull
  public final MaterialTextView btnNotificationProfiles;

  @NonNull
  public final MaterialTextView btnSoundDurationBeforeTts;

  @NonNull
  public final MaterialTextView btnTestAlarm;

  @NonNull
  public final CustomSettingsToggle btnTts;

  @NonNull
  public final CustomSettingsToggle cstBrightness;

  @NonNull
  public final CustomSettingsToggle cstFlashlight;

  @NonNull
  public final CustomSettingsToggle cstIncreaseVolumeSteadily;

  @NonNull
  public final CustomSettingsToggle cstLoudInfoSound;

  @NonNull
  public final CustomSettingsToggle cstOverrideSystemVolume;

  @NonNull
  public final CustomSettingsToggle cstSafeHearing;

  @NonNull
  public final CustomSettingsToggle cstShowPopup;

  @NonNull
  public final CustomSettingsToggle cstVibration;

  @NonNull
  public final MaterialCardView mvcGeneralContainer;

  @NonNull
  public final MaterialCardView mvcModeContainer;

  @NonNull
  public final MaterialCardView mvcNotificationProfilesContainer;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final Slider sOverrideSystemVolume;

  @NonNull
  public final MaterialTextView tvEmpty;

  @NonNull
  public final MaterialTextView tvGeneralExplain;

  @NonNull
  public final MaterialTextView tvGeneralTitle;

  @NonNull
  public final MaterialTextView tvModeTitle;

  @NonNull
  public final MaterialTextView tvNotificationModeExplain;

  @NonNull
  public final MaterialTextView tvNotificationProfiles;

  @NonNull
  public final MaterialTextView tvNotificationProfilesExplain;

  @NonNull
  public final MaterialTextView tvVersion;

  /**
   * Private, so bind is the only way to build an instance, which ensures every argument was found
   * before construction; the arguments are stored without further checks.
   */
  private FragmentSettingsModeAndGeneralBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView btnAlarmDuration, @NonNull MaterialTextView btnAlarmSound,
      @NonNull MaterialTextView btnNotificationProfiles,
      @NonNull MaterialTextView btnSoundDurationBeforeTts,
      @NonNull MaterialTextView btnTestAlarm, @NonNull CustomSettingsToggle btnTts,
      @NonNull CustomSettingsToggle cstBrightness, @NonNull CustomSettingsToggle cstFlashlight,
      @NonNull CustomSettingsToggle cstIncreaseVolumeSteadily,
      @NonNull CustomSettingsToggle cstLoudInfoSound,
      @NonNull CustomSettingsToggle cstOverrideSystemVolume,
      @NonNull CustomSettingsToggle cstSafeHearing, @NonNull CustomSettingsToggle cstShowPopup,
      @NonNull CustomSettingsToggle cstVibration,
      @NonNull MaterialCardView mvcGeneralContainer,
      @NonNull MaterialCardView mvcModeContainer,
      @NonNull MaterialCardView mvcNotificationProfilesContainer,
      @NonNull NestedScrollView nsvRoot, @NonNull Slider sOverrideSystemVolume,
      @NonNull MaterialTextView tvEmpty, @NonNull MaterialTextView tvGeneralExplain,
      @NonNull MaterialTextView tvGeneralTitle, @NonNull MaterialTextView tvModeTitle,
      @NonNull MaterialTextView tvNotificationModeExplain,
      @NonNull MaterialTextView tvNotificationProfiles,
      @NonNull MaterialTextView tvNotificationProfilesExplain,
      @NonNull MaterialTextView tvVersion) {
    this.rootView = rootView;
    this.btnAlarmDuration = btnAlarmDuration;
    this.btnAlarmSound = btnAlarmSound;
    this.btnNotificationProfiles = btnNotificationProfiles;
    this.btnSoundDurationBeforeTts = btnSoundDurationBeforeTts;
    this.btnTestAlarm = btnTestAlarm;
    this.btnTts = btnTts;
    this.cstBrightness = cstBrightness;
    this.cstFlashlight = cstFlashlight;
    this.cstIncreaseVolumeSteadily = cstIncreaseVolumeSteadily;
    this.cstLoudInfoSound = cstLoudInfoSound;
    this.cstOverrideSystemVolume = cstOverrideSystemVolume;
    this.cstSafeHearing = cstSafeHearing;
    this.cstShowPopup = cstShowPopup;
    this.cstVibration = cstVibration;
    this.mvcGeneralContainer = mvcGeneralContainer;
    this.mvcModeContainer = mvcModeContainer;
    this.mvcNotificationProfilesContainer = mvcNotificationProfilesContainer;
    this.nsvRoot = nsvRoot;
    this.sOverrideSystemVolume = sOverrideSystemVolume;
    this.tvEmpty = tvEmpty;
    this.tvGeneralExplain = tvGeneralExplain;
    this.tvGeneralTitle = tvGeneralTitle;
    this.tvModeTitle = tvModeTitle;
    this.tvNotificationModeExplain = tvNotificationModeExplain;
    this.tvNotificationProfiles = tvNotificationProfiles;
    this.tvNotificationProfilesExplain = tvNotificationProfilesExplain;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsModeAndGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsModeAndGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below, because LayoutInflater.inflate with
    // attach set returns the parent rather than the inflated root, and bind needs the root.
    // Passing parent still lets the root's layout parameters be created for that parent type.
    View root = inflater.inflate(R.layout.fragment_settings_mode_and_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child ID throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsModeAndGeneralBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that failed, and
    // the code after the block turns that ID into the exception message. Reaching the return
    // inside the block means all lookups succeeded.
    missingId: {
      // Lookups run in this order, so if several views are missing only the first in this sequence
      // is reported; for example, with both btn_alarm_duration and tv_version absent, the message
      // names btn_alarm_duration.
      id = R.id.btn_alarm_duration;
      MaterialTextView btnAlarmDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmDuration == null) {
        break missingId;
      }

      id = R.id.btn_alarm_sound;
      MaterialTextView btnAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmSound == null) {
        break missingId;
      }

      id = R.id.btn_notification_profiles;
      MaterialTextView btnNotificationProfiles = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationProfiles == null) {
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

      id = R.id.cst_loud_info_sound;
      CustomSettingsToggle cstLoudInfoSound = ViewBindings.findChildViewById(rootView, id);
      if (cstLoudInfoSound == null) {
        break missingId;
      }

      id = R.id.cst_override_system_volume;
      CustomSettingsToggle cstOverrideSystemVolume = ViewBindings.findChildViewById(rootView, id);
      if (cstOverrideSystemVolume == null) {
        break missingId;
      }

      id = R.id.cst_safe_hearing;
      CustomSettingsToggle cstSafeHearing = ViewBindings.findChildViewById(rootView, id);
      if (cstSafeHearing == null) {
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

      id = R.id.mvc_general_container;
      MaterialCardView mvcGeneralContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcGeneralContainer == null) {
        break missingId;
      }

      id = R.id.mvc_mode_container;
      MaterialCardView mvcModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcModeContainer == null) {
        break missingId;
      }

      id = R.id.mvc_notification_profiles_container;
      MaterialCardView mvcNotificationProfilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcNotificationProfilesContainer == null) {
        break missingId;
      }

      // The root is the NestedScrollView itself, so no lookup is needed and id is not updated; the
      // cast throws ClassCastException if bind is given a view of another type.
      NestedScrollView nsvRoot = (NestedScrollView) rootView;

      id = R.id.s_override_system_volume;
      Slider sOverrideSystemVolume = ViewBindings.findChildViewById(rootView, id);
      if (sOverrideSystemVolume == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      MaterialTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_general_explain;
      MaterialTextView tvGeneralExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralExplain == null) {
        break missingId;
      }

      id = R.id.tv_general_title;
      MaterialTextView tvGeneralTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralTitle == null) {
        break missingId;
      }

      id = R.id.tv_mode_title;
      MaterialTextView tvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_notification_mode_explain;
      MaterialTextView tvNotificationModeExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationModeExplain == null) {
        break missingId;
      }

      id = R.id.tv_notification_profiles;
      MaterialTextView tvNotificationProfiles = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationProfiles == null) {
        break missingId;
      }

      id = R.id.tv_notification_profiles_explain;
      MaterialTextView tvNotificationProfilesExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationProfilesExplain == null) {
        break missingId;
      }

      id = R.id.tv_version;
      MaterialTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView is cast again and passed both as the root and as nsvRoot, so both fields refer to
      // the same view.
      return new FragmentSettingsModeAndGeneralBinding((NestedScrollView) rootView,
          btnAlarmDuration, btnAlarmSound, btnNotificationProfiles, btnSoundDurationBeforeTts,
          btnTestAlarm, btnTts, cstBrightness, cstFlashlight, cstIncreaseVolumeSteadily,
          cstLoudInfoSound, cstOverrideSystemVolume, cstSafeHearing, cstShowPopup, cstVibration,
          mvcGeneralContainer, mvcModeContainer, mvcNotificationProfilesContainer, nsvRoot,
          sOverrideSystemVolume, tvEmpty, tvGeneralExplain, tvGeneralTitle, tvModeTitle,
          tvNotificationModeExplain, tvNotificationProfiles, tvNotificationProfilesExplain,
          tvVersion);
    }
    // getResourceName converts the integer ID into its full resource name; for example, a missing
    // tv_version is reported as the app package followed by ":id/tv_version".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never receive a binding
    // with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
