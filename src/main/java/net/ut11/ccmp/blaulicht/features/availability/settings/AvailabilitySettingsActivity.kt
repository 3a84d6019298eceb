/*
 * Shows the availability settings of one customer: newIntent stores the customer id in the
 * "CUSTOMER_ID" extra, and the activity reads it back and passes it to the fragment it creates. If
 * the id is absent, the activity closes itself.
 */
package net.ut11.ccmp.blaulicht.features.availability.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AvailabilitySettingsActivity : Hilt_AvailabilitySettingsActivity() {

    companion object {
        fun newIntent(
            context: Context,
            customerId: String
        ) = Intent(context, AvailabilitySettingsActivity::class.java)
            .putExtra("CUSTOMER_ID", customerId)
    }

    /**
     * Lazy, so the intent is read on first access; the value is null when the activity was started
     * without the extra.
     */
    private val customerId by lazy { this.intent.getStringExtra("CUSTOMER_ID") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Do not open the Activity if missing data
        if (customerId == null) {
            finish()
            return
        }

        setHomeAsUpEnabled()
    }

    /**
     * The !! throws if no customer id was passed; onCreate finishes the activity in that case.
     */
    override fun createFragment() = AvailabilitySettingsFragment.newInstance(customerId!!)
}
