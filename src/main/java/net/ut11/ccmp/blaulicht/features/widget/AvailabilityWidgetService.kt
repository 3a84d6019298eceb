package net.ut11.ccmp.blaulicht.features.widget

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Serves the rows of the availability widget's list.
 */
class AvailabilityWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return AvailabilityRemoteViewsFactory(applicationContext)
    }
}
