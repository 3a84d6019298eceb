/*
 * Binds a layout whose root is a lone TextView; root and tvPlainText end up as the same view
 * object, so either field can be used to set the text.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.ut11.ccmp.blaulicht.R;

public final class ModelPlainTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPlainText;

  private ModelPlainTextBinding(@NonNull TextView rootView, @NonNull TextView tvPlainText) {
    this.rootView = rootView;
    this.tvPlainText = tvPlainText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelPlainTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelPlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the TextView itself is returned; attachToParent true needs a non-null
    // parent since addView is called on it.
    View root = inflater.inflate(R.layout.model_plain_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelPlainTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the text view; a root of any other type fails this cast with
    // ClassCastException.
    TextView tvPlainText = (TextView) rootView;

    return new ModelPlainTextBinding((TextView) rootView, tvPlainText);
  }
}
