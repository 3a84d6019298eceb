/*
 * Gives typed access to the PIN entry layout, a ScrollView holding five required child views. bind
 * checks the children one at a time in the order etPin, pinText, register, tvResendPin, vgPinInput
 * and stops at the first one missing. Only when all five are present is the binding built, so no
 * field is ever null. inflate creates the layout, optionally attaches it, and then binds it.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentEnterPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final TextView pinText;

  @NonNull
  public final Button register;

  @NonNull
  public final TextView tvResendPin;

  @NonNull
  public final LinearLayout vgPinInput;

  private FragmentEnterPinBinding(@NonNull ScrollView rootView, @NonNull EditText etPin,
      @NonNull TextView pinText, @NonNull Button register, @NonNull TextView tvResendPin,
      @NonNull LinearLayout vgPinInput) {
    this.rootView = rootView;
    this.etPin = etPin;
    this.pinText = pinText;
    this.register = register;
    this.tvResendPin = tvResendPin;
    this.vgPinInput = vgPinInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attaching happens below only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_enter_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPinBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.etPin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.pinText;
      TextView pinText = ViewBindings.findChildViewById(rootView, id);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.register;
      // The lookup result is cast to Button; a view of another class under this id fails with
      // ClassCastException rather than with the missing-view error.
      Button register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.tvResendPin;
      TextView tvResendPin = ViewBindings.findChildViewById(rootView, id);
      if (tvResendPin == null) {
        break missingId;
      }

      id = R.id.vgPinInput;
      LinearLayout vgPinInput = ViewBindings.findChildViewById(rootView, id);
      if (vgPinInput == null) {
        break missingId;
      }

      // Cast to ScrollView; a root of another class throws ClassCastException even when all five
      // children exist.
      return new FragmentEnterPinBinding((ScrollView) rootView, etPin, pinText, register,
          tvResendPin, vgPinInput);
    }
    // Example: with etPin and pinText found but register absent, id is R.id.register here and the
    // message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
