/*
 * Inflates or wraps the settings screen layout and gathers typed references to its views, so
 * callers never need to look views up by id themselves. Callers either call inflate, which builds
 * the view tree from R.layout.fragment_settings_main and then delegates to bind, or call bind
 * directly on a tree they already have. bind looks up every required view under the root in one
 * fixed order and builds the binding only when all of them are found. If any lookup fails, bind
 * throws and names the first missing id. The resulting object holds only final references and
 * keeps no other state.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle;
import net.ut11.ccmp.blaulicht.features.settings.ModeDisplayItem;

/**
 * Holds one final reference per looked-up view plus the root; every field is set once in the
 * private constructor, so the only way to get an instance is through inflate or bind, which
 * guarantee that none of the references is null.
 */
@SuppressWarnings("all")
  public final class FragmentSettingsMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its static type is LinearLayout because bind casts
   * the passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The btn fields are mostly MaterialTextView rather than buttons; only btnLogOut is a
   * MaterialButton, so click handling must be set on the view type shown here.
   */
  @NonNull
  public final MaterialTextView btnContactsSettings;

  @NonNull
  public final MaterialTextView btnFactoryResetSettings;

  @NonNull
  public final MaterialTextView btnImprint;

  @NonNull
  public final MaterialTextView btnInfoSettings;

  @NonNull
  public final MaterialButton btnLogOut;

  @NonNull
  public final MaterialTextView btnMutePeriods;

  @NonNull
  public final MaterialTextView btnNewsAndUpdates;

  @NonNull
  public final MaterialTextView btnOpenSourceNotices;

  @NonNull
  public final MaterialTextView btnPrivacyPolicy;

  @NonNull
  public final MaterialTextView btnRecommendApp;

  @NonNull
  public final MaterialTextView btnReviewPermissions;

  @NonNull
  public final MaterialTextView btnRoadmap;

  @NonNull
  public final MaterialTextView btnTipsAndManuals;

  @NonNull
  public final MaterialTextView btnTransmitSettings;

  /**
   * The three Chip fields and cgUiMode are separate lookups; bind does not check that the chips
   * sit inside the ChipGroup, only that each id exists somewhere under the root.
   */
  @NonNull
  public final Chip cDay;

  @NonNull
  public final Chip cNight;

  @NonNull
  public final Chip cSystem;

  @NonNull
  public final ChipGroup cgUiMode;

  /**
   * Typed with a project view class, so the lookup result is cast to CustomSettingsToggle and must
   * really be one at runtime.
   */
  @NonNull
  public final CustomSettingsToggle cstVibrationWhileMute;

  /**
   * Five ModeDisplayItem references, each found by its own id; their relation to one another is
   * left to the code that uses this binding.
   */
  @NonNull
  public final ModeDisplayItem modeCustom;

  @NonNull
  public final ModeDisplayItem modeLoud;

  @NonNull
  public final ModeDisplayItem modePhone;

  @NonNull
  public final ModeDisplayItem modeSilent;

  @NonNull
  public final ModeDisplayItem modeVibration;

  /**
   * The mvc fields are MaterialCardView containers; their children are bound as separate fields,
   * not reached through these cards.
   */
  @NonNull
  public final MaterialCardView mvcAboutContainer;

  @NonNull
  public final MaterialCardView mvcAccountContainer;

  @NonNull
  public final MaterialCardView mvcModeContainer;

  @NonNull
  public final MaterialCardView mvcMuteContainer;

  @NonNull
  public final MaterialCardView mvcOtherContainer;

  @NonNull
  public final MaterialCardView mvcUiModeContainer;

  /**
   * Found by id under the root like every other view, so it is a descendant of the root
   * LinearLayout and not the root itself.
   */
  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final MaterialTextView tvAboutTitle;

  @NonNull
  public final MaterialTextView tvAccountTitle;

  @NonNull
  public final MaterialTextView tvMuteExplain;

  @NonNull
  public final MaterialTextView tvMuteSettings;

  @NonNull
  public final MaterialTextView tvNotificationModeExplain;

  @NonNull
  public final MaterialTextView tvNotificationModeTitle;

  @NonNull
  public final MaterialTextView tvOtherExplain;

  @NonNull
  public final MaterialTextView tvOtherSettings;

  @NonNull
  public final MaterialTextView tvUiModeSettings;

  @NonNull
  public final MaterialTextView tvVersion;

  /**
   * Private so that instances come only from bind after every lookup has succeeded; the argument
   * order must match the call in bind exactly, because many parameters share a type and a swap
   * would still compile.
   */
  private FragmentSettingsMainBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView btnContactsSettings,
      @NonNull MaterialTextView btnFactoryResetSettings, @NonNull MaterialTextView btnImprint,
      @NonNull MaterialTextView btnInfoSettings, @NonNull MaterialButton btnLogOut,
      @NonNull MaterialTextView btnMutePeriods, @NonNull MaterialTextView btnNewsAndUpdates,
      @NonNull MaterialTextView btnOpenSourceNotices, @NonNull MaterialTextView btnPrivacyPolicy,
      @NonNull MaterialTextView btnRecommendApp, @NonNull MaterialTextView btnReviewPermissions,
      @NonNull MaterialTextView btnRoadmap, @NonNull MaterialTextView btnTipsAndManuals,
      @NonNull MaterialTextView btnTransmitSettings, @NonNull Chip cDay, @NonNull Chip cNight,
      @NonNull Chip cSystem, @NonNull ChipGroup cgUiMode,
      @NonNull CustomSettingsToggle cstVibrationWhileMute, @NonNull ModeDisplayItem modeCustom,
      @NonNull ModeDisplayItem modeLoud, @NonNull ModeDisplayItem modePhone,
      @NonNull ModeDisplayItem modeSilent, @NonNull ModeDisplayItem modeVibration,
      @NonNull MaterialCardView mvcAboutContainer, @NonNull MaterialCardView mvcAccountContainer,
      @NonNull MaterialCardView mvcModeContainer, @NonNull MaterialCardView mvcMuteContainer,
      @NonNull MaterialCardView mvcOtherContainer, @NonNull MaterialCardView mvcUiModeContainer,
      @NonNull NestedScrollView nsvRoot, @NonNull MaterialTextView tvAboutTitle,
      @NonNull MaterialTextView tvAccountTitle, @NonNull MaterialTextView tvMuteExplain,
      @NonNull MaterialTextView tvMuteSettings, @NonNull MaterialTextView tvNotificationModeExplain,
      @NonNull MaterialTextView tvNotificationModeTitle, @NonNull MaterialTextView tvOtherExplain,
      @NonNull MaterialTextView tvOtherSettings, @NonNull MaterialTextView tvUiModeSettings,
      @NonNull MaterialTextView tvVersion) {
    // Plain field assignment with no checks; the non-null guarantee comes from bind, not from this
    // constructor.
    this.rootView = rootView;
    this.btnContactsSettings = btnContactsSettings;
    this.btnFactoryResetSettings = btnFactoryResetSettings;
    this.btnImprint = btnImprint;
    this.btnInfoSettings = btnInfoSettings;
    this.btnLogOut = btnLogOut;
    this.btnMutePeriods = btnMutePeriods;
    this.btnNewsAndUpdates = btnNewsAndUpdates;
    this.btnOpenSourceNotices = btnOpenSourceNotices;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnRecommendApp = btnRecommendApp;
    this.btnReviewPermissions = btnReviewPermissions;
    this.btnRoadmap = btnRoadmap;
    this.btnTipsAndManuals = btnTipsAndManuals;
    this.btnTransmitSettings = btnTransmitSettings;
    this.cDay = cDay;
    this.cNight = cNight;
    this.cSystem = cSystem;
    this.cgUiMode = cgUiMode;
    this.cstVibrationWhileMute = cstVibrationWhileMute;
    this.modeCustom = modeCustom;
    this.modeLoud = modeLoud;
    this.modePhone = modePhone;
    this.modeSilent = modeSilent;
    this.modeVibration = modeVibration;
    this.mvcAboutContainer = mvcAboutContainer;
    this.mvcAccountContainer = mvcAccountContainer;
    this.mvcModeContainer = mvcModeContainer;
    this.mvcMuteContainer = mvcMuteContainer;
    this.mvcOtherContainer = mvcOtherContainer;
    this.mvcUiModeContainer = mvcUiModeContainer;
    this.nsvRoot = nsvRoot;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAccountTitle = tvAccountTitle;
    this.tvMuteExplain = tvMuteExplain;
    this.tvMuteSettings = tvMuteSettings;
    this.tvNotificationModeExplain = tvNotificationModeExplain;
    this.tvNotificationModeTitle = tvNotificationModeTitle;
    this.tvOtherExplain = tvOtherExplain;
    this.tvOtherSettings = tvOtherSettings;
    this.tvUiModeSettings = tvUiModeSettings;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and false, so the new tree is returned
   * detached; with no parent, the root's own layout attributes have no parent to be resolved
   * against.
   */
  @NonNull
  public static FragmentSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the method calls parent.addView on
   * it directly.
   */
  @NonNull
  public static FragmentSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. Passing parent
    // still lets the inflater build layout params for the root from it, and returning the inflated
    // root itself, instead of the parent, is what bind needs to receive.
    View root = inflater.inflate(R.layout.fragment_settings_main, parent, false);
    // Attaching is done by hand after inflation, so the returned root is the same view whether or
    // not it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so an inflated layout that lacks a required id fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Takes an existing tree, for example one inflated elsewhere, and resolves each required id
   * among the root's descendants. The root must be a LinearLayout, because the final step casts
   * it; any other type fails with a ClassCastException, and only once every lookup has already
   * passed.
   */
  @NonNull
  public static FragmentSettingsMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code
    // below; falling out of the block normally is impossible because its last statement returns.
    missingId: {
      // id is reassigned before each lookup so that, when a break happens, it still holds the id
      // that was just searched for and not found.
      id = R.id.btn_contacts_settings;
      // findChildViewById returns null when the id is absent; the result is assigned to a typed
      // local, so a view that exists but has another type fails with a ClassCastException instead
      // of reaching the null check.
      MaterialTextView btnContactsSettings = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in declaration order and stop at the first null. For example, if
      // btn_contacts_settings and btn_factory_reset_settings are found but btn_imprint is not, the
      // third check breaks out with id equal to R.id.btn_imprint, and the later views are never
      // searched.
      if (btnContactsSettings == null) {
        break missingId;
      }

      id = R.id.btn_factory_reset_settings;
      MaterialTextView btnFactoryResetSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnFactoryResetSettings == null) {
        break missingId;
      }

      id = R.id.btn_imprint;
      MaterialTextView btnImprint = ViewBindings.findChildViewById(rootView, id);
      if (btnImprint == null) {
        break missingId;
      }

      id = R.id.btn_info_settings;
      MaterialTextView btnInfoSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoSettings == null) {
        break missingId;
      }

      id = R.id.btn_log_out;
      MaterialButton btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.btn_mute_periods;
      MaterialTextView btnMutePeriods = ViewBindings.findChildViewById(rootView, id);
      if (btnMutePeriods == null) {
        break missingId;
      }

      id = R.id.btn_news_and_updates;
      MaterialTextView btnNewsAndUpdates = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsAndUpdates == null) {
        break missingId;
      }

      id = R.id.btn_open_source_notices;
      MaterialTextView btnOpenSourceNotices = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSourceNotices == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy;
      MaterialTextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_recommend_app;
      MaterialTextView btnRecommendApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRecommendApp == null) {
        break missingId;
      }

      id = R.id.btn_review_permissions;
      MaterialTextView btnReviewPermissions = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewPermissions == null) {
        break missingId;
      }

      id = R.id.btn_roadmap;
      MaterialTextView btnRoadmap = ViewBindings.findChildViewById(rootView, id);
      if (btnRoadmap == null) {
        break missingId;
      }

      id = R.id.btn_tips_and_manuals;
      MaterialTextView btnTipsAndManuals = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsAndManuals == null) {
        break missingId;
      }

      id = R.id.btn_transmit_settings;
      MaterialTextView btnTransmitSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnTransmitSettings == null) {
        break missingId;
      }

      // From here the lookups move on to the chips and the ChipGroup; like every lookup, they are
      // not tied to each other.
      id = R.id.c_day;
      Chip cDay = ViewBindings.findChildViewById(rootView, id);
      if (cDay == null) {
        break missingId;
      }

      id = R.id.c_night;
      Chip cNight = ViewBindings.findChildViewById(rootView, id);
      if (cNight == null) {
        break missingId;
      }

      id = R.id.c_system;
      Chip cSystem = ViewBindings.findChildViewById(rootView, id);
      if (cSystem == null) {
        break missingId;
      }

      id = R.id.cg_ui_mode;
      ChipGroup cgUiMode = ViewBindings.findChildViewById(rootView, id);
      if (cgUiMode == null) {
        break missingId;
      }

      // The project-specific views are checked in the same way; a missing one stops the sequence
      // just as a missing text view would.
      id = R.id.cst_vibration_while_mute;
      CustomSettingsToggle cstVibrationWhileMute = ViewBindings.findChildViewById(rootView, id);
      if (cstVibrationWhileMute == null) {
        break missingId;
      }

      id = R.id.mode_custom;
      ModeDisplayItem modeCustom = ViewBindings.findChildViewById(rootView, id);
      if (modeCustom == null) {
        break missingId;
      }

      id = R.id.mode_loud;
      ModeDisplayItem modeLoud = ViewBindings.findChildViewById(rootView, id);
      if (modeLoud == null) {
        break missingId;
      }

      id = R.id.mode_phone;
      ModeDisplayItem modePhone = ViewBindings.findChildViewById(rootView, id);
      if (modePhone == null) {
        break missingId;
      }

      id = R.id.mode_silent;
      ModeDisplayItem modeSilent = ViewBindings.findChildViewById(rootView, id);
      if (modeSilent == null) {
        break missingId;
      }

      id = R.id.mode_vibration;
      ModeDisplayItem modeVibration = ViewBindings.findChildViewById(rootView, id);
      if (modeVibration == null) {
        break missingId;
      }

      id = R.id.mvc_about_container;
      MaterialCardView mvcAboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcAboutContainer == null) {
        break missingId;
      }

      id = R.id.mvc_account_container;
      MaterialCardView mvcAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcAccountContainer == null) {
        break missingId;
      }

      id = R.id.mvc_mode_container;
      MaterialCardView mvcModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcModeContainer == null) {
        break missingId;
      }

      id = R.id.mvc_mute_container;
      MaterialCardView mvcMuteContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcMuteContainer == null) {
        break missingId;
      }

      id = R.id.mvc_other_container;
      MaterialCardView mvcOtherContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcOtherContainer == null) {
        break missingId;
      }

      id = R.id.mvc_ui_mode_container;
      MaterialCardView mvcUiModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcUiModeContainer == null) {
        break missingId;
      }

      // The scroll view is a required lookup too; if the layout has no view with this id, the
      // error names it even though it wraps other views.
      id = R.id.nsv_root;
      NestedScrollView nsvRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsvRoot == null) {
        break missingId;
      }

      id = R.id.tv_about_title;
      MaterialTextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      MaterialTextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_mute_explain;
      MaterialTextView tvMuteExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteExplain == null) {
        break missingId;
      }

      id = R.id.tv_mute_settings;
      MaterialTextView tvMuteSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteSettings == null) {
        break missingId;
      }

      id = R.id.tv_notification_mode_explain;
      MaterialTextView tvNotificationModeExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationModeExplain == null) {
        break missingId;
      }

      id = R.id.tv_notification_mode_title;
      MaterialTextView tvNotificationModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_other_explain;
      MaterialTextView tvOtherExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherExplain == null) {
        break missingId;
      }

      id = R.id.tv_other_settings;
      MaterialTextView tvOtherSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherSettings == null) {
        break missingId;
      }

      id = R.id.tv_ui_mode_settings;
      MaterialTextView tvUiModeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvUiModeSettings == null) {
        break missingId;
      }

      // Last required id; only after this check succeeds can the constructor below run.
      id = R.id.tv_version;
      MaterialTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so all references passed in are
      // non-null; the cast to LinearLayout happens here, after every lookup has passed.
      return new FragmentSettingsMainBinding((LinearLayout) rootView, btnContactsSettings,
          btnFactoryResetSettings, btnImprint, btnInfoSettings, btnLogOut, btnMutePeriods,
          btnNewsAndUpdates, btnOpenSourceNotices, btnPrivacyPolicy, btnRecommendApp,
          btnReviewPermissions, btnRoadmap, btnTipsAndManuals, btnTransmitSettings, cDay, cNight,
          cSystem, cgUiMode, cstVibrationWhileMute, modeCustom, modeLoud, modePhone, modeSilent,
          modeVibration, mvcAboutContainer, mvcAccountContainer, mvcModeContainer, mvcMuteContainer,
          mvcOtherContainer, mvcUiModeContainer, nsvRoot, tvAboutTitle, tvAccountTitle,
          tvMuteExplain, tvMuteSettings, tvNotificationModeExplain, tvNotificationModeTitle,
          tvOtherExplain, tvOtherSettings, tvUiModeSettings, tvVersion);
    }
    // Reached only through a break, so id is the first missing one in lookup order;
    // getResourceName turns it into a package:type/entry name such as one ending in
    // id/btn_imprint, which makes the message readable without looking up numbers.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, not a checked exception, so callers such as a fragment's view
    // creation do not declare it; the layout and this lookup list have to stay in agreement for
    // binding to succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
