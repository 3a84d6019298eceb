/*
 * Shows a list of sounds from RingtoneDialogViewModel, plays a preview when one is tapped and
 * stores the tapped URI under the settings key passed in newInstance. The parent fragment must
 * implement RingtoneDialogInterface: it provides the preferences that mark the current choice, the
 * data store that receives the new choice, and a callback when the dialog closes. An import button
 * copies a picked MP3 into the app's "ringtones" folder, selects it and asks the view model to
 * rebuild its list.
 */
package net.ut11.ccmp.blaulicht.features.settings.ringtone

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.DialogRingtoneSelectionBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.getFileName

@AndroidEntryPoint
class RingtoneDialog : Hilt_RingtoneDialog() {
    companion object {
        /**
         * Values go into the fragment arguments, so they survive recreation of the dialog; all
         * later reads use the same keys.
         */
        fun newInstance(settingsKey: String, ringToneType: Int, showSilent: Boolean, showDefault: Boolean, showExtraRingtones: Boolean): RingtoneDialog {
            val rd = RingtoneDialog()
            val bundle = Bundle().apply {
                putString("ssh-settings-name", settingsKey)
                putInt("ssh-ringtone-type", ringToneType)
                putBoolean("ssh-show-silent", showSilent)
                putBoolean("ssh-show-default", showDefault)
                putBoolean("ssh-show-extra-ringtones", showExtraRingtones)
            }
            rd.arguments = bundle
            return rd
        }
    }

    private var _binding: DialogRingtoneSelectionBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView; accessing it outside that window
     * throws.
     */
    private val binding get() = _binding!!

    private var ringtone: Ringtone? = null

    /**
     * Looked up on each access and throws unless the dialog is shown as a child of a fragment that
     * implements the interface.
     */
    private val parentInterface: RingtoneDialogInterface
        get() {
            val t = parentFragment as? RingtoneDialogInterface
            return t ?: throw UnsupportedOperationException("Implement ringtone interface")
        }

    private val ringtoneViewModel: RingtoneDialogViewModel by viewModels()

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires; any
     * preview is stopped even if the picker is cancelled.
     */
    private val pickMpegLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        stopPlayback()

        if (uri == null) return@registerForActivityResult
        val ctx = context ?: return@registerForActivityResult
        val cr = ctx.contentResolver

        // Copy the picked file into the app's ringtone folder
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                cr.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val destDir = File(requireContext().filesDir, "ringtones")
                destDir.mkdirs()
                val name = uri.getFileName(requireContext())
                // File(name).name keeps only the last path segment; the canonical check then
                // rejects names such as "..", whose canonical file is filesDir itself, with a
                // parent other than destDir.
                val outputFile = File(destDir, File(name).name)
                if (outputFile.canonicalFile.parentFile != destDir.canonicalFile) {
                    throw IllegalArgumentException("Invalid file name")
                }
                // If no stream can be opened, the coroutine ends quietly, with no toast.
                val inStream = cr.openInputStream(uri) ?: return@launch
                inStream.use { input ->
                    FileOutputStream(outputFile).use { outStream ->
                        input.copyTo(outStream)
                    }
                }
                // Playback, saving and the rebuild all run back on the main thread, after the copy
                // has finished.
                withContext(Dispatchers.Main.immediate) {
                    val importedUri = Uri.fromFile(outputFile)
                    startPlayback(importedUri)
                    saveUserSelection(importedUri)
                    ringtoneViewModel.rebuildRingtoneSet()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    Toast.makeText(ctx, R.string.error_generic, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

        // Stops the preview so no sound keeps playing once the view is gone.
        stopPlayback()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Both cancelling and dismissing report the hide to the parent.
        parentInterface.onRingtoneDialogHiding()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentInterface.onRingtoneDialogHiding()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogRingtoneSelectionBinding.inflate(layoutInflater)

        // Adapter titles and uriList are parallel, so a list position maps to the URI at the same
        // index.
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.dialog_ringtone_selection_item, arrayListOf())
        val uriList = ArrayList<Uri>()

        // Feed ringtones to adapter
        lifecycleScope.launch {
            // Each emission replaces both lists and marks the stored choice again.
            ringtoneViewModel.ringTones.collect { ringtones ->
                adapter.clear()
                adapter.addAll(ringtones.map { it.title }.toMutableList())

                uriList.clear()
                uriList.addAll(ringtones.map { it.uri })

                val index = getSelectedIndex(uriList)

                binding.list.setItemChecked(index, true)
                binding.list.setSelection(index)
            }
        }

        binding.btnDone.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnImportSound.setOnClickListener {
            pickMpegLauncher.launch(arrayOf("audio/mpeg"))
        }

        // Configure the default selection
        val selIdx = getSelectedIndex(uriList)

        binding.list.choiceMode = ListView.CHOICE_MODE_SINGLE
        binding.list.adapter = adapter
        binding.list.setItemChecked(selIdx, true)
        binding.list.setSelection(selIdx)
        binding.list.setOnItemClickListener { adapterView, view, which, l ->
            if (which < uriList.size) {
                stopPlayback()

                val uri = uriList[which]
                startPlayback(uri)
                saveUserSelection(uri)
            }
        }

        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .create()
    }

    /**
     * The key "information_sound" selects the information sound and any other key selects the
     * notification sound; the result is -1 when there is no key or the stored URI is not in the
     * list.
     */
    private fun getSelectedIndex(uriList: List<Uri>): Int {
        return arguments?.getString("ssh-settings-name")?.let { settingsName ->
            val uri = when (settingsName) {
                "information_sound" -> parentInterface.getBlaulichtModeAndGeneralPreferences().getInformationSound()
                else -> parentInterface.getBlaulichtModeAndGeneralPreferences().getNotificationSound()
            }

            val uriFromSettings = uri.toUri()
            uriList.indexOf(uriFromSettings)
        } ?: -1
    }

    private fun saveUserSelection(uri: Uri) {
        // Writes under the same key the dialog was opened with, so the parent can read it back.
        val settingsName = arguments?.getString("ssh-settings-name") ?: return
        parentInterface.getRingtoneDataStore().putString(settingsName, uri.toString())
    }

    private fun startPlayback(uri: Uri) {
        // Stops the old preview first, so at most one ringtone plays.
        stopPlayback()

        // An empty URI only stops the preview and plays nothing.
        if (uri.toString().isNotEmpty()) {
            ringtone = RingtoneManager.getRingtone(context, uri)
            ringtone?.play()
        }
    }

    private fun stopPlayback() {
        // Stops the sound and drops the reference, so a second call does nothing.
        ringtone?.stop()
        ringtone = null
    }
}
