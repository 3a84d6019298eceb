/*
 * Hosts PinVerificationFragment in a BaseActivity with the toolbar hidden, and createFragment
 * supplies a new fragment instance. newIntent adds no extras, and the fragment is created with an
 * empty argument bundle.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinverification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

import net.ut11.ccmp.blaulicht.base.BaseActivity;

@AndroidEntryPoint
public class PinVerificationActivity extends BaseActivity {

    public static Intent newIntent(final Context context) {
        Intent intent = new Intent(context, PinVerificationActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
    }

    @Override
    public Fragment createFragment() {
        return PinVerificationFragment.newInstance();
    }
}
