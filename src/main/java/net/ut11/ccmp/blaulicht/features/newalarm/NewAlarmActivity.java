/*
 * Screen for creating an alarm or info message. createFragment supplies a new
 * CreateAlarmOrInfoFragment as its content, and onCreate turns on the up navigation after the
 * inherited setup.
 */
package net.ut11.ccmp.blaulicht.features.newalarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class NewAlarmActivity extends Hilt_NewAlarmActivity {

    @Override
    public Fragment createFragment() {
        return new CreateAlarmOrInfoFragment();
    }

    /**
     * Builds an explicit intent that opens this activity from the given context and carries no
     * extras.
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, NewAlarmActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only after super.onCreate, so the inherited setup has already run when up
        // navigation is enabled.
        setHomeAsUpEnabled();
    }
}
