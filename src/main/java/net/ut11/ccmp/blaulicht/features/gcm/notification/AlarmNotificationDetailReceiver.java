/*
 * Handles the tap on an alarm notification: it stops the alarm services, then opens the detail
 * screen for the alarm carried in the broadcast.
 */
package net.ut11.ccmp.blaulicht.features.gcm.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.utils.AlarmNotificationServicesManager;

/**
 * Helper for creating intent of opening detail activity from notification
 */
public class AlarmNotificationDetailReceiver extends BroadcastReceiver {

    public static final String EXTRA_ALARM = "alarm";
    public static final String ACTION_OPEN_DETAIL = "open_detail";

    @NonNull
    public static Intent newIntent(Context context, Alarm alarm) {
        // The explicit component means only this receiver gets the broadcast; the alarm travels as
        // a serialized extra that onReceive reads back.
        return new Intent(context, AlarmNotificationDetailReceiver.class)
                .putExtra(EXTRA_ALARM, alarm)
                .setAction(ACTION_OPEN_DETAIL);
    }

    @Override
    public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
        // Broadcasts with any other action are ignored and stop nothing.
        if (!ACTION_OPEN_DETAIL.equals(intent.getAction())) return;

        AlarmNotificationServicesManager.stopAlarmServices(context, true);

        Alarm alarm = (Alarm) intent.getSerializableExtra(EXTRA_ALARM);
        String alarmID = alarm.getAlarmId();
        Intent targetIntent = AlarmDetailActivity.Companion.newIntent(context, alarmID, false, true, false);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP with
        // SINGLE_TOP reuses a detail screen already in the task instead of stacking another one.
        targetIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(targetIntent);

    }
}
