/*
 * Renders a home-screen widget that shows the current notification mode's icon and title. A tap on
 * the widget background sends a broadcast to NotificationModeChangedReceiver. updateWidgetData
 * reads the mode from the default preferences on every call and builds a new RemoteViews, and
 * onUpdate pushes that view to each widget id the system passes in. Because updateWidgetData is
 * public and static, code outside the widget's update cycle can also call it.
 */
package net.ut11.ccmp.blaulicht.features.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode;
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences;

/**
 * Implementation of App Widget functionality.
 */
public class NotificationModeWidgetProvider extends AppWidgetProvider {

    /**
     * Action string set on the explicit intent that createPendingToggleIntent sends to the
     * receiver.
     */
    private static final String ACTION_TOGGLE_SETTINGS = "net.ut11.ccmp.blaulicht.TOGGLE_ALARM_SETTING";

    public static RemoteViews updateWidgetData(Context context) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_alarm_mode);

        NotificationMode notificationMode = BlaulichtModeAndGeneralPreferences.Companion.getDefault().getNotificationMode();

        views.setOnClickPendingIntent(
                R.id.background,
                createPendingToggleIntent(context));

        views.setImageViewResource(R.id.ivAlarmSetting, notificationMode.getIconResId());
        views.setTextViewText(R.id.tvLogo, context.getString(notificationMode.getTitleResId()));

        return views;
    }

    /**
     * Uses request code 0 with FLAG_UPDATE_CURRENT, so repeated calls refer to the same
     * PendingIntent instead of creating new ones. FLAG_IMMUTABLE stops the sender of the
     * PendingIntent from changing the intent.
     */
    private static PendingIntent createPendingToggleIntent(Context context) {
        return PendingIntent.getBroadcast(
                context,
                0,
                new Intent(context, NotificationModeChangedReceiver.class).setAction(ACTION_TOGGLE_SETTINGS),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * updateWidgetData ignores the widget id, so every instance shows the same content, although a
     * separate RemoteViews is built for each id.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // update the widgets content
            appWidgetManager.updateAppWidget(appWidgetId, updateWidgetData(context));
        }
    }
}
