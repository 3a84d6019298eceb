/*
 * Opens an availability overview screen for one customer. newIntent stores the customer id under
 * the "CUSTOMER_ID" extra, onCreate finishes the activity when that extra is absent, and
 * createFragment passes the id to AvailabilityOverviewFragment.newInstance.
 */
package net.ut11.ccmp.blaulicht.features.availability.overview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class AvailabilityOverviewActivity : Hilt_AvailabilityOverviewActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context, customerId: String): Intent = Intent(context, AvailabilityOverviewActivity::class.java)
            .putExtra("CUSTOMER_ID", customerId)
    }

    /**
     * The id is read from the launching intent on first access and then cached. It is null when
     * the intent has no string under that key.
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

    override fun createFragment() = AvailabilityOverviewFragment.newInstance(customerId!!)
}
