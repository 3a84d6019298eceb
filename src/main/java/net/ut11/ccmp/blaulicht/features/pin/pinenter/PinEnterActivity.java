/*
 * Screen that shows the PIN entry fragment with the toolbar hidden, started through newIntent.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PinEnterActivity extends Hilt_PinEnterActivity {

    /**
     * The intent carries no extras or flags.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PinEnterActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
    }

    @Override
    public Fragment createFragment() {
        // Each call builds a new fragment instead of reusing one.
        return PinEnterFragment.newInstance();
    }
}
