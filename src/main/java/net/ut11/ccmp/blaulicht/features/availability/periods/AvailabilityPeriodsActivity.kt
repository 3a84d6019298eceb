/*
 * Opens the availability periods screen for one customer. newIntent stores the customer id under
 * the "CUSTOMER_ID" extra, onCreate finishes the activity when that extra is missing, and
 * createFragment passes the id to AvailabilityPeriodsFragment.newInstance.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class AvailabilityPeriodsActivity : Hilt_AvailabilityPeriodsActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context, customerId: String): Intent = Intent(context, AvailabilityPeriodsActivity::class.java)
            .putExtra("CUSTOMER_ID", customerId)
    }

    /**
     * The id is read once from the launching intent and cached. It is null if no string was stored
     * under that key.
     */
    private val customerId: String? by lazy {
        intent.getStringExtra("CUSTOMER_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (customerId == null) {
            finish()
        } else {

            setHomeAsUpEnabled()
        }
    }

    override fun createFragment() = AvailabilityPeriodsFragment.newInstance(customerId!!)
}
