/*
 * Gives typed access to the activity_silenttime tree: a LinearLayout root holding a toolbar and a
 * fragment container. The inflate overloads build the tree and hand its root to bind, which can
 * also wrap a tree inflated elsewhere. bind resolves toolbar first, then vgFragmentContainer, and
 * either returns a complete binding or throws.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

/**
 * Holds the views of activity_silenttime: the toolbar above the silent time fragment container.
 * Instances come only from inflate or bind.
 */
public final class ActivitySilenttimeBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout vgFragmentContainer;

  /**
   * Private; only bind calls it, after both lookups succeeded.
   */
  private ActivitySilenttimeBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull FrameLayout vgFragmentContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vgFragmentContainer = vgFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySilenttimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySilenttimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind needs; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_silenttime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySilenttimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vgFragmentContainer;
      FrameLayout vgFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgFragmentContainer == null) {
        break missingId;
      }

      return new ActivitySilenttimeBinding((LinearLayout) rootView, toolbar, vgFragmentContainer);
    }
    // id names the failed lookup: with the toolbar found but vgFragmentContainer missing, the
    // message names id/vgFragmentContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
