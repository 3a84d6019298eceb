/*
 * Binds the item_profiles_profile layout, a MaterialCardView root with caption, title and warning
 * texts. bind looks these up in order, reuses the root itself as mvcModeContainer, and throws a
 * NullPointerException naming the first missing id.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemProfilesProfileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView caption;

  /**
   * Same object as rootView; bind assigns the cast root here instead of finding a child view.
   */
  @NonNull
  public final MaterialCardView mvcModeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  private ItemProfilesProfileBinding(@NonNull MaterialCardView rootView, @NonNull TextView caption,
      @NonNull MaterialCardView mvcModeContainer, @NonNull TextView title,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.caption = caption;
    this.mvcModeContainer = mvcModeContainer;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilesProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only contributes layout parameters, then adds the
   * root by hand when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ItemProfilesProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profiles_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilesProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // This cast sits between lookups and does not update id; if caption is found but the root is
      // not a MaterialCardView, a ClassCastException is thrown before title and warning are
      // checked.
      MaterialCardView mvcModeContainer = (MaterialCardView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // mvcModeContainer and the first argument are the same view, cast twice.
      return new ItemProfilesProfileBinding((MaterialCardView) rootView, caption, mvcModeContainer,
          title, warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
