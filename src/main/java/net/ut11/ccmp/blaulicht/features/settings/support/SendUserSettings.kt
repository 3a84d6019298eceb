/*
 * Builds a German HTML support email and opens a mail-app chooser for it. The email reports the
 * current user, the device, the app's general settings, its alarm profiles, permissions,
 * notification channels, battery optimization, stream volumes and shared preferences. send builds
 * the text off the main thread, puts it into a SENDTO intent both as styled text and as raw HTML,
 * and starts the chooser on the main dispatcher. Every list item goes through appendSecure, which
 * drops any item containing "token" or "user_id". As a last step, every "true" and "false" in the
 * finished text becomes "Ja" or "Nein".
 */
package net.ut11.ccmp.blaulicht.features.settings.support

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ut11.ccmp.blaulicht.BuildConfig
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.VibrationSettings
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionsUtil
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.preferences.ProfileDBDataStore
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTime
import java.util.Calendar
import java.util.Locale

class SendUserSettings {
    /**
     * A configuration context with a German locale, so that getString returns the German resources
     * whatever the device language is. It also supplies the package manager and system services
     * and starts the chooser.
     */
    private val context: Context
    init {
        val context: Context = BlaulichtApp.get().createConfigurationContext(
                Configuration().apply { setLocale(Locale.GERMAN) }
        )
        this.context = context
    }
    /**
     * This is a suspend function, so it must be called from a coroutine. The message is assembled
     * on Dispatchers.Default.
     */
    suspend fun send() = withContext(Dispatchers.Default) {
        val to = context.getString(R.string.email_address_support)
        // The subject prefix and the app name are joined with no separator, so any spacing has to
        // come from the resource text.
        val subject = context.getString(R.string.settings_send_settings_mail_subject) + context.getString(R.string.app_name)
        val message = buildMessage()
        // The styled text is for mail apps that read only EXTRA_TEXT. The raw HTML goes into
        // EXTRA_HTML_TEXT below.
        val text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // SENDTO with a bare "mailto:" URI restricts the chooser to apps that handle email.
        val intent = Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
            // Calls buildMessage a second time, so the database and the settings are read again.
            putExtra(Intent.EXTRA_HTML_TEXT, buildMessage())
        }
        withContext(Dispatchers.Main.immediate) {
            // NEW_TASK is needed because this context is not an Activity, and an Activity can only
            // be started from such a context with that flag.
            val chooser = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        }
    }

    private suspend fun buildMessage(): String {
        val sb = StringBuilder()
        sb.append("<!DOCTYPE html><html><body>")
        sb.appendHeader("Liebes blaulichtSMS-Support Team,")
        // A placeholder line that the user is asked to overwrite with their problem description.
        sb.appendSubHeader("***Bitte hier Information an Support-Team eintragen***")
        sb.newLine()
        sb.append("Bitte geben Sie uns oben eine kurze Fehlerbeschreibung bzw. Informationen wie wir Ihnen weiterhelfen können.")
        sb.paragraph()
        sb.append("Hiermit übermittle ich euch meine aktuellen Einstellungen der blaulichtSMS-App:")
        sb.paragraph()
        val user = AppUser.snapshot
        sb.appendHeader("Aktueller Nutzer")
        with(user) {
            // An empty name or number is shown as a German placeholder instead of a blank line.
            sb.append(name.ifEmpty { "Kein Name" })
            sb.newLine().append(msisdn.ifEmpty { "Keine Nummer" })
            sb.paragraph()
        }
        sb.append("Gerät: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL)
        sb.newLine().append("Android: ").append(Build.VERSION.SDK_INT).append(" / ").append(Build.VERSION.RELEASE)
        sb.paragraph()
        sb.appendHeader("Einstellungen")

        with(BlaulichtModeAndGeneralPreferences.getDefault()) {
            // Vibration is reported only as "Unendlich" for ENDLESS. Every other VibrationSettings
            // value is shown as "Aus". The silent-time entry embeds an HTML fragment with its own
            // sub-headers and lists inside this list item.
            sb.appendCollection(listOf(
                    "Modus: ${getNotificationMode()}",
                    "Alarmton: ${getNotificationSound().ifEmpty { "Kein Ton" }}",
                    "Alarmtondauer: ${getAlertDuration()}",
                    "Lautstärke überschreiben: ${isOverridingSystemVolume()}, ${getAlertVolumePercent()}%",
                    "Informationston: ${getInformationSound().ifEmpty { "Kein Ton" }}, ${getInfoVolumePercent()}%, Info ist Immer-Laut: ${getInfoIsLoud()}",
                    "Vibration: ${getAlarmVibrationSettings().let { if (it == VibrationSettings.ENDLESS) "Unendlich" else "Aus" }}",
                    "TTS-Funktion: ${isTtsActive()}",
                    "Alarmdauer vor TTS: ${getPreVoiceAlertDuration()}",
                    "Max-Helligkeit: ${isMaxBrightnessEnabled()}",
                    "Taschenlampe: ${isFlashlightEnabled()}",
                    "Ruhezeiten: ${getSilentTime().getHtml()}"
            ))
        }
        sb.paragraph()

        // orEmpty turns a null result into an empty list. In that case no "Profile" header is
        // written and the loop does nothing.
        val alarmProfileGroups = BlaulichtApp.get().database.alarmProfileDao().findAllWithGroupsSuspending().orEmpty()
        if (alarmProfileGroups.isNotEmpty()) sb.appendHeader("Profile")
        alarmProfileGroups.forEach {
            val name: String = it.alarmProfile.name ?: "Kein Name"
            sb.appendSubHeader(name)
            sb.appendCollection(it.groups)

            // The !! assertion throws if a stored profile has no uid, and the whole send fails.
            val profileDataStore = ProfileDBDataStore(context, it.alarmProfile.uid!!)
            // The profile's stored settings map is copied into the data store, and the store's
            // resulting all map is listed, filtered by appendSecure.
            val settings = it.alarmProfile.settings?.toMutableMap()
            profileDataStore.updateSettings(settings, it.alarmProfile.name)
            sb.appendMap(profileDataStore.all)
            sb.newLine()
        }
        sb.paragraph()
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        sb.appendHeader("Berechtigungen")
        sb.appendSubHeader("Allgemein")
        // requestedPermissions and requestedPermissionsFlags are parallel arrays, so index i of
        // the flags belongs to permission i. A permission counts as granted when the GRANTED bit
        // is set. The !! assertions throw if either array is null.
        sb.appendCollection(packageInfo.requestedPermissions!!.mapIndexed { index, s -> "$s: ${packageInfo.requestedPermissionsFlags!![index] and PackageInfo.REQUESTED_PERMISSION_GRANTED == PackageInfo.REQUESTED_PERMISSION_GRANTED}" })
        sb.newLine()
        NotificationManagerCompat.from(context).run {
            sb.appendSubHeader("Benachrichtigungen")
            sb.append("Benachrichtigungen sind ${if (areNotificationsEnabled()) "aktiv." else "deaktiviert."}")
            sb.newLine()
        }
        // Notification channels exist only from API 26 (O), so older devices skip this section.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(NotificationManager::class.java))!!.also {
                sb.appendSubHeader("Benachrichtigungskanäle")
                // A null or empty vibration pattern is shown as "Aus". Otherwise the timings are
                // joined with commas, for example "0, 500, 250".
                sb.appendCollection(it.notificationChannels.map {
                    "Name: ${it.name},<br/>" +
                            "ID: ${it.id},<br/>" +
                            "Wichtigkeit: ${it.importance},<br/>" +
                            "Vibration: ${it.vibrationPattern?.joinToString().takeUnless { it.isNullOrEmpty() } ?: "Aus"},<br/>" +
                            "DND: ${it.canBypassDnd()}"
                })
                sb.newLine()
            }
        }
        sb.appendSubHeader("Akku")
        // When the app is not exempt from battery optimization, an empty string is inserted,
        // giving "Akku wird  optimiert." with a double space.
        sb.append("Akku wird ${if (PermissionsUtil.isIgnoringBatteryOptimization(context)) "nicht" else ""} optimiert.")
        sb.paragraph()
        sb.appendHeader("Lautstärke")
        sb.appendCollection(listOf(
                "Klingelton: ${getRelativeVolume(AudioManager.STREAM_RING)} %",
                "Alarm: ${getRelativeVolume(AudioManager.STREAM_ALARM)} %",
                "Medien: ${getRelativeVolume(AudioManager.STREAM_MUSIC)} %",
                "Benachrichtigungen: ${getRelativeVolume(AudioManager.STREAM_NOTIFICATION)} %",
                "System: ${getRelativeVolume(AudioManager.STREAM_SYSTEM)} %"
        ))
        sb.paragraph()
        sb.appendHeader("App")
        sb.appendCollection(listOf("Version: ${BuildConfig.VERSION_NAME}", "Versionsnummer: ${BuildConfig.VERSION_CODE}"))
        sb.paragraph()
        sb.appendHeader("SharedPreferences")
        sb.appendSubHeader("default")
        sb.appendMap(PreferenceManager.getDefaultSharedPreferences(context).all)
        sb.appendSubHeader("lib_preferences")
        sb.appendMap(context.getSharedPreferences("ccmp_lib_preferences", Context.MODE_PRIVATE).all)
        sb.paragraph()
        sb.append("Freundliche Grüße,<br/>").append("&#8230;")
                .append("</body></html>")

        var result = sb.toString()

        // The replacement runs over the whole document, including preference keys and values, so
        // "falsey" would become "Neiny". Uppercase "True" is left unchanged.
        result = result.replace("true", "Ja")
        result = result.replace("false", "Nein")
        return result
    }

    private fun getRelativeVolume(streamType: Int): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Integer division truncates. For example, a volume of 5 on a maximum of 7 gives 500 / 7 =
        // 71. A maximum of 0 would throw ArithmeticException.
        return audioManager.getStreamVolume(streamType) * 100 / audioManager.getStreamMaxVolume(streamType)
    }

    /**
     * Returns the builder so that calls can be chained, as in sb.newLine().append(...).
     */
    private fun StringBuilder.newLine(): StringBuilder {
        this.append("<br/>\n")
        return this
    }

    private fun StringBuilder.paragraph(): StringBuilder {
        // Two line breaks in a row stand in for a paragraph gap between sections.
        return this.newLine().newLine()
    }

    private fun StringBuilder.appendHeader(name: String) {
        append("<h2>$name</h2>")
    }

    private fun StringBuilder.appendSubHeader(name: String) {
        append("<h4>$name</h4>")
    }

    /**
     * Keys and values are written with their toString forms. An entry is dropped entirely when its
     * rendered li text contains "token" or "user_id".
     */
    private fun <K, V> StringBuilder.appendMap(m: Map<K, V>) {
        append("<ul>")
        m.forEach {
            appendSecure("<li>${it.key}: ${it.value}</li>")
        }
        append("</ul>")
    }

    /**
     * Writes each inner collection as its own separate ul list.
     */
    private fun <X> StringBuilder.appendCollections(c: Collection<Collection<X>>) {
        c.forEach {
            appendCollection(it)
        }
    }

    private fun <T> StringBuilder.appendCollection(c: Collection<T>) {
        append("<ul>")
        c.forEach { appendSecure("<li>$it</li>") }
        append("</ul>")
    }

    /**
     * Returns an HTML fragment with a sub-header and a list only for each non-empty part. When
     * there are no weekly times and no time spans, it returns an empty string.
     */
    private fun SilentTime.getHtml(): String {
        val sb = StringBuilder()
        if(weeklyTimes.isNotEmpty()) {
            sb.appendSubHeader("Wöchentlich")
            sb.appendCollection(weeklyTimes.map {
                "${toDayString(it.days)}, ${it.from}-${it.to}, Aktiv: ${it.isActive}"
            })
        }
        if(timeSpans.isNotEmpty()) {
            sb.appendSubHeader("Einmalig")
            sb.appendCollection(timeSpans.map {
                "${it.from}-${it.to}, Aktiv: ${it.isActive}"
            })
        }
        val result = sb.toString()
        sb.clear()
        return result
    }

    // Skips entries that would expose tokens or user ids
    private fun StringBuilder.appendSecure(s: String?) {
        // The check is case-sensitive and runs on the whole li string, so "<li>push_token: x</li>"
        // is skipped but "Token" would pass. A null argument passes the check and is appended by
        // StringBuilder.
        if (s != null && (s.contains("token") || s.contains("user_id"))) return
        append(s)
    }

    fun toDayString(day: Int): String {
        // Matches the Calendar day constants, SUNDAY = 1 through SATURDAY = 7. Any other value
        // gives an empty string.
        return when (day) {
            Calendar.SUNDAY -> "Sonntag"
            Calendar.MONDAY -> "Montag"
            Calendar.TUESDAY -> "Dienstag"
            Calendar.WEDNESDAY -> "Mittwoch"
            Calendar.THURSDAY -> "Donnerstag"
            Calendar.FRIDAY -> "Freitag"
            Calendar.SATURDAY -> "Samstag"
            else -> ""
        }
    }

    fun toDayString(days: IntArray): String {
        val sb = StringBuilder()
        // Day names are joined without a separator, so [MONDAY, FRIDAY] becomes "MontagFreitag".
        days.forEach { sb.append(toDayString(it)) }
        val result = sb.toString()
        sb.clear()
        return result
    }
}
