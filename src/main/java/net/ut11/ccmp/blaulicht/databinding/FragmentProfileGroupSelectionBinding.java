/*
 * Gives typed access to the fragment_profile_group_selection tree, a FrameLayout root with a
 * single RecyclerView. The inflate overloads build the tree and pass its root to bind, which can
 * also wrap a tree inflated elsewhere. bind either returns a binding with recyclerView set or
 * throws.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

/**
 * Holds the views of fragment_profile_group_selection: the list of groups that can be assigned to
 * a profile. Instances come only from inflate or bind.
 */
public final class FragmentProfileGroupSelectionBinding implements ViewBinding {
  /**
   * bind casts the given view to FrameLayout; a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentProfileGroupSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileGroupSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileGroupSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; attaching to a parent happens
    // separately, and that parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_profile_group_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileGroupSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentProfileGroupSelectionBinding((FrameLayout) rootView, recyclerView);
    }
    // With only one lookup, reaching this line always means recyclerView was not found below the
    // root, so the message names id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
