/*
 * Binds the info settings layout to typed, non-null references for its title, version text, info
 * sound entry, info popup toggle and container card. inflate builds the view tree and passes its
 * root to bind, which looks up each required view by id and builds the binding, or throws if one
 * is absent.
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
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle;

public final class FragmentSettingsInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView btnInfoSound;

  @NonNull
  public final CustomSettingsToggle cstShowInfoPopup;

  @NonNull
  public final MaterialCardView mvcInfoContainer;

  /**
   * Obtained by casting the root, not by id lookup, so it is the same object that getRoot returns.
   */
  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final MaterialTextView tvInfoTitle;

  @NonNull
  public final MaterialTextView tvVersion;

  private FragmentSettingsInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView btnInfoSound, @NonNull CustomSettingsToggle cstShowInfoPopup,
      @NonNull MaterialCardView mvcInfoContainer, @NonNull NestedScrollView nsvRoot,
      @NonNull MaterialTextView tvInfoTitle, @NonNull MaterialTextView tvVersion) {
    this.rootView = rootView;
    this.btnInfoSound = btnInfoSound;
    this.cstShowInfoPopup = cstShowInfoPopup;
    this.mvcInfoContainer = mvcInfoContainer;
    this.nsvRoot = nsvRoot;
    this.tvInfoTitle = tvInfoTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_settings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five id lookups run in order, with id set before each, so a break leaves id naming the first
    // missing view. For example, if tv_info_title is absent, the first three lookups and the root
    // cast pass, and the error message ends with ":id/tv_info_title".
    missingId: {
      id = R.id.btn_info_sound;
      MaterialTextView btnInfoSound = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoSound == null) {
        break missingId;
      }

      id = R.id.cst_show_info_popup;
      CustomSettingsToggle cstShowInfoPopup = ViewBindings.findChildViewById(rootView, id);
      if (cstShowInfoPopup == null) {
        break missingId;
      }

      id = R.id.mvc_info_container;
      MaterialCardView mvcInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvcInfoContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a NestedScrollView.
      NestedScrollView nsvRoot = (NestedScrollView) rootView;

      id = R.id.tv_info_title;
      MaterialTextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      MaterialTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new FragmentSettingsInfoBinding((NestedScrollView) rootView, btnInfoSound,
          cstShowInfoPopup, mvcInfoContainer, nsvRoot, tvInfoTitle, tvVersion);
    }
    // Only reachable through a break; the numeric id becomes its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
