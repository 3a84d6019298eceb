/*
 * Hosts NumberInputFragment with the toolbar hidden and passes the isNewNumber flag from its
 * intent into the fragment. The back press and the home button both replace this screen with
 * RegistrationActivity instead of returning to the previous activity.
 */
package net.ut11.ccmp.blaulicht.features.registration.numberinput;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

import net.ut11.ccmp.blaulicht.base.BaseActivity;
import net.ut11.ccmp.blaulicht.features.registration.registrationinfo.RegistrationActivity;

@AndroidEntryPoint
public class NumberInputActivity extends BaseActivity {
	private static final String EXTRA_ISNEWNUMBER = "isNewNumber";

	public static Intent newIntent(final Context context, boolean isNewNumber){
		Intent intent = new Intent(context, NumberInputActivity.class);
		intent.putExtra(EXTRA_ISNEWNUMBER, isNewNumber);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeAsUpEnabled();
		hideToolbar();
	}

	@Override
	public Fragment createFragment() {
		// Uses false when the intent lacks the extra.
		return NumberInputFragment.newInstance(getIntent().getBooleanExtra(EXTRA_ISNEWNUMBER, false));
	}

	@Override
	public void onBackPressed() {
		goHome();
	}

	private void goHome() {
		// Finishing after the start removes this screen, so back from RegistrationActivity does
		// not return here.
		this.startActivity(RegistrationActivity.newIntent(this, false));
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			goHome();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
