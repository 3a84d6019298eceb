/*
 * Gives typed access to the activity_fragment_container layout: its root LinearLayout and the
 * required children container, toolbar and vgFragmentContainer. Both inflate overloads end in
 * bind. bind either finds every child or throws, so a binding that is built holds no null view.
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
 * Holds the views of activity_fragment_container: the toolbar above the container that hosts a
 * single fragment. Instances come only from inflate or bind.
 */
public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout vgFragmentContainer;

  private ActivityFragmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container,
      @NonNull Toolbar toolbar,
      @NonNull FrameLayout vgFragmentContainer) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.vgFragmentContainer = vgFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false, so the parent only supplies layout parameters;
    // attaching is done explicitly below. Passing true for attachToParent with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout; any other view type makes this cast throw a
      // ClassCastException.
      return new ActivityFragmentContainerBinding((LinearLayout) rootView, container, toolbar, vgFragmentContainer);
    }
    // id still holds the value set by the step that broke out of the block, and it is turned into
    // its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
