/*
 * Binds the number-input registration layout: a ScrollView root holding register and settings
 * buttons, two acceptance check boxes with their container rows, an EditText with its
 * TextInputLayout, a text view and a settings row. The static inflate methods inflate the layout
 * and hand its root to bind, which resolves the ten child views by id in a fixed order and builds
 * the binding through the private constructor. Callers reach the views through the public final
 * fields and the root through getRoot. A missing view makes bind throw a NullPointerException for
 * the first id not found, so no binding with absent views is ever created.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentRegistrationNumberInputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final Button btSettings;

  @NonNull
  public final CheckBox cbAcceptPrivacyPolicy;

  @NonNull
  public final CheckBox cbAcceptTerms;

  @NonNull
  public final EditText etMsisdn;

  @NonNull
  public final LinearLayout llContainerPrivacyPolicy;

  @NonNull
  public final LinearLayout llContainerTerms;

  @NonNull
  public final TextInputLayout tilMsisdn;

  @NonNull
  public final TextView tvRegistrationText;

  @NonNull
  public final LinearLayout vgSettingsLayout;

  /**
   * Private, so bind is the only caller, and it passes a view for each parameter only after
   * checking every one.
   */
  private FragmentRegistrationNumberInputBinding(@NonNull ScrollView rootView,
      @NonNull Button btRegister, @NonNull Button btSettings,
      @NonNull CheckBox cbAcceptPrivacyPolicy, @NonNull CheckBox cbAcceptTerms,
      @NonNull EditText etMsisdn, @NonNull LinearLayout llContainerPrivacyPolicy,
      @NonNull LinearLayout llContainerTerms, @NonNull TextInputLayout tilMsisdn,
      @NonNull TextView tvRegistrationText, @NonNull LinearLayout vgSettingsLayout) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.btSettings = btSettings;
    this.cbAcceptPrivacyPolicy = cbAcceptPrivacyPolicy;
    this.cbAcceptTerms = cbAcceptTerms;
    this.etMsisdn = etMsisdn;
    this.llContainerPrivacyPolicy = llContainerPrivacyPolicy;
    this.llContainerTerms = llContainerTerms;
    this.tilMsisdn = tilMsisdn;
    this.tvRegistrationText = tvRegistrationText;
    this.vgSettingsLayout = vgSettingsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_registration_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationNumberInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures: any lookup that comes back null breaks
    // out to the throw below, skipping the return.
    missingId: {
      // id is set before each lookup so that after a break it holds the id of the view not found;
      // with the lookups in this order, a layout lacking both etMsisdn and tilMsisdn reports
      // etMsisdn, because it is checked first.
      id = R.id.btRegister;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.btSettings;
      Button btSettings = ViewBindings.findChildViewById(rootView, id);
      if (btSettings == null) {
        break missingId;
      }

      id = R.id.cbAcceptPrivacyPolicy;
      CheckBox cbAcceptPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cbAcceptTerms;
      CheckBox cbAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptTerms == null) {
        break missingId;
      }

      id = R.id.etMsisdn;
      EditText etMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (etMsisdn == null) {
        break missingId;
      }

      id = R.id.llContainerPrivacyPolicy;
      LinearLayout llContainerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llContainerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.llContainerTerms;
      LinearLayout llContainerTerms = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTerms == null) {
        break missingId;
      }

      id = R.id.tilMsisdn;
      // etMsisdn and tilMsisdn are looked up independently; neither is reached through the other
      // here.
      TextInputLayout tilMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (tilMsisdn == null) {
        break missingId;
      }

      id = R.id.tvRegistrationText;
      TextView tvRegistrationText = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationText == null) {
        break missingId;
      }

      id = R.id.vgSettingsLayout;
      LinearLayout vgSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgSettingsLayout == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ScrollView, otherwise ClassCastException
      // is thrown instead of a binding being returned.
      return new FragmentRegistrationNumberInputBinding((ScrollView) rootView, btRegister,
          btSettings, cbAcceptPrivacyPolicy, cbAcceptTerms, etMsisdn, llContainerPrivacyPolicy,
          llContainerTerms, tilMsisdn, tvRegistrationText, vgSettingsLayout);
    }
    // Converts the int id into its resource name so the message reads Missing required view with
    // ID: followed by a package-qualified name such as one ending in id/btSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
