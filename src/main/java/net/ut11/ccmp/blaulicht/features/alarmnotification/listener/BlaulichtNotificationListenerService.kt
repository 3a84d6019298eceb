package net.ut11.ccmp.blaulicht.features.alarmnotification.listener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import net.ut11.ccmp.blaulicht.BuildConfig
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.notificationlistener.BaseNotificationListenerService
import net.ut11.ccmp.blaulicht.notificationlistener.MessageComponents
import net.ut11.ccmp.blaulicht.utils.AlarmNotificationServicesManager

class BlaulichtNotificationListenerService : BaseNotificationListenerService() {

    // --- Config ---
    override val alarmMsisdns: Array<String> = BuildConfig.ALARM_MSISDNS

    /**
     * The country code may appear with or without '+', or be replaced by a leading 0. The
     * two-digit suffix alternative accepts 100 different numbers.
     */
    override val alarmSenderRegex: Regex = Regex(BuildConfig.ALARM_SENDER_REGEX)

    // --- Abstract Method Implementation ---
    /**
     * Called when an alarm message has been identified.
     */
    override fun onAlarmMessage(messageComponents: MessageComponents) {
        // Create Alarm object
        val alarm = buildAlarm(messageComponents)

        // Trigger notifications
        val alarmNotificationServicesManager = AlarmNotificationServicesManager(this, alarm, true, null)
        alarmNotificationServicesManager.doAlert()
    }

    // --- Helper Functions ---

    /**
     * Builds an Alarm from the message components, valid for 20 minutes from the given timestamp.
     * Used in onAlarmMessage.
     */
    private fun buildAlarm(messageComponents: MessageComponents, timestamp: Long = Date().time): Alarm {
        val alarm = Alarm()
        // The 'Z' is a literal rather than a zone pattern, so the output is correct only because
        // the next line sets UTC. A new formatter is built per call, so no SimpleDateFormat
        // instance is shared.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // Use the utility to get SenderNumber
        val senderNumber = getSenderNumber(messageComponents)
        // Falls back to the raw notification sender when no number can be extracted.
        alarm.senderPhoneNumber = senderNumber ?: messageComponents.sender
        alarm.startDate = sdf.format(timestamp)
        // 20 * 60 * 1_000L = 1,200,000 ms. The L keeps the arithmetic in Long, and a start of
        // 12:00:00.000Z ends at 12:20:00.000Z.
        alarm.endDate = sdf.format(timestamp + 20 * 60 * 1_000L)
        alarm.isNeedsAcknowledgement = isAcknowledgementNeeded(messageComponents)
        alarm.infoText = messageComponents.message
        alarm.alarmType = messageComponents.alarmTypeString
        return alarm
    }
}
