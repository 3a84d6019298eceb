/*
 * Gives typed access to the activity_main view tree: a CoordinatorLayout root plus the bottom
 * navigation, progress indicator, refresh layout and fragment container. Both inflate overloads
 * build the tree and pass its root to bind, which can also wrap a tree that was inflated
 * elsewhere. bind either returns a binding whose four children were all found under that root, or
 * it throws, so no instance is ever partly filled. The fields are final, so a binding stays tied
 * to the tree it was made from.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import net.ut11.ccmp.blaulicht.R;

/**
 * Holds the views of activity_main: the fragment container inside a refresh layout, a progress bar
 * and the bottom navigation. Instances come only from inflate or bind.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout because bind casts the given view to it; a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView btmNav;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout vgFragmentContainer;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView btmNav,
      @NonNull LinearProgressIndicator progress,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull FrameLayout vgFragmentContainer) {
    this.rootView = rootView;
    this.btmNav = btmNav;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.vgFragmentContainer = vgFragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached and takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is the view bind expects; attaching happens separately below. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btmNav;
      BottomNavigationView btmNav = ViewBindings.findChildViewById(rootView, id);
      if (btmNav == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.vgFragmentContainer;
      FrameLayout vgFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgFragmentContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, btmNav, progress, refreshLayout, vgFragmentContainer);
    }
    // Reached only through a break, so id holds the first lookup that failed: if btmNav is found
    // but progress is not, the message names id/progress and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
