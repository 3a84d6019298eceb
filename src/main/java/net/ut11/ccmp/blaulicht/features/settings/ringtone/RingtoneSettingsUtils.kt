/*
 * Helpers that map a bundled raw sound name to an android.resource URI and a stored sound value to
 * a display title. getCurrentSoundName tries four cases in order. An empty value is shown as
 * silent, then bundled extra sounds are matched by URI, then the value is looked up through
 * RingtoneManager. If no title is found, the raw value itself is shown.
 */
package net.ut11.ccmp.blaulicht.features.settings.ringtone

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import net.ut11.ccmp.blaulicht.R
import timber.log.Timber

object RingtoneSettingsUtils {

    /**
     * Returns an [Uri] which points to the raw resource [name].
     * @throws IllegalArgumentException if illegal name given
     */
    @Throws(IllegalArgumentException::class)
    fun uriFromRaw(context: Context, name: String): Uri {
        val resId: Int = context.resources.getIdentifier(name, "raw", context.packageName)
        // getIdentifier returns 0 when no raw resource has this name.
        if (resId == 0) {
            throw IllegalArgumentException("Unknown sound file '$name'")
        }
        Timber.d("ExtraRingtone File Uri: $resId, Name: $name")
        return Uri.parse("android.resource://" + context.packageName + "/raw/" + name)
    }

    fun getCurrentSoundName(context: Context, value: String): String {
        // empty string means "none"
        if (value == "") {
            return context.getString(R.string.preference_notification_sound_silent_text)
        }

        // look for a matching extra inbuilt ringtone
        context.resources.getTextArray(R.array.extraRingtones)
            .zip(context.resources.getTextArray(R.array.extraRingtoneTitles)) { uriString, title ->
                if (uriFromRaw(context, uriString.toString()) == Uri.parse(value)) {
                    return title.toString()
                }
            }

        // A value RingtoneManager cannot resolve is also shown as silent.
        val ringtone = RingtoneManager.getRingtone(context, Uri.parse(value))
            ?: return context.getString(R.string.preference_notification_sound_silent_text)

        val title = try {
            ringtone.getTitle(context)
        } catch (e: SecurityException) {
            null
        }
        // A title that is null after a SecurityException, or empty, falls back to the stored URI
        // string.
        return if (title.isNullOrEmpty()) value else title
    }

}
