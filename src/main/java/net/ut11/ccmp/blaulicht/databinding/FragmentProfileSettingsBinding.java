/*
 * Gives typed access to the fragment_profile_settings tree: a FrameLayout root holding a list, an
 * empty-state text and a floating action button. The inflate overloads build the tree and pass its
 * root to bind, which can also wrap a tree inflated elsewhere. bind resolves empty, fab and
 * recyclerView in that order and either returns a complete binding or throws.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.ut11.ccmp.blaulicht.R;

/**
 * Holds the views of fragment_profile_settings: the profile list, its empty hint and the button
 * that adds a profile. Instances come only from inflate or bind.
 */
public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * bind casts the given view to FrameLayout; a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This binding changes no visibility; whether empty or recyclerView is shown is left to the code
   * that uses it.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; only bind creates it, passing the three views in this order.
   */
  private FragmentProfileSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView empty,
      @NonNull FloatingActionButton fab,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.empty = empty;
    this.fab = fab;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentProfileSettingsBinding((FrameLayout) rootView, empty, fab, recyclerView);
    }
    // id names the first lookup that failed: if empty is found but fab is not, the message names
    // id/fab and recyclerView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
