/*
 * Binds the number input layout: the etMsisdn text field and its tilMsisdn TextInputLayout, two
 * checkboxes each with a container, a registration text and a register button, all under a
 * ScrollView root. The inflate overloads read the layout and pass its root to bind, and bind can
 * also be given a view inflated elsewhere. bind finds the eight children in field order and throws
 * naming the first one absent, so an instance exists only when all of them were found. Every field
 * is final and assigned once in the private constructor.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentLoginNumberInputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final MaterialCheckBox cbAcceptPrivacyPolicy;

  @NonNull
  public final MaterialCheckBox cbAcceptTerms;

  @NonNull
  public final TextInputEditText etMsisdn;

  @NonNull
  public final LinearLayoutCompat llContainerPrivacyPolicy;

  @NonNull
  public final LinearLayoutCompat llContainerTerms;

  @NonNull
  public final TextInputLayout tilMsisdn;

  @NonNull
  public final MaterialTextView tvRegistrationText;

  /**
   * Private; only bind supplies arguments, each already checked non-null.
   */
  private FragmentLoginNumberInputBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnRegister, @NonNull MaterialCheckBox cbAcceptPrivacyPolicy,
      @NonNull MaterialCheckBox cbAcceptTerms, @NonNull TextInputEditText etMsisdn,
      @NonNull LinearLayoutCompat llContainerPrivacyPolicy,
      @NonNull LinearLayoutCompat llContainerTerms, @NonNull TextInputLayout tilMsisdn,
      @NonNull MaterialTextView tvRegistrationText) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbAcceptPrivacyPolicy = cbAcceptPrivacyPolicy;
    this.cbAcceptTerms = cbAcceptTerms;
    this.etMsisdn = etMsisdn;
    this.llContainerPrivacyPolicy = llContainerPrivacyPolicy;
    this.llContainerTerms = llContainerTerms;
    this.tilMsisdn = tilMsisdn;
    this.tvRegistrationText = tvRegistrationText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching is left to the next step so the inflater
    // returns the layout root.
    View root = inflater.inflate(R.layout.fragment_login_number_input, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginNumberInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups go in field order and the first null ends the block with id pointing at it; for a
    // layout lacking both checkboxes, cbAcceptPrivacyPolicy is checked before cbAcceptTerms, so
    // only cbAcceptPrivacyPolicy is reported.
    missingId: {
      id = R.id.btnRegister;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cbAcceptPrivacyPolicy;
      MaterialCheckBox cbAcceptPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cbAcceptTerms;
      MaterialCheckBox cbAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptTerms == null) {
        break missingId;
      }

      id = R.id.etMsisdn;
      TextInputEditText etMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (etMsisdn == null) {
        break missingId;
      }

      id = R.id.llContainerPrivacyPolicy;
      // The two containers are required in addition to the checkboxes, so both the checkboxes and
      // the containers need these ids in the layout.
      LinearLayoutCompat llContainerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llContainerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.llContainerTerms;
      LinearLayoutCompat llContainerTerms = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTerms == null) {
        break missingId;
      }

      id = R.id.tilMsisdn;
      TextInputLayout tilMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (tilMsisdn == null) {
        break missingId;
      }

      id = R.id.tvRegistrationText;
      MaterialTextView tvRegistrationText = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView.
      return new FragmentLoginNumberInputBinding((ScrollView) rootView, btnRegister,
          cbAcceptPrivacyPolicy, cbAcceptTerms, etMsisdn, llContainerPrivacyPolicy,
          llContainerTerms, tilMsisdn, tvRegistrationText);
    }
    // The name comes back as package:type/entry, for example ending in id/tilMsisdn when that view
    // was the first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
