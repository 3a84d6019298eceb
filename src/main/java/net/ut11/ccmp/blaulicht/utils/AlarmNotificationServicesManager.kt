/*
 * Shows the notification for one alarm or info message. doAlert does all its work inside one
 * RxJava Completable on the io scheduler. It first picks the preferences: a matching alarm profile
 * when the raw mode is CUSTOM, otherwise the defaults. It then builds the notification text,
 * content intent and answer actions, turns them into AlarmSettings through AlarmSettingBuilder,
 * starts AlarmNotificationService, and may open PopupActivity. The preferences field is written at
 * the start of that chain and read later by showPopupActivity, so it must be loaded first. The
 * companion only stops the service.
 */
package net.ut11.ccmp.blaulicht.utils

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.text.TextUtils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmanswer.SendSmsDialogActivity
import net.ut11.ccmp.blaulicht.features.alarmnotification.AlarmNotificationService
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmAction
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmText
import net.ut11.ccmp.blaulicht.features.gcm.notification.AlarmNotificationDetailReceiver
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupActivity
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.AlarmTypeUiHelper
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.preferences.ProfileDBDataStore
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtDate
import net.ut11.ccmp.blaulicht.utils.handler.AlarmTextHandler

import timber.log.Timber

class AlarmNotificationServicesManager @JvmOverloads constructor(private val context: Context,
                                       private val alarm: Alarm,
                                       private val fromSms: Boolean,
                                       private val updateId: String? = null,
                                       private val changesText: String? = null) {

    /**
     * Set at the start of doAlert's runnable; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: BlaulichtModeAndGeneralPreferences

    /**
     * durationOverride goes only to AlarmSettingBuilder; the popup's duration always comes from
     * getAlertDuration.
     */
    fun doAlert(durationOverride: Int? = null) {
        // The runnable blocks on a database query, so subscribeOn(io) keeps it off the caller's
        // thread; any exception is recorded in Crashlytics and not rethrown.
        Completable.fromRunnable {
            preferences = loadPreferences()

            val notificationMode = preferences.getNotificationMode()

            val isAlarm = !alarm.isInfo
            // Sound is requested unless the mode is SILENT.
            val alarmText = buildNotification(notificationMode != NotificationMode.SILENT, alarm, context)
            // Updates pass no audio URL, so the audio message is not played again.
            val audioUrl = if (updateId == null) alarm.audioUrl else null

            val alarmSettings = AlarmSettingBuilder(preferences)
                .buildAlarmSettings(alarm.getAlarmNotificationId(), notificationMode, alarm.isInfo.not(), alarmText, audioUrl, durationOverride)
            AlarmNotificationService.start(context, alarmSettings)

            // Alarms open the popup only if showAlarmPopup is set, and info messages only if
            // showInfoPopup is set.
            if ((preferences.showAlarmPopup() && isAlarm) || (preferences.showInfoPopup() && !isAlarm))
                showPopupActivity(alarm, fromSms, getAlarmDurationInSeconds(preferences.getAlertDuration(), alarm.startDate, alarm.endDate), changesText)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({}, FirebaseCrashlytics.getInstance()::recordException)
    }

    /**
     * A value of zero or more is returned unchanged; a negative value means the duration is taken
     * from the alarm's times. Example: start 10:00:00 and end 10:05:00 give 300 s. A missing start
     * counts as now, and a missing end or one before the start gives 1800 s.
     */
    private fun getAlarmDurationInSeconds(alarmDurationInSeconds: Int, alarmStart: String?, alarmEnd: String?): Int {
        if (alarmDurationInSeconds >= 0) return alarmDurationInSeconds

        val startTs = (BlaulichtDate.getUtcDate(alarmStart) ?: Date()).time
        val endTs = BlaulichtDate.getUtcDate(alarmEnd)?.time
        return if (endTs == null || endTs < startTs) {
            // Fall back to 30 minutes without a valid end date
            30 * 60
        } else {
            ((endTs - startTs) / 1000).toInt()
        }
    }

    private fun loadPreferences(): BlaulichtModeAndGeneralPreferences {
        // The defaults depend on whether this is an alarm or an info message and on the customer.
        var preferences = BlaulichtModeAndGeneralPreferences.getDefault(!alarm.isInfo, alarm.customerId)

        // The raw mode is checked, so a profile is only looked for when CUSTOM is stored; if none
        // matches, the defaults are used.
        if (preferences.getRawNotificationModeValue() == NotificationMode.CUSTOM) {
            val customPreferences = tryFindMatchingProfile()
            if (customPreferences != null) return customPreferences
        }

        return preferences
    }

    private fun tryFindMatchingProfile(): BlaulichtModeAndGeneralPreferences? {
        // Without a customer id or with no alarm groups there is nothing to match, so the defaults
        // apply.
        val customerId = alarm.customerId ?: return null
        val alarmGroups = alarm.alarmGroups ?: return null
        if (alarmGroups.isEmpty()) return null

        val database = BlaulichtApp.get().database.alarmProfileDao()
        val alarmGroupCodes = alarmGroups.map { it.code }
        // Matches a profile of this customer that has any of the alarm's group codes; blockingGet
        // is allowed because doAlert runs this on the io scheduler.
        val matchingProfile = database.findAllAlarmProfileGroupsByCustomerIdAndAnyGroupCode(customerId, alarmGroupCodes).blockingGet()
        if (matchingProfile == null) {
            Timber.d("No alarm profile found")
            return null
        }
        Timber.d("Found alarm profile: $matchingProfile")

        val profileDBDataStore = ProfileDBDataStore(context, matchingProfile.uid!!)
        // The profile's settings and name are copied into a store keyed by its uid, and that store
        // backs the custom preferences.
        profileDBDataStore.updateSettings(matchingProfile.settings?.toMutableMap(), matchingProfile.name)
        return BlaulichtModeAndGeneralPreferences.getCustom(profileDBDataStore, !alarm.isInfo, customerId)
    }

    private fun showPopupActivity(alarm: Alarm, fromSms: Boolean, alarmDurationInSeconds: Int, changesText: String?) {
        // The loud flag comes from the preferences loaded in doAlert.
        val intent = PopupActivity.newIntent(
            context,
            alarm,
            fromSms,
            preferences.isLoudNotificationMode(),
            updateId,
            alarmDurationInSeconds,
            changesText
        )
        context.startActivity(intent)
    }

    private fun buildNotification(playSound: Boolean, alarm: Alarm, context: Context): AlarmText {
        val title = AlarmTypeUiHelper.getAlarmTitle(alarm)
        // True when audioUrl is neither null nor empty.
        val hasAudioMessage = TextUtils.isEmpty(alarm.audioUrl).not()
        val details = if (alarm.isInfo) context.getString(R.string.alarmdetail_alarm_type_info) else context.getString(
            R.string.alarmdetail_alarm_type_alarm
        )
        val alarmText = AlarmTextHandler.getFullAlarmText(alarm)
        // An audio message with a null or blank text gives the audio-only string. Otherwise an
        // update puts the changes text and a line separator before the alarm text: changesText "X"
        // and text "Y" give "X", newline, "Y".
        val body = if (hasAudioMessage && alarmText.isNullOrBlank())
            context.getString(R.string.alarm_notification_audio_only)
        else StringBuilder().apply {
            if (updateId != null) {
                if (!changesText.isNullOrEmpty()) {
                    append(changesText).append(System.lineSeparator())
                }
                append(alarmText)
            } else {
                append(alarmText)
            }
        }.toString()
        // Alarms without an id open MainActivity; the rest go to the detail receiver, with the
        // alarm's notification id as request code, so each notification keeps its own alarm.
        val intent = if (alarm.alarmId == null) {
            val mainActivityIntent = MainActivity.getIntent(context).setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP)
            // Every alarm without an id shares request code 10010, and FLAG_UPDATE_CURRENT makes
            // the newest intent replace the extras of the earlier one.
            PendingIntent.getActivity(context, 10010, mainActivityIntent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
        } else {
            PendingIntent.getBroadcast(
                context,
                alarm.alarmNotificationId,
                AlarmNotificationDetailReceiver.newIntent(context, alarm),
                FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
            )
        }

        val responseActions = getResponseActions(alarm)
        return AlarmText(title, body, details, intent, responseActions, playSound)
    }

    private fun getResponseActions(alarm: Alarm): List<AlarmAction> {
        // Yes and no actions are added only when the alarm needs acknowledgement; otherwise the
        // notification has no actions.
        return if (alarm.isNeedsAcknowledgement) {
            listOf(
                responseAction(alarm, R.string.alarmdetail_yes_button, R.drawable.ic_answer_yes),
                responseAction(alarm, R.string.alarmdetail_no_button, R.drawable.ic_answer_no)
            )
        } else {
            emptyList()
        }
    }

    private fun responseAction(alarm: Alarm, @StringRes responseResId: Int, @DrawableRes icon: Int): AlarmAction {
        // The same localized text serves as the action label and as the answer handed to
        // SendSmsDialogActivity.
        val response = context.getString(responseResId)
        val intent = SendSmsDialogActivity.newIntent(context, alarm, response, false)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        // The request code combines the alarm's notification id with the string id, so each alarm's
        // yes and no get their own PendingIntents.
        val pendingIntent = PendingIntent.getActivity(
            context,
            31 * alarm.alarmNotificationId + responseResId,
            intent,
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )

        return AlarmAction(response, icon, pendingIntent)
    }

    companion object {
        @JvmStatic
        fun stopAlarmServices(context: Context) {
            stopAlarmServices(context, false)
        }

        @JvmStatic
        fun stopAlarmServices(context: Context, removeNotification: Boolean) {
            AlarmNotificationService.stop(context, removeNotification)
        }
    }
}
