/*
 * Binds the custom_settings_toggle layout: a LinearLayoutCompat root holding a MaterialSwitch and
 * a title MaterialTextView. inflate produces the view, and bind finds both children and stores
 * them in final fields, so callers reach the switch and the label without looking them up again.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class CustomSettingsToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialSwitch msSwitch;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private; only bind calls it, after both lookups succeed.
   */
  private CustomSettingsToggleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialSwitch msSwitch, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.msSwitch = msSwitch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSettingsToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSettingsToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind later casts to
    // LinearLayoutCompat.
    View root = inflater.inflate(R.layout.custom_settings_toggle, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSettingsToggleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ms_switch;
      MaterialSwitch msSwitch = ViewBindings.findChildViewById(rootView, id);
      if (msSwitch == null) {
        break missingId;
      }

      // CustomModeDisplayItemBinding also uses R.id.tv_title. This lookup searches only below
      // rootView, so bindings of different layouts do not pick up each other's views.
      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CustomSettingsToggleBinding((LinearLayoutCompat) rootView, msSwitch, tvTitle);
    }
    // Reached when either lookup fails. ms_switch is checked first, so it is the one reported when
    // both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
