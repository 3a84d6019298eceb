/*
 * Binds the item_group_selection_profile layout, whose LinearLayoutCompat root holds a group
 * checkbox, an already-taken hint and a group header. bind casts the root first, then finds the
 * three children in order and throws a NullPointerException naming the first missing id. Both
 * inflate overloads end in bind.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemGroupSelectionProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the same object as rootView and getRoot, since bind assigns the cast root to it
   * instead of searching for a child.
   */
  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final MaterialCheckBox mcGroupCheckbox;

  @NonNull
  public final MaterialTextView tvAlreadyTakenHint;

  @NonNull
  public final MaterialTextView tvGroupHeader;

  private ItemGroupSelectionProfileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llRoot, @NonNull MaterialCheckBox mcGroupCheckbox,
      @NonNull MaterialTextView tvAlreadyTakenHint, @NonNull MaterialTextView tvGroupHeader) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.mcGroupCheckbox = mcGroupCheckbox;
    this.tvAlreadyTakenHint = tvAlreadyTakenHint;
    this.tvGroupHeader = tvGroupHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSelectionProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and then calling addView keeps the parent's layout parameters on the root
   * while leaving attachment optional; attachToParent true with a null parent fails in addView.
   */
  @NonNull
  public static ItemGroupSelectionProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_selection_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root before the labeled block, so a root that is not a LinearLayoutCompat throws
   * ClassCastException before any child is checked; after that each child is found in turn.
   */
  @NonNull
  public static ItemGroupSelectionProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    LinearLayoutCompat llRoot = (LinearLayoutCompat) rootView;
    int id;
    missingId: {
      id = R.id.mc_group_checkbox;
      MaterialCheckBox mcGroupCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (mcGroupCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_already_taken_hint;
      MaterialTextView tvAlreadyTakenHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyTakenHint == null) {
        break missingId;
      }

      id = R.id.tv_group_header;
      MaterialTextView tvGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupHeader == null) {
        break missingId;
      }

      // The root is cast a second time here; llRoot and the first argument are the same view.
      return new ItemGroupSelectionProfileBinding((LinearLayoutCompat) rootView, llRoot,
          mcGroupCheckbox, tvAlreadyTakenHint, tvGroupHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
