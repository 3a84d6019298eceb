/*
 * Binds a layout that is inflated directly into a caller-given parent: inflate adds the layout's
 * views to the parent and then binds the parent itself, so getRoot returns that parent. bind
 * searches under the root for the platform IDs android.R.id.text1 and android.R.id.title and
 * throws naming the first one absent.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class ViewFunctionResponsesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final EmojiAppCompatTextView title;

  private ViewFunctionResponsesBinding(@NonNull View rootView, @NonNull TextView text1,
      @NonNull EmojiAppCompatTextView title) {
    this.rootView = rootView;
    this.text1 = text1;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFunctionResponsesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent, because the parent becomes the root; the explicit
    // check is needed since the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_function_responses, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFunctionResponsesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.title;
      // The view under android.R.id.title must be an EmojiAppCompatTextView, otherwise the
      // assignment fails with ClassCastException.
      EmojiAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewFunctionResponsesBinding(rootView, text1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
