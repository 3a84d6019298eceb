/*
 * Binds the PIN entry layout, namely the etPin input field, the pinText and tvResendPin text views
 * and the register button, under a ScrollView root. Callers inflate through inflate or pass an
 * existing view to bind; bind requires all four children and throws naming the first missing one,
 * so the public fields of a returned instance are never null.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentLoginEnterPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etPin;

  @NonNull
  public final MaterialTextView pinText;

  @NonNull
  public final MaterialButton register;

  @NonNull
  public final MaterialTextView tvResendPin;

  private FragmentLoginEnterPinBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etPin, @NonNull MaterialTextView pinText,
      @NonNull MaterialButton register, @NonNull MaterialTextView tvResendPin) {
    this.rootView = rootView;
    this.etPin = etPin;
    this.pinText = pinText;
    this.register = register;
    this.tvResendPin = tvResendPin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the call returns the layout root, which is what bind must receive; attaching
    // is done on the next lines.
    View root = inflater.inflate(R.layout.fragment_login_enter_pin, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEnterPinBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // On a null lookup control breaks out of the block to the throw; if register is missing, etPin
    // and pinText were found and the message names register.
    missingId: {
      id = R.id.etPin;
      TextInputEditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.pinText;
      MaterialTextView pinText = ViewBindings.findChildViewById(rootView, id);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.register;
      MaterialButton register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.tvResendPin;
      MaterialTextView tvResendPin = ViewBindings.findChildViewById(rootView, id);
      if (tvResendPin == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ScrollView.
      return new FragmentLoginEnterPinBinding((ScrollView) rootView, etPin, pinText, register,
          tvResendPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
