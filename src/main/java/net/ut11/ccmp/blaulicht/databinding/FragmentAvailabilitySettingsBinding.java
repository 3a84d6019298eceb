/*
 * Holds typed references to the views of the fragment_availability_settings layout, so callers
 * reach its switches and text views without their own lookups. Callers get an instance in one of
 * two ways: inflate builds the layout and hands its root to bind, or bind is called directly on a
 * view tree that already exists. bind looks up each required child by id and throws if any is
 * absent. Once an instance exists, the root is a ScrollView and every public field is non-null.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentAvailabilitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout clAutoAnswer;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final MaterialSwitch swAutoNo;

  @NonNull
  public final MaterialSwitch swAutoText;

  @NonNull
  public final MaterialSwitch swAutoYes;

  @NonNull
  public final MaterialSwitch swPopup;

  @NonNull
  public final MaterialSwitch swSilent;

  @NonNull
  public final TextView tvAutoReply;

  @NonNull
  public final TextView tvPrivacyNote;

  /**
   * Private, so an instance is only built by bind after every view was found; the constructor only
   * stores the references.
   */
  private FragmentAvailabilitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout clAutoAnswer, @NonNull ImageView ivChevron,
      @NonNull MaterialSwitch swAutoNo, @NonNull MaterialSwitch swAutoText,
      @NonNull MaterialSwitch swAutoYes, @NonNull MaterialSwitch swPopup,
      @NonNull MaterialSwitch swSilent, @NonNull TextView tvAutoReply,
      @NonNull TextView tvPrivacyNote) {
    this.rootView = rootView;
    this.clAutoAnswer = clAutoAnswer;
    this.ivChevron = ivChevron;
    this.swAutoNo = swAutoNo;
    this.swAutoText = swAutoText;
    this.swAutoYes = swAutoYes;
    this.swPopup = swPopup;
    this.swSilent = swSilent;
    this.tvAutoReply = tvAutoReply;
    this.tvPrivacyNote = tvPrivacyNote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailabilitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root stands alone and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailabilitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so a given parent still supplies
    // layout params but the inflated root itself is returned and can be passed to bind. With
    // attachToParent true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_availability_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailabilitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view in this order. For example, if swPopup is absent, the five checks before it
    // pass and the error reports R.id.swPopup.
    missingId: {
      id = R.id.clAutoAnswer;
      LinearLayout clAutoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clAutoAnswer == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.swAutoNo;
      MaterialSwitch swAutoNo = ViewBindings.findChildViewById(rootView, id);
      if (swAutoNo == null) {
        break missingId;
      }

      id = R.id.swAutoText;
      MaterialSwitch swAutoText = ViewBindings.findChildViewById(rootView, id);
      if (swAutoText == null) {
        break missingId;
      }

      id = R.id.swAutoYes;
      MaterialSwitch swAutoYes = ViewBindings.findChildViewById(rootView, id);
      if (swAutoYes == null) {
        break missingId;
      }

      id = R.id.swPopup;
      MaterialSwitch swPopup = ViewBindings.findChildViewById(rootView, id);
      if (swPopup == null) {
        break missingId;
      }

      id = R.id.swSilent;
      MaterialSwitch swSilent = ViewBindings.findChildViewById(rootView, id);
      if (swSilent == null) {
        break missingId;
      }

      id = R.id.tvAutoReply;
      TextView tvAutoReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoReply == null) {
        break missingId;
      }

      id = R.id.tvPrivacyNote;
      TextView tvPrivacyNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyNote == null) {
        break missingId;
      }

      // The cast runs only after all eight children were found, and it throws ClassCastException
      // if the root is not a ScrollView.
      return new FragmentAvailabilitySettingsBinding((ScrollView) rootView, clAutoAnswer, ivChevron,
          swAutoNo, swAutoText, swAutoYes, swPopup, swSilent, tvAutoReply, tvPrivacyNote);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message stays
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
