/*
 * Wraps the item_place_holder layout, whose ConstraintLayout root has no child views to look up,
 * so bind only checks and casts the root.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.ut11.ccmp.blaulicht.R;

public final class ItemPlaceHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPlaceHolderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceHolderBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check gives a null root a
    // NullPointerException with the message rootView instead of a failure later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemPlaceHolderBinding((ConstraintLayout) rootView);
  }
}
