/*
 * Gives typed access to the PIN verification layout: a ScrollView root with three required
 * children, one of them the app's own CountdownView. bind looks up countdown, ivLogo and
 * verificationText in that order and throws on the first one missing, naming its id. Otherwise it
 * wraps all four views.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.views.CountdownView;

public final class FragmentPinVerificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CountdownView countdown;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView verificationText;

  private FragmentPinVerificationBinding(@NonNull ScrollView rootView,
      @NonNull CountdownView countdown, @NonNull ImageView ivLogo, @NonNull TextView verificationText) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.ivLogo = ivLogo;
    this.verificationText = verificationText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same unattached inflate-then-add pattern as the other bindings; passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pin_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // countdown is checked first, so if several views are absent the message names only the
      // first one in this order.
      id = R.id.countdown;
      CountdownView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.verificationText;
      TextView verificationText = ViewBindings.findChildViewById(rootView, id);
      if (verificationText == null) {
        break missingId;
      }

      // All three children were found by this point, so the stored fields are non-null; only the
      // root cast can still fail.
      return new FragmentPinVerificationBinding((ScrollView) rootView, countdown, ivLogo,
          verificationText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
