/*
 * Cycles the stored notification mode to the next entry each time this broadcast arrives, then
 * rebuilds the notification-mode widget. onReceive reads and writes the mode through the default
 * preferences object. refreshAppWidget asks NotificationModeWidgetProvider for fresh views and
 * pushes them to every instance of that widget.
 */
package net.ut11.ccmp.blaulicht.features.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences

class NotificationModeChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val modeAndGeneralPreferences = BlaulichtModeAndGeneralPreferences.getDefault();
        val oldValueIndex = modeAndGeneralPreferences.getNotificationMode().value;
        // The stored mode's value is used as an index into the entries and wraps around: with
        // three entries and value 2, (2 + 1) % 3 gives index 0.
        val newValueIndex = (oldValueIndex + 1) % NotificationMode.entries.size
        modeAndGeneralPreferences.setNotificationMode(NotificationMode.entries[newValueIndex])

        refreshAppWidget(context)
    }

    companion object{
        fun refreshAppWidget(context: Context) {
            val remoteViews = NotificationModeWidgetProvider.updateWidgetData(context)
            val thisWidget = ComponentName(
                context,
                NotificationModeWidgetProvider::class.java
            )
            AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, remoteViews)
        }
    }
}
