/*
 * Handles two broadcasts for the availability widget. A reload broadcast refreshes the widget
 * through AvailabilityWidgetProvider. A change broadcast reads a customer id and a status and
 * passes them to a newly built AvailabilityRepository. Any other action, a null intent or a
 * missing extra makes it return without doing anything.
 */
package net.ut11.ccmp.blaulicht.features.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository

import timber.log.Timber

class AvailabilityIntentReceiver : BroadcastReceiver() {

    companion object {
        /**
         * These keys are shared with AvailabilityRemoteViewsFactory, which writes them into each
         * button's fill-in intent.
         */
        const val ACTION_AVAILABILITY_CHANGE = "net.ut11.ccmp.blaulicht.AVAILABILITY_CHANGED"
        const val EXTRA_CUSTOMER_ID = "CUSTOMER_ID"
        const val EXTRA_STATUS = "STATUS_AV"

        const val ACTION_AVAILABILITY_RELOAD = "net.ut11.ccmp.blaulicht.AVAILABILITY_RELOAD"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Checked before the change path; a null context skips the refresh but still returns.
        if (intent?.action == ACTION_AVAILABILITY_RELOAD) {
            Timber.d("Reloading widget.")

            context?.let { AvailabilityWidgetProvider.refresh(it) }
            return
        }

        if (intent == null || intent.action != ACTION_AVAILABILITY_CHANGE) return

        val customerId = intent.getStringExtra(EXTRA_CUSTOMER_ID) ?: return

        // API 33 and later use the typed lookup. Older versions cast with as?, so an extra of the
        // wrong type becomes null and the broadcast is dropped.
        val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_STATUS, AvailabilityStatus::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_STATUS) as? AvailabilityStatus
        } ?: return

        Timber.d("Updating availability for $customerId with $status.")

        // A repository is built for each broadcast from the app's shared API client and database.
        AvailabilityRepository(
            BlaulichtApp.get().apiRequests,
            BlaulichtApp.get().database
        ).updateAvailabilityStatus(customerId, status).subscribe()
    }
}
