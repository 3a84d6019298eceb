/*
 * Hosts the registration info screen with the toolbar hidden and passes the isNewNumber flag from
 * its launch intent on to the fragment it creates.
 */
package net.ut11.ccmp.blaulicht.features.registration.registrationinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RegistrationActivity extends Hilt_RegistrationActivity {
    /**
     * The "isNewNumber" key must match the one read in createFragment.
     */
    public static Intent newIntent(Context context, boolean isNewNumber) {
        final Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra("isNewNumber", isNewNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
    }

    @Override
    public Fragment createFragment() {
        // If the activity was launched without the extra, the flag defaults to false.
        return RegistrationFragment.newInstance(getIntent().getBooleanExtra("isNewNumber", false));
    }
}
