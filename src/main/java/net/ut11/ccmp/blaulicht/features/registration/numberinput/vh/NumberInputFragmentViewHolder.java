/*
 * Looks up the number-input screen's widgets once from an inflated root view and exposes them as
 * final public fields, so the fragment code reads them without repeated lookups.
 */
package net.ut11.ccmp.blaulicht.features.registration.numberinput.vh;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import net.ut11.ccmp.blaulicht.R;

public class NumberInputFragmentViewHolder {
    public final TextView tvRegistrationText;
    public final TextInputLayout tilMsisdn;
    public final EditText etMsisdn;
    public final CheckBox cbAcceptTerms;
    public final CheckBox cbAcceptPrivacyPolicy;
    public final Button btRegister;
    public final LinearLayout vgSettingsLayout;
    public final Button btSettings;

    /**
     * Each field comes from findViewById on the given root, so the view must be inflated from a
     * layout containing these ids; a missing id leaves that field null.
     */
    public NumberInputFragmentViewHolder(View view) {
        tvRegistrationText = view.findViewById(R.id.tvRegistrationText);
        tilMsisdn = view.findViewById(R.id.tilMsisdn);
        etMsisdn = view.findViewById(R.id.etMsisdn);
        cbAcceptTerms = view.findViewById(R.id.cbAcceptTerms);
        cbAcceptPrivacyPolicy = view.findViewById(R.id.cbAcceptPrivacyPolicy);
        btRegister = view.findViewById(R.id.btRegister);
        vgSettingsLayout = view.findViewById(R.id.vgSettingsLayout);
        btSettings = view.findViewById(R.id.btSettings);
    }
}
