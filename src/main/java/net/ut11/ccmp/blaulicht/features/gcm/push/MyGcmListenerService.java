/*
 * Receives Firebase push messages for a logged-in user and turns each into either an alarm alert
 * or a chat notification. onMessageReceived splits on whether the data carries a non-empty
 * message_id. For an alarm, the full alarm is fetched from the server through the injected
 * ApiMethods, and LoadAlarmCallback saves it through the DAO on an IO thread before handing it to
 * AlarmNotificationServicesManager. If that fetch fails, a minimal Alarm is built from the push's
 * change text instead. Any other message is shown as a high-priority notification built from its
 * JSON body. onCreate has to run before any alarm response arrives, because it sets the DAO the
 * callback writes through.
 */
package net.ut11.ccmp.blaulicht.features.gcm.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.analytics.Analytics;
import net.ut11.ccmp.blaulicht.analytics.actions.ReceiveAlarm;
import net.ut11.ccmp.blaulicht.analytics.actions.ReceiveInfo;
import net.ut11.ccmp.blaulicht.analytics.actions.ReceiveMessage;
import net.ut11.ccmp.blaulicht.analytics.actions.ReceiveUpdate;
import net.ut11.ccmp.blaulicht.database.dao.AlarmDao;
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntityKt;
import net.ut11.ccmp.blaulicht.fcmtoken.FCMUploadWorker;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity;
import net.ut11.ccmp.blaulicht.features.gcm.Notifications;
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;
import net.ut11.ccmp.blaulicht.main.MainActivity;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.BlaulichtNotification;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.utils.AlarmNotificationServicesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@AndroidEntryPoint
public class MyGcmListenerService extends Hilt_MyGcmListenerService {
    /**
     * Keys read from the push payload's data map; message_id also decides whether a push is
     * treated as an alarm.
     */
    public static final String INTENT_EXTRA_MESSAGE_ID = "message_id";
    public static final String INTENT_EXTRA_NOTIFICATION = "notification";
    public static final String INTENT_EXTRA_CUSTOMER_ID = "customer_id";
    public static final String INTENT_EXTRA_UPDATE_ID = "update_id";

    /**
     * Set by the Hilt members injector; used only to load an alarm by its message id.
     */
    @Inject
    ApiMethods apiMethods;

    /**
     * Taken from the app database in onCreate; LoadAlarmCallback writes loaded alarms through it
     * on an IO thread.
     */
    private AlarmDao mAlarmDao;
    private final Analytics analytics = new Analytics();

