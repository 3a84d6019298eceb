package net.ut11.ccmp.blaulicht.features.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import net.ut11.ccmp.blaulicht.R

/**
 * Implementation of App Widget functionality.
 */
class AvailabilityWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.availability_widget)

            // Set up the intent that starts the AvailabilityWidgetService, which provides
            // the views for this collection.
            val intentRemote = Intent(context, AvailabilityWidgetService::class.java).apply {
                // Add the widget ID to the intent extras.
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Setting data to the intent's own URI makes each widget's intent unique. Intent
                // equality ignores extras, so without this every widget ID would share one list
                // adapter.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }
            views.setTextViewText(R.id.tv_title, context.getString(R.string.availability_title))
            views.setImageViewResource(R.id.iv_reload, R.drawable.widget_reload)
            // The empty view is displayed when the collection has no items.
            views.setEmptyView(R.id.list, R.id.tv_empty)
            // Set up the RemoteViews object to use a RemoteViews adapter.
            // This adapter connects
            // to a RemoteViewsService through the specified intent.
            // This is how you populate the data.
            views.setRemoteAdapter(R.id.list, intentRemote)
            // Here we do some other intent-filling, letting us update the widget elsewhere.
            val intentReload = Intent(context, AvailabilityIntentReceiver::class.java).apply {
                action = "net.ut11.ccmp.blaulicht.AVAILABILITY_RELOAD"
                // The URI of intentRemote carries the widget ID. This keeps each widget's reload
                // PendingIntent distinct even though all use request code 0.
                data = Uri.parse(intentRemote.toUri(Intent.URI_INTENT_SCHEME))
            }
            // With FLAG_UPDATE_CURRENT, intents that compared equal would overwrite one another's
            // PendingIntent instead of getting their own.
            val reloadPendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context, 0, intentReload,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.iv_reload, reloadPendingIntent)
            // The template is FLAG_MUTABLE because list items supply fill-in intents. An immutable
            // template would not receive their extras.
            val clickIntent = Intent(context, AvailabilityIntentReceiver::class.java).apply {
                action = "net.ut11.ccmp.blaulicht.AVAILABILITY_CHANGED"
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }
            // Bind a click listener template for the contents of the collection view.
            views.setPendingIntentTemplate(
                R.id.list, PendingIntent.getBroadcast(context, 0, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            )

            // Tell the AppWidgetManager to perform an update on the current widget.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        // Restored widgets get new IDs, so their list data is reloaded.
        context?.let { refresh(it) }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.let { refresh(it) }
    }

    companion object {
        fun refresh(context: Context) {
            val mgr = AppWidgetManager.getInstance(context)
            val cn = ComponentName(context.applicationContext, AvailabilityWidgetProvider::class.java)
            // Covers every placed instance of this provider. If none exist, the ID array is empty.
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.list)
        }
    }
}
