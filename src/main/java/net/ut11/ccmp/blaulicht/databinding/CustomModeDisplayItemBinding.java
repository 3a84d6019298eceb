/*
 * Binds the custom_mode_display_item layout, whose ConstraintLayout root holds a settings button,
 * an icon, a Flexbox title container, two MaterialCardViews and three MaterialTextViews. inflate
 * produces the root, and bind finds eight children by id, building the instance only after all are
 * found. clModeLayout is not a child but the root itself, so it and getRoot() refer to the same
 * view.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class CustomModeDisplayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSettings;

  @NonNull
  public final ConstraintLayout clModeLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final FlexboxLayout llTitleContainer;

  @NonNull
  public final MaterialCardView mcvImageContainer;

  @NonNull
  public final MaterialCardView mcvIsActiveContainer;

  @NonNull
  public final MaterialTextView tvIsActive;

  @NonNull
  public final MaterialTextView tvSummary;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private; bind passes rootView both as rootView and as clModeLayout.
   */
  private CustomModeDisplayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSettings, @NonNull ConstraintLayout clModeLayout,
      @NonNull AppCompatImageView ivIcon, @NonNull FlexboxLayout llTitleContainer,
      @NonNull MaterialCardView mcvImageContainer, @NonNull MaterialCardView mcvIsActiveContainer,
      @NonNull MaterialTextView tvIsActive, @NonNull MaterialTextView tvSummary,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.clModeLayout = clModeLayout;
    this.ivIcon = ivIcon;
    this.llTitleContainer = llTitleContainer;
    this.mcvImageContainer = mcvImageContainer;
    this.mcvIsActiveContainer = mcvIsActiveContainer;
    this.tvIsActive = tvIsActive;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object as clModeLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomModeDisplayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomModeDisplayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself rather than parent.
    // bind needs that root for its lookups and casts.
    View root = inflater.inflate(R.layout.custom_mode_display_item, parent, false);
    // Attaching needs a non-null parent; a null one throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomModeDisplayItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_settings;
      MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      // Taken from rootView by a cast rather than an id lookup. The cast runs after btn_settings
      // is found, so a root that is not a ConstraintLayout throws ClassCastException before the
      // other seven ids are checked.
      ConstraintLayout clModeLayout = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      // The result is assigned to a FlexboxLayout, so the view with this id must be one, or the
      // assignment throws ClassCastException.
      FlexboxLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.mcv_image_container;
      MaterialCardView mcvImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvImageContainer == null) {
        break missingId;
      }

      id = R.id.mcv_is_active_container;
      MaterialCardView mcvIsActiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvIsActiveContainer == null) {
        break missingId;
      }

      id = R.id.tv_is_active;
      MaterialTextView tvIsActive = ViewBindings.findChildViewById(rootView, id);
      if (tvIsActive == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      MaterialTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This second cast cannot fail once the cast for clModeLayout has passed.
      return new CustomModeDisplayItemBinding((ConstraintLayout) rootView, btnSettings, clModeLayout,
          ivIcon, llTitleContainer, mcvImageContainer, mcvIsActiveContainer, tvIsActive, tvSummary,
          tvTitle);
    }
    // Names the first lookup that failed. For example, tv_summary is reported when both tv_summary
    // and tv_title are missing, because tv_summary is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
