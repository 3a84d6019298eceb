/*
 * Gives typed access to the views of the feed layout, whose root is a BottomLayout. Both inflate
 * overloads inflate the feed layout and pass its root to bind, which is also callable on a view
 * inflated elsewhere. bind finds seven required children by id, among them the recycler view, the
 * message field, the send and image buttons and the sending progress bar, and fails with a named
 * exception on the first one not found. The fields are final and set only through the private
 * constructor, so they stay bound to the same views for the life of the instance.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.views.BottomLayout;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final BottomLayout rootView;

  @NonNull
  public final AppCompatImageButton actionSend;

  @NonNull
  public final TextView alarmInactive;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final EditText message;

  @NonNull
  public final ProgressBar progressSending;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton selectImage;

  /**
   * Only bind calls this, after each argument has been checked to be non-null.
   */
  private FragmentFeedBinding(@NonNull BottomLayout rootView,
      @NonNull AppCompatImageButton actionSend, @NonNull TextView alarmInactive,
      @NonNull LinearLayout answerLayout, @NonNull EditText message,
      @NonNull ProgressBar progressSending, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageButton selectImage) {
    this.rootView = rootView;
    this.actionSend = actionSend;
    this.alarmInactive = alarmInactive;
    this.answerLayout = answerLayout;
    this.message = message;
    this.progressSending = progressSending;
    this.recyclerView = recyclerView;
    this.selectImage = selectImage;
  }

  @Override
  @NonNull
  public BottomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent while staying
    // detached, so the returned view is the feed layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block; if recycler_view is absent, for instance,
    // id equals R.id.recycler_view at the break and the exception below names it.
    missingId: {
      id = R.id.action_send;
      AppCompatImageButton actionSend = ViewBindings.findChildViewById(rootView, id);
      if (actionSend == null) {
        break missingId;
      }

      id = R.id.alarm_inactive;
      TextView alarmInactive = ViewBindings.findChildViewById(rootView, id);
      if (alarmInactive == null) {
        break missingId;
      }

      id = R.id.answer_layout;
      LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_sending;
      ProgressBar progressSending = ViewBindings.findChildViewById(rootView, id);
      if (progressSending == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_image;
      AppCompatImageButton selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a BottomLayout.
      return new FragmentFeedBinding((BottomLayout) rootView, actionSend, alarmInactive,
          answerLayout, message, progressSending, recyclerView, selectImage);
    }
    // The resource name, in package:type/entry form, identifies which required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
