/*
 * Binds the views of the fragment_create_alarm_or_info layout to typed fields so a caller can
 * reach each one without repeated lookups. A caller either uses an inflate overload, which
 * inflates the layout and passes its root to bind, or calls bind directly on a root it already
 * has. bind resolves every child view field and throws an exception naming the first one it cannot
 * find. Only after all lookups pass does it call the private constructor, so every field of a
 * returned instance is non-null. The root must be a NestedScrollView, because both rootView and
 * nsvRoot are cast from it.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.newalarm.customview.VoiceAlarmView;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding stays tied to the views of the one root it was built from.
 */
public final class FragmentCreateAlarmOrInfoBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; nsvRoot holds this same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView btnRemovePosition;

  @NonNull
  public final MaterialTextView btnSelectCustomer;

  @NonNull
  public final MaterialTextView btnSelectGroups;

  @NonNull
  public final MaterialTextView btnSelectPosition;

  @NonNull
  public final MaterialTextView btnSelectTemplates;

  @NonNull
  public final MaterialButton btnSend;

  /**
   * cAlarm and cInfo are two independent Chip references; nothing in this binding links their
   * checked states, so any choice between them is left to the code that uses the binding.
   */
  @NonNull
  public final Chip cAlarm;

  @NonNull
  public final Chip cInfo;

  @NonNull
  public final TextInputEditText etText;

  @NonNull
  public final MaterialSwitch msResponseNeeded;

  @NonNull
  public final MaterialCardView mvcDetailsContainer;

  @NonNull
  public final MaterialCardView mvcMessageContainer;

  @NonNull
  public final MaterialCardView mvcPositonContainer;

  @NonNull
  public final MaterialCardView mvcResponseContainer;

  @NonNull
  public final MaterialCardView mvcVoiceContainer;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same instance as
   * rootView and getRoot().
   */
  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final Slider sDurationSlider;

  @NonNull
  public final MaterialTextView tvCustomerNumber;

  @NonNull
  public final MaterialTextView tvDetailsTitle;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final MaterialTextView tvGroupSelection;

  @NonNull
  public final MaterialTextView tvHelpSelection;

  @NonNull
  public final MaterialTextView tvMessageTitle;

  @NonNull
  public final MaterialTextView tvPositionTitle;

  @NonNull
  public final MaterialTextView tvRequirementHint;

  @NonNull
  public final MaterialTextView tvResponseTitle;

  @NonNull
  public final MaterialTextView tvTemplateSelection;

  @NonNull
  public final MaterialTextView tvTextSize;

  @NonNull
  public final MaterialTextView tvTypeNumber;

  @NonNull
  public final MaterialTextView tvVoiceTitle;

  /**
   * The lookup in bind takes its target type from this declaration, so an element of another class
   * at voiceAlertView fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final VoiceAlarmView voiceAlertView;

  private FragmentCreateAlarmOrInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView btnRemovePosition, @NonNull MaterialTextView btnSelectCustomer,
      @NonNull MaterialTextView btnSelectGroups, @NonNull MaterialTextView btnSelectPosition,
      @NonNull MaterialTextView btnSelectTemplates, @NonNull MaterialButton btnSend,
      @NonNull Chip cAlarm, @NonNull Chip cInfo, @NonNull TextInputEditText etText,
      @NonNull MaterialSwitch msResponseNeeded, @NonNull MaterialCardView mvcDetailsContainer,
      @NonNull MaterialCardView mvcMessageContainer, @NonNull MaterialCardView mvcPositonContainer,
      @NonNull MaterialCardView mvcResponseContainer, @NonNull MaterialCardView mvcVoiceContainer,
      @NonNull NestedScrollView nsvRoot, @NonNull Slider sDurationSlider,
      @NonNull MaterialTextView tvCustomerNumber, @NonNull MaterialTextView tvDetailsTitle,
      @NonNull MaterialTextView tvDuration, @NonNull MaterialTextView tvGroupSelection,
      @NonNull MaterialTextView tvHelpSelection, @NonNull MaterialTextView tvMessageTitle,
      @NonNull MaterialTextView tvPositionTitle, @NonNull MaterialTextView tvRequirementHint,
      @NonNull MaterialTextView tvResponseTitle, @NonNull MaterialTextView tvTemplateSelection,
      @NonNull MaterialTextView tvTextSize, @NonNull MaterialTextView tvTypeNumber,
      @NonNull MaterialTextView tvVoiceTitle, @NonNull VoiceAlarmView voiceAlertView) {
    this.rootView = rootView;
    this.btnRemovePosition = btnRemovePosition;
    this.btnSelectCustomer = btnSelectCustomer;
    this.btnSelectGroups = btnSelectGroups;
    this.btnSelectPosition = btnSelectPosition;
    this.btnSelectTemplates = btnSelectTemplates;
    this.btnSend = btnSend;
    this.cAlarm = cAlarm;
    this.cInfo = cInfo;
    this.etText = etText;
    this.msResponseNeeded = msResponseNeeded;
    this.mvcDetailsContainer = mvcDetailsContainer;
    this.mvcMessageContainer = mvcMessageContainer;
    this.mvcPositonContainer = mvcPositonContainer;
    this.mvcResponseContainer = mvcResponseContainer;
    this.mvcVoiceContainer = mvcVoiceContainer;
    this.nsvRoot = nsvRoot;
    this.sDurationSlider = sDurationSlider;
    this.tvCustomerNumber = tvCustomerNumber;
    this.tvDetailsTitle = tvDetailsTitle;
    this.tvDuration = tvDuration;
    this.tvGroupSelection = tvGroupSelection;
    this.tvHelpSelection = tvHelpSelection;
    this.tvMessageTitle = tvMessageTitle;
    this.tvPositionTitle = tvPositionTitle;
    this.tvRequirementHint = tvRequirementHint;
    this.tvResponseTitle = tvResponseTitle;
    this.tvTemplateSelection = tvTemplateSelection;
    this.tvTextSize = tvTextSize;
    this.tvTypeNumber = tvTypeNumber;
    this.tvVoiceTitle = tvVoiceTitle;
    this.voiceAlertView = voiceAlertView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the object passed to bind, which is the same reference as nsvRoot.
    return rootView;
  }

  /**
   * Single-argument form for callers that attach the returned root themselves.
   */
  @NonNull
  public static FragmentCreateAlarmOrInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root's layout_ attributes are not turned
    // into layout params and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAlarmOrInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params; if the
    // inflater attached, it would return the parent, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_create_alarm_or_info, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already in parent before bind runs, so a missing
    // view throws after the attach has happened.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAlarmOrInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      // Lookups run in the listed order, so only the first absent view is reported: with both
      // btn_send and tv_duration missing, the message names btn_send, and only once btn_send is
      // restored would a second run name tv_duration.
      id = R.id.btn_remove_position;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the id; a view found under the id but of another class throws
      // ClassCastException on this assignment rather than taking the break.
      AppCompatImageView btnRemovePosition = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePosition == null) {
        break missingId;
      }

      id = R.id.btn_select_customer;
      MaterialTextView btnSelectCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCustomer == null) {
        break missingId;
      }

      id = R.id.btn_select_groups;
      MaterialTextView btnSelectGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectGroups == null) {
        break missingId;
      }

      id = R.id.btn_select_position;
      MaterialTextView btnSelectPosition = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPosition == null) {
        break missingId;
      }

      id = R.id.btn_select_templates;
      MaterialTextView btnSelectTemplates = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTemplates == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.c_alarm;
      Chip cAlarm = ViewBindings.findChildViewById(rootView, id);
      if (cAlarm == null) {
        break missingId;
      }

      id = R.id.c_info;
      Chip cInfo = ViewBindings.findChildViewById(rootView, id);
      if (cInfo == null) {
        break missingId;
      }

      id = R.id.etText;
      TextInputEditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.ms_response_needed;
      MaterialSwitch msResponseNeeded = ViewBindings.findChildViewById(rootView, id);
      if (msResponseNeeded == null) {
        break missingId;
      }

      id = R.id.mvc_details_container;
      MaterialCardView mvcDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcDetailsContainer == null) {
        break missingId;
      }

      id = R.id.mvc_message_container;
      MaterialCardView mvcMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcMessageContainer == null) {
        break missingId;
      }

      id = R.id.mvc_positon_container;
      MaterialCardView mvcPositonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcPositonContainer == null) {
        break missingId;
      }

      id = R.id.mvc_response_container;
      MaterialCardView mvcResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcResponseContainer == null) {
        break missingId;
      }

      id = R.id.mvc_voice_container;
      MaterialCardView mvcVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcVoiceContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById never matches the root
      // view itself; a root of another class throws ClassCastException here, after the earlier
      // lookups have already passed.
      NestedScrollView nsvRoot = (NestedScrollView) rootView;

      id = R.id.s_duration_slider;
      Slider sDurationSlider = ViewBindings.findChildViewById(rootView, id);
      if (sDurationSlider == null) {
        break missingId;
      }

      id = R.id.tv_customer_number;
      MaterialTextView tvCustomerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerNumber == null) {
        break missingId;
      }

      id = R.id.tv_details_title;
      MaterialTextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_group_selection;
      MaterialTextView tvGroupSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSelection == null) {
        break missingId;
      }

      id = R.id.tv_help_selection;
      MaterialTextView tvHelpSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpSelection == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      MaterialTextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_position_title;
      MaterialTextView tvPositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionTitle == null) {
        break missingId;
      }

      id = R.id.tv_requirement_hint;
      MaterialTextView tvRequirementHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementHint == null) {
        break missingId;
      }

      id = R.id.tv_response_title;
      MaterialTextView tvResponseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResponseTitle == null) {
        break missingId;
      }

      id = R.id.tv_template_selection;
      MaterialTextView tvTemplateSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateSelection == null) {
        break missingId;
      }

      id = R.id.tv_text_size;
      MaterialTextView tvTextSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSize == null) {
        break missingId;
      }

      id = R.id.tv_type_number;
      MaterialTextView tvTypeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeNumber == null) {
        break missingId;
      }

      id = R.id.tv_voice_title;
      MaterialTextView tvVoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTitle == null) {
        break missingId;
      }

      id = R.id.voiceAlertView;
      VoiceAlarmView voiceAlertView = ViewBindings.findChildViewById(rootView, id);
      if (voiceAlertView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again for the rootView
      // field, giving the same object as nsvRoot.
      return new FragmentCreateAlarmOrInfoBinding((NestedScrollView) rootView, btnRemovePosition,
          btnSelectCustomer, btnSelectGroups, btnSelectPosition, btnSelectTemplates, btnSend,
          cAlarm, cInfo, etText, msResponseNeeded, mvcDetailsContainer, mvcMessageContainer,
          mvcPositonContainer, mvcResponseContainer, mvcVoiceContainer, nsvRoot, sDurationSlider,
          tvCustomerNumber, tvDetailsTitle, tvDuration, tvGroupSelection, tvHelpSelection,
          tvMessageTitle, tvPositionTitle, tvRequirementHint, tvResponseTitle, tvTemplateSelection,
          tvTextSize, tvTypeNumber, tvVoiceTitle, voiceAlertView);
    }
    // getResourceName gives the package-qualified type/entry form of id, so the message names the
    // exact layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of inflate and bind never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
