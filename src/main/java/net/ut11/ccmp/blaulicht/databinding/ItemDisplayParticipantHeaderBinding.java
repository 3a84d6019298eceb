/*
 * Wraps the item_display_participant_header layout, a MaterialCardView root with a category button
 * and a title text, exposed as final fields. inflate builds the view tree and hands it to bind,
 * which finds btn_show_category and then tv_title and throws a NullPointerException naming the
 * first one missing.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemDisplayParticipantHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnShowCategory;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemDisplayParticipantHeaderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnShowCategory, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnShowCategory = btnShowCategory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayParticipantHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only for layout parameters; attaching is done by addView
   * afterwards, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemDisplayParticipantHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_display_participant_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayParticipantHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If both children are missing, id still holds btn_show_category at the break, since that one
    // is checked first.
    missingId: {
      id = R.id.btn_show_category;
      MaterialButton btnShowCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCategory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDisplayParticipantHeaderBinding((MaterialCardView) rootView, btnShowCategory,
          tvTitle);
    }
    // Reached only through a break; id is the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
