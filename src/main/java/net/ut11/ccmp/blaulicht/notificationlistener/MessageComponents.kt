/*
 * Splits an SMS notification into a sender, taken from the title, and a message, taken from the
 * text, and then classifies the message. fromBundle returns null unless both extras are present.
 * isAlarmMessage rejects texts that match any blacklist pattern, and alarmTypeString separates
 * info texts from alarms. The class is Parcelable through @Parcelize.
 */
package net.ut11.ccmp.blaulicht.notificationlistener

import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageComponents(val sender: String, val message: String) : Parcelable {

    companion object {

        /**
         * This matches a message that ends with "(" followed later by "/i)". For example, "Text
         * (AB/i)" counts as info.
         */
        private const val INFOTEXT_REGEX = ".*\\(.*[/]i\\)$"

        fun fromBundle(bundle: Bundle): MessageComponents? {
            val from: String = bundle.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() ?: return null
            var message: MessageComponents? = null
            bundle.getCharSequence(NotificationCompat.EXTRA_TEXT)?.let { text ->
                message = MessageComponents(from, text.toString())
            }
            return message
        }

        private val ALARM_MESSAGE_BLACKLIST: Array<Regex> = arrayOf(
            Regex("^<#> Dein (BLAULICHT|SAFE_REACH)-PIN lautet: \\d{4}\n.*\$"),
            Regex("^Zur Zeit ist kein Alarm aktiv auf den Sie antworten können! \\(system\\)\$"),
            Regex("^Alarm von \\d+ mit \\d+ Teilnehmern beendet. Zustellungen: \\d+ von \\d+ \\(system\\)\$"),
            Regex("^Leider konnte die Alarmierung nicht ausgelöst werden!\nFehler: .+ \\(system\\)\$")
        )
    }

    fun isAlarmMessage(): Boolean {
        ALARM_MESSAGE_BLACKLIST.forEach {
            // containsMatchIn is used, but each pattern is anchored with ^ and $ without
            // MULTILINE, so effectively the whole message must match.
            if (it.containsMatchIn(message)) {
                return false
            }
        }
        return true
    }

    val alarmTypeString: String
        get() {
            return when {
                // DOT_MATCHES_ALL lets .* span newlines, and matches requires the entire message
                // to fit. A multi-line message is therefore info when its very end is "(...\/i)".
                Regex(INFOTEXT_REGEX, RegexOption.DOT_MATCHES_ALL).matches(message) -> "info"
                else -> "alarm"
            }
        }

    fun senderMatches(name: String): Boolean {
        // This is a plain substring check, so a name "Fire" matches the sender "Fire Station".
        return sender.contains(name)
    }
}
