/*
 * Hosts the permission fragment in a Hilt entry-point activity and sets the toolbar from a boolean
 * extra that newIntent writes. onCreate and createFragment both read that extra through
 * isFromSettings, so the toolbar and the fragment always work in the same mode.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

import net.ut11.ccmp.blaulicht.R;

@AndroidEntryPoint
public class DisableBatteryOptimizationActivity extends Hilt_DisableBatteryOptimizationActivity {

    private static final String EXTRA_FROM_SETTINGS = "extra_from_settings";

    /**
     * @param fromSettings if true it is assumed that the settings screen is left by the back-button
     */
    public static Intent newIntent(Context context, boolean fromSettings) {
        // The flag travels as a boolean extra, and createFragment hands it on to the fragment as
        // an argument.
        var intent = new Intent(context, DisableBatteryOptimizationActivity.class);
        intent.putExtra(EXTRA_FROM_SETTINGS, fromSettings);
        return intent;
    }

    public static Intent newIntent(Context context) {
        return newIntent(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When opened from settings, the screen shows an up arrow and the permissions title.
        // Otherwise the toolbar is hidden entirely.
        if (isFromSettings()) {
            setHomeAsUpEnabled();
            setTitle(R.string.settings_permissions_title);
        } else {
            hideToolbar();
        }
    }

    @Override
    public Fragment createFragment() {
        return DisableBatteryOptimizationFragment.newInstance(isFromSettings());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private boolean isFromSettings() {
        // A missing extra counts as false, which matches the one-argument newIntent.
        return getIntent().getBooleanExtra(EXTRA_FROM_SETTINGS, false);
    }
}
