/*
 * Hosts the fragment returned by createFragment, turns on up navigation, and offers newIntent to
 * build the explicit intent that starts it.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection

import android.content.Context
import android.content.Intent
import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import kotlin.jvm.JvmStatic

import net.ut11.ccmp.blaulicht.base.BaseActivity

@AndroidEntryPoint
class AvailabilityCustomerSelectionActivity:
	BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHomeAsUpEnabled()
	}

	override fun createFragment(): AvailabilityCustomerSelectionFragment {
		return AvailabilityCustomerSelectionFragment.newInstance()
	}

	companion object {
		/**
		 * JvmStatic lets Java callers use newIntent without going through Companion.
		 */
		@JvmStatic
		fun newIntent(context: Context): Intent {
			return Intent(context, AvailabilityCustomerSelectionActivity::class.java)
		}
	}

}
