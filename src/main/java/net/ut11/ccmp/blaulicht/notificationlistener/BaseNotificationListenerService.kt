/*
 * Filters posted notifications down to recent alarm SMS and hands each accepted message to a
 * subclass through onAlarmMessage. A notification passes only if it was posted less than five
 * seconds ago, came from the default SMS app, has both a title and a text, and matches no
 * blacklist pattern. Its sender must then either match alarmSenderRegex or contain a contact name
 * looked up for alarmMsisdns. Subclasses supply the regex, the number list and the handler. After
 * a disconnect the service asks the system to rebind it.
 */
package net.ut11.ccmp.blaulicht.notificationlistener

import android.content.ComponentName
import android.content.Context
import android.provider.Telephony
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import java.util.Date
import timber.log.Timber

abstract class BaseNotificationListenerService: NotificationListenerService() {

    companion object {
        private const val POST_TIME_THRESHOLD = 5000
    }

    protected abstract val alarmSenderRegex: Regex

    protected abstract val alarmMsisdns: Array<String>

    protected abstract fun onAlarmMessage(messageComponents: MessageComponents)

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        sbn?.let {
            if (!isRecent(it)) {
                return
            }
            if (!isSmsNotification(it, this)) {
                return
            }
            val components = MessageComponents.fromBundle(it.notification.extras) ?: return
            if (!components.isAlarmMessage()) {
                return
            }
            // The names are looked up on every candidate message, before the regex check. The list
            // is empty when contacts permission is missing or when no number has a contact.
            val alarmSenderNames = ContactNameHelper(this).getContactNames(alarmMsisdns)
            if (!isSenderValid(components)) {
                // This is the fallback path for senders the regex does not match: without any
                // known contact name, the message is dropped.
                if (alarmSenderNames.isEmpty()) {
                    return
                }
                alarmSenderNames.forEach { sender ->
                    if (components.senderMatches(sender)) {
                        Timber.i("SMS alarm received: " + components)
                        onAlarmMessage(components)
                        // The return stops at the first matching name, so one message triggers
                        // onAlarmMessage at most once.
                        return
                    }
                }
                return
            }
            Timber.i("SMS alarm received: " + components)
            onAlarmMessage(components)
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        try {
            // Any failure from requestRebind is only logged, so a disconnect does not throw out of
            // this callback.
            requestRebind(ComponentName(this, javaClass))
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    private fun isRecent(sbn: StatusBarNotification): Boolean {
        // This compares the current wall-clock time with the notification's when field. For
        // example, a notification posted 4999 ms ago passes, and one posted 5000 ms ago is
        // dropped. A timestamp in the future gives a negative difference and passes.
        return (Date().time - sbn.notification.`when` < POST_TIME_THRESHOLD)
    }

    private fun isSmsNotification(sbn: StatusBarNotification, context: Context): Boolean {
        try {
            val smsPackageName = Telephony.Sms.getDefaultSmsPackage(context)
            // A null default SMS package gives false; any exception is logged and also gives
            // false.
            return smsPackageName != null && smsPackageName == sbn.packageName
        } catch (t: Throwable) {
            Timber.e(t.localizedMessage)
        }

        return false
    }

    protected fun getSenderNumber(components: MessageComponents): String? {
        // Spaces are removed before matching, so a sender shown as "0 1 2" is tested as "012". The
        // result is the first matched substring, not the whole sender.
        alarmSenderRegex.find(components.sender.replace(" ", "")).let {
            return it?.value
        }
    }

    private fun isSenderValid(components: MessageComponents): Boolean {
        return getSenderNumber(components) != null
    }

    protected fun isAcknowledgementNeeded(components: MessageComponents): Boolean {
        return getSenderNumber(components).let {
            // A matched number ending in "00" needs no acknowledgement; a sender with no regex
            // match also gives false.
            it != null && !it.endsWith("00")
        }
    }
}
