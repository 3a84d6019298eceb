/*
 * Wraps a list-item layout whose root is a single CheckedTextView; no child lookup is needed, so
 * the root and text1 are the same view.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.ut11.ccmp.blaulicht.R;

public final class DialogRingtoneSelectionItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private DialogRingtoneSelectionItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRingtoneSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRingtoneSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout parameters; attachment follows only on
    // request.
    View root = inflater.inflate(R.layout.dialog_ringtone_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRingtoneSelectionItemBinding bind(@NonNull View rootView) {
    // With no child search there is no missing-view path, so a null root is the only case rejected
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, cast once here and again below; a root of any other class throws
    // ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new DialogRingtoneSelectionItemBinding((CheckedTextView) rootView, text1);
  }
}
