/*
 * Builds the ringtones offered by a ringtone picker dialog and exposes them as a read-only
 * StateFlow. Its options are read from the SavedStateHandle with !!, so each of those keys must be
 * present when the ViewModel is created. The set is built in init and again on each
 * rebuildRingtoneSet call. It merges files in the app's ringtone directory, bundled extra sounds,
 * the system default, a silent entry and the system sounds of the chosen type. Because entries are
 * data class values in a set, an identical title and URI pair is kept once.
 */
package net.ut11.ccmp.blaulicht.features.settings.ringtone

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import net.ut11.ccmp.blaulicht.R
import timber.log.Timber

/**
 * These are keys for the dialog's arguments in the SavedStateHandle; the last four are read in the
 * constructor.
 */
const val SSH_SETTINGS_KEY = "ssh-settings-name"
const val SSH_RINGTONE_TYPE = "ssh-ringtone-type"
const val SSH_SHOW_SILENT = "ssh-show-silent"
const val SSH_SHOW_DEFAULT = "ssh-show-default"
const val SSH_SHOW_EXTRA_RINGTONES = "ssh-show-extra-ringtones"

@HiltViewModel
class RingtoneDialogViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context
) : ViewModel() {

    data class Ringtone(
        val title: String,
        val uri: Uri
    )

    private val _ringTones = MutableStateFlow<Set<Ringtone>>(setOf())
    val ringTones = _ringTones.asStateFlow()

    /**
     * This type is passed to RingtoneManager.getDefaultUri and setType, so it selects both the
     * default sound and the listed system sounds.
     */
    private val ringToneType: Int = savedStateHandle[SSH_RINGTONE_TYPE]!!
    private val showSilent: Boolean = savedStateHandle[SSH_SHOW_SILENT]!!
    private val showDefault: Boolean = savedStateHandle[SSH_SHOW_DEFAULT]!!
    private val showExtraRingtones: Boolean = savedStateHandle[SSH_SHOW_EXTRA_RINGTONES]!!

    init {
        rebuildRingtoneSet()
    }

    fun rebuildRingtoneSet() {
        // If the value changed between the read and the store, the loop runs again and rebuilds
        // the whole set, repeating the file and cursor queries.
        while (!_ringTones.compareAndSet(_ringTones.value, buildRingtoneSet())) {
            // retry until the new set could be stored atomically
        }
    }

    private fun buildRingtoneSet(): Set<Ringtone> {
        val set = mutableSetOf<Ringtone>()

        // add internally stored ringtones, found in DIR_RINGTONES
        val dir = File(context.filesDir, DIR_RINGTONES)
        if (dir.exists()) {
            // listFiles returns null when the directory cannot be read; then nothing is added.
            // Titles are file names including any extension.
            set.addAll(dir.listFiles()?.map { file -> Ringtone(file.name, Uri.fromFile(file)) } ?: listOf())
        }

        // add extra inbuilt ringtones
        if (showExtraRingtones) {
            val ringTones = context.resources.getTextArray(R.array.extraRingtones)
            val ringToneTitles = context.resources.getTextArray(R.array.extraRingtoneTitles)
            // Names and titles are paired by index up to the shorter array. uriFromRaw throws
            // IllegalArgumentException for an unknown name, and nothing here catches it.
            set.addAll(
                (0 until min(ringTones.size, ringToneTitles.size)).map { index ->
                    Ringtone(
                        title = ringToneTitles[index].toString(),
                        uri = RingtoneSettingsUtils.uriFromRaw(context, ringTones[index].toString())
                    )
                }
            )
        }

        // add default system ringtone
        if (showDefault) {
            RingtoneManager.getDefaultUri(ringToneType)?.let { uri ->
                RingtoneManager.getRingtone(context, uri)?.let { ringtone ->
                    try {
                        // getTitle can throw SecurityException; the default entry is then skipped
                        // and the error is logged.
                        set.add(Ringtone(ringtone.getTitle(context), uri))
                    } catch (e: SecurityException) {
                        Timber.e(e)
                    }
                }
            }
        }

        // add silent ringtone
        if (showSilent) {
            // The empty URI matches RINGTONE_SILENT, and getCurrentSoundName shows it as the
            // silent text.
            set.add(Ringtone(context.getString(R.string.preference_notification_sound_silent_text), Uri.parse("")))
        }

        // add system ringtones
        set.addAll(getSystemNotificationSounds())

        return set
    }

    private fun getSystemNotificationSounds(): Set<Ringtone> {
        val ringtoneManager = RingtoneManager(context).apply {
            setType(ringToneType)
        }

        val ringtones = mutableSetOf<Ringtone>()

        // list system ringtones
        val cursor = ringtoneManager.cursor
        // Resetting to before the first row lets moveToNext visit every row from the start.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            // Column 1 is RingtoneManager's title column.
            val title = cursor.getString(1);
            val uri = ringtoneManager.getRingtoneUri(cursor.position)
            // A row with a null title or URI throws here, which aborts the whole build.
            ringtones.add(Ringtone(title!!, uri!!))
        }

        // close the cursor
        ringtoneManager.cursor.close()

        return ringtones
    }

    companion object {
        /**
         * This is a subdirectory of the app's private files directory.
         */
        const val DIR_RINGTONES = "ringtones"
        const val RINGTONE_SILENT = ""
    }

}
