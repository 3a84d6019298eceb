/*
 * Wraps an answer-text card inflated from R.layout.item_alarm_detail_answer_text and keeps typed
 * references to four of its child views, so callers avoid repeated ID lookups. Both inflate
 * methods build the view tree and hand its root to bind. bind finds each child and only then calls
 * the private constructor, so a binding exists only when all four children were found. The fields
 * are final and set once, so a binding stays tied to the tree it was built from.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailAnswerTextBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to MaterialCardView, so a layout whose root is another
   * type fails that cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btUpdateAnswer;

  @NonNull
  public final EditText etCustomAnswer;

  @NonNull
  public final ImageView ivCustomAnswerSent;

  @NonNull
  public final MaterialDivider mdDivider;

  private ItemAlarmDetailAnswerTextBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btUpdateAnswer, @NonNull EditText etCustomAnswer,
      @NonNull ImageView ivCustomAnswerSent, @NonNull MaterialDivider mdDivider) {
    this.rootView = rootView;
    this.btUpdateAnswer = btUpdateAnswer;
    this.etCustomAnswer = etCustomAnswer;
    this.ivCustomAnswerSent = ivCustomAnswerSent;
    this.mdDivider = mdDivider;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailAnswerTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // while the add is done separately below and only on request.
    View root = inflater.inflate(R.layout.item_alarm_detail_answer_text, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailAnswerTextBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btUpdateAnswer;
      MaterialButton btUpdateAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btUpdateAnswer == null) {
        break missingId;
      }

      id = R.id.etCustomAnswer;
      EditText etCustomAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etCustomAnswer == null) {
        break missingId;
      }

      id = R.id.ivCustomAnswerSent;
      ImageView ivCustomAnswerSent = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomAnswerSent == null) {
        break missingId;
      }

      id = R.id.md_divider;
      MaterialDivider mdDivider = ViewBindings.findChildViewById(rootView, id);
      if (mdDivider == null) {
        break missingId;
      }

      return new ItemAlarmDetailAnswerTextBinding((MaterialCardView) rootView, btUpdateAnswer,
          etCustomAnswer, ivCustomAnswerSent, mdDivider);
    }
    // Reached only through a break, so id still holds the first ID whose lookup returned null. For
    // example, if btUpdateAnswer is found but etCustomAnswer is not, the message carries the
    // resource name of etCustomAnswer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