    /**
     * Builds the tap action for a chat notification: with a null or empty alarm id it opens
     * MainActivity, otherwise the detail screen for that alarm, both as a new task that clears
     * activities above the target. The request code is taken from the intent's hashCode, and
     * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists.
     */
    private static PendingIntent getAlarmDetailPendingIntent(Context context, String alarmId) {

        if (TextUtils.isEmpty(alarmId)) {
            Intent intentMain = MainActivity.getIntent(context);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, intentMain.hashCode(), intentMain, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            Intent intent = AlarmDetailActivity.Companion.newIntent(context, alarmId, false, true, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

    }

    @Deprecated
    public static boolean checkVibrationIsOn(Context context) {
        // A missing setting is read as 0, so this returns true only when the system value is
        // exactly 1.
        return 1 == Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
    }

    @Deprecated
    public static void cancelNotification(String alarmID) {
        NotificationManager notificationManager = (NotificationManager) BlaulichtApp.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Android cancels only a notification posted under the same id, so this mapping has to
        // match the one used when the alarm was shown.
        notificationManager.cancel(Alarm.convertAlarmIdToAlarmNotificationId(alarmID));

        // Stop Playing media and vibration.
        AlarmNotificationServicesManager.stopAlarmServices(BlaulichtApp.get(), true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LoadAlarmCallback writes through this DAO, so it must be set before any alarm response
        // comes back.
        mAlarmDao = BlaulichtApp.get().getDatabase().alarmDao();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Timber.d("onMessageReceived: GCM received");
        Map<String, String> data = message.getData();
        // Pushes for a user without a valid session are dropped entirely, alarms included.
        if (!AppUser.getSnapshot().isValid()) {
            Timber.w("user not logged in");
            return;
        }
        String messageID = data.get(INTENT_EXTRA_MESSAGE_ID);
        String notification = data.get(INTENT_EXTRA_NOTIFICATION);

        // For an alarm, the alarm itself is reloaded from the server, and only the notification's
        // body is kept, passed on as change text.
        if (isAlarm(messageID)) {
            String updateId = data.get(INTENT_EXTRA_UPDATE_ID);
            String customerId = data.get(INTENT_EXTRA_CUSTOMER_ID);
            BlaulichtNotification parsedNotification = parseNotification(notification);
            // When the payload has no notification field, Gson returns null and the callback gets
            // no change text, so a failed load later raises no fallback alert.
            apiMethods.loadAlarmByMessageID(messageID).enqueue(new LoadAlarmCallback(updateId, customerId, parsedNotification != null ? parsedNotification.body : null));

        } else {
            analytics.registerAction(new ReceiveMessage());
            String receivedTime = data.get("google.sent_time");
            // google.sent_time holds the send time in milliseconds; when it is absent the local
            // receive time is used, so the notification time falls back to now.
            long when = receivedTime != null ? Long.parseLong(receivedTime) : System.currentTimeMillis();
            displayNotification(notification, when);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Timber.d("Scheduling FCM Upload worker with: %s", token);
        // The token value is only logged here; uploading is left to FCMUploadWorker, scheduled
        // with the application context.
        FCMUploadWorker.enqueue(getApplicationContext());
    }

    private BlaulichtNotification parseNotification(String json) {
        // Uses the app-wide Gson instance; a null json string yields null.
        return BlaulichtApp.get().getGson().fromJson(json, BlaulichtNotification.class);
    }

    /**
     * Checks if the GCM data corresponds to an alarm or not
     *
     * @param messageID the message ID, or null if this the GCM is not an alarm
     * @return true if this is an alarm, false otherwise
     */
    private boolean isAlarm(String messageID) {
        // Null and empty ids both count as not an alarm.
        return !TextUtils.isEmpty(messageID);
    }

    /**
     * Display the notification for a message
     *
     * @param notification JSON string representing a {@link BlaulichtNotification}
     */
    private void displayNotification(String notification, long when) {
        // A message without a notification payload produces no notification and no chat broadcast.
        if (TextUtils.isEmpty(notification)) {
            return;
        }

        Context context = getBaseContext();
        BlaulichtNotification blaulichtNotification = parseNotification(notification);

        String title = blaulichtNotification.title;
        String message = blaulichtNotification.body;
        // The chat broadcast goes out before the sender check, so it is sent even when no
        // notification is shown.
        Notifications.broadcastNewChatMessageIntent();

        String displayName = AppUser.getSnapshot().getDisplayName();
        // A body that starts with the user's display name is taken as the user's own message and
        // is not notified, e.g. display name "Station 3" and body "Station 3: on our way". An
        // empty display name turns this check off, since every string starts with an empty prefix.
        if (!displayName.isEmpty() && message != null && message.startsWith(displayName)) {
            Timber.d("User is sender.");

        } else {
            NotificationCompat.Builder builder = NotificationUtil.getNotificationBuilder(context);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setTicker(message);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.mipmap.ic_launcher_white);
            // The LED blinks red, 500 ms on and 100 ms off; sound and vibration use the system
            // defaults.
            builder.setLights(Color.RED, 500, 100);
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            builder.setContentIntent(getAlarmDetailPendingIntent(context, blaulichtNotification.alarmId));
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setWhen(when);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notificationFinal = builder.build();
            if (manager != null) {
                // Posted with a null tag and an id derived from the alarm id, so a later message
                // whose alarm maps to the same id replaces the earlier notification instead of
                // adding another.
                manager.notify(null, Alarm.convertAlarmIdToAlarmChatNotificationId(blaulichtNotification.alarmId), notificationFinal);
            }
        }
    }

    /**
     * Starts the alert for the given alarm.
     *
     * @param alarm        the alarm to display
     * @param updateID     the alarm update ID, or null if not an update
     * @param isFallback   true if the alarm could not be loaded and was built from the push data
     * @param updateInfos the text describing the changes
     */
    private void notifyUser(Alarm alarm, String updateID, boolean isFallback, String updateInfos) {
        AlarmNotificationServicesManager alarmNotificationServicesManager = new AlarmNotificationServicesManager(this, alarm, isFallback, updateID, updateInfos);

        // The whole alert is handed to AlarmNotificationServicesManager; only fallback alarms
        // built from push data pass the explicit value 15, while loaded alarms pass null.
        alarmNotificationServicesManager.doAlert(isFallback ? Integer.valueOf(15) : null);

    }

    /**
     * A callback that handles the callback from the alarm load request
     */
    private class LoadAlarmCallback implements Callback<Alarm> {
        private final String updateId;
        private final String customerId;
        /**
         * For updates this already holds the rewritten bulleted summary. The same text becomes the
         * alarm's info text when the load fails.
         */
        private final String changesText;

        LoadAlarmCallback(String updateId, String customerId, String changesText) {
            this.updateId = updateId;
            this.customerId = customerId;
            // we only need to do this on an actual change
            this.changesText = updateId != null && changesText != null ? parseChangesText(changesText) : changesText;
        }

        /**
         * Turns the server's raw change description into a localized list by keyword search. For
         * example, "groups, geolocation" becomes the update_explain heading and a colon, then one
         * "* " line each for all_address and all_groups. Lines always follow the order address,
         * text, groups, number, whatever the input order. When no keyword matches, the raw text is
         * returned unchanged.
         */
        private String parseChangesText(String changesText) {
            Context context = getApplicationContext();

            if (context == null) {
                // An empty result later counts as no change text, so a failed load then raises no
                // fallback alert.
                return "";
            }

            boolean hasChangedGeo = changesText.contains("geolocation");
            boolean hasChangedInfo = changesText.contains("info text");
            boolean hasChangedGroup = changesText.contains("groups");
            boolean hasChangedAddress = changesText.contains("additional msisdns");

            StringBuilder builder = new StringBuilder();

            if (hasChangedAddress || hasChangedGeo || hasChangedGroup || hasChangedInfo) {
                builder.append(context.getString(R.string.update_explain));
                builder.append(":");
                builder.append(System.lineSeparator());

                if (hasChangedGeo) {
                    builder.append("* ");
                    builder.append(context.getString(R.string.all_address));
                    builder.append(System.lineSeparator());
                }
                if (hasChangedInfo) {
                    builder.append("* ");
                    builder.append(context.getString(R.string.all_text));
                    builder.append(System.lineSeparator());
                }
                if (hasChangedGroup) {
                    builder.append("* ");
                    builder.append(context.getString(R.string.all_groups));
                    builder.append(System.lineSeparator());
                }
                if (hasChangedAddress) {
                    builder.append("* ");
                    builder.append(context.getString(R.string.all_number));
                    builder.append(System.lineSeparator());
                }
                return builder.toString();
            }
            return changesText;
        }

        @Override
        public void onResponse(Call<Alarm> call, Response<Alarm> response) {

            // Any status outside 200–299 falls back to the push data, the same as a network
            // failure.
            if (!response.isSuccessful()) {
                notificationFallback();
                return;
            }

            Alarm alarm = response.body();
            // A successful response with an empty body is only logged and reported; unlike a
            // failed request it raises no alert at all.
            if (alarm == null) {
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Alarm is null"));
                Timber.e("Alarm is null");
                return;
            }

            // Updates are counted separately from new alarms, and new alarms are split into info
            // and alarm.
            if (updateId != null) {
                analytics.registerAction(new ReceiveUpdate());
            } else {
                if (alarm.isInfo()) {
                    analytics.registerAction(new ReceiveInfo());
                } else {
                    analytics.registerAction(new ReceiveAlarm());
                }
            }

            // The alarm is saved on an IO thread before the user is alerted. If saving fails, the
            // error is logged and reported and the alert still goes out. With no observeOn,
            // notifyUser runs on the IO scheduler thread, not the main thread.
            Completable.fromRunnable(() -> mAlarmDao.insertOrUpdateAlarm(AlarmEntityKt.asEntity(alarm)))
                       .subscribeOn(Schedulers.io())
                       .subscribe(
                               () -> notifyUser(alarm, updateId, false, changesText),
                               error -> {
                                   Timber.e(error);
                                   FirebaseCrashlytics.getInstance().recordException(error);
                                   notifyUser(alarm, updateId, false, changesText);
                               }
                               );

        }

        /**
         * Handle the notification of the user in the event the alarm could not be loaded
         */
        private void notificationFallback() {
            // With missing or empty change text there is nothing to show, so no alert is raised.
            if (TextUtils.isEmpty(changesText)) {
                return;
            }

            // The alarm built here carries only the change text, the customer id and an empty
            // sender number, and uses the update id as its alarm id. It is flagged as a fallback
            // when the alert is raised.
            Alarm alarm = new Alarm();
            alarm.setInfoText(changesText);
            alarm.setCustomerId(customerId);
            alarm.setSenderPhoneNumber("");
            alarm.setAlarmId(updateId);

            notifyUser(alarm, updateId, true, changesText);
        }

        @Override
        public void onFailure(Call<Alarm> call, Throwable t) {
            // Retrofit calls this for network errors and for exceptions while building the request
            // or reading the response; it falls back the same way as a failed status.
            notificationFallback();
            Timber.d("failed loading alarm details");
        }
    }
}
