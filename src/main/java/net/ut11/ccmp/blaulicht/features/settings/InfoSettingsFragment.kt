/*
 * Shows the app version, a button for the information sound and a toggle for the info popup. The
 * toggle stores its value in the default SharedPreferences through SharedPreferencesDataStore. The
 * sound button opens a RingtoneDialog in the child fragment manager. That dialog reaches the data
 * store and preferences through RingtoneDialogInterface, and its hiding refreshes the button
 * label. The binding is valid only between onCreateView and onDestroyView.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.media.RingtoneManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.BuildConfig
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentSettingsInfoBinding
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.preferences.SharedPreferencesDataStore
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialog
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogInterface
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneSettingsUtils
import net.ut11.ccmp.blaulicht.utils.showDialog
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

@AndroidEntryPoint
class InfoSettingsFragment : Hilt_InfoSettingsFragment(), RingtoneDialogInterface {

    override val systemMode = SystemUi(statusBarColor = R.attr.colorPrimaryDark, isStatusBarLight = false)

    private var _binding: FragmentSettingsInfoBinding? = null

    private val binding get() = _binding!!

    /**
     * Lazy because requireContext needs the fragment attached; first touched in onViewCreated.
     */
    private val dataStore by lazy { SharedPreferencesDataStore(PreferenceManager.getDefaultSharedPreferences(requireContext())) }
    private val settings: BlaulichtModeAndGeneralPreferences by lazy { BlaulichtModeAndGeneralPreferences.getDefault() }

    override fun onResume() {
        super.onResume()
        // Resets the shared activity title each time this screen returns to the front.
        requireActivity().setTitle(getString(R.string.settings_info_settings_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the views with the view lifecycle; using binding after this throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvVersion.text = getString(
            R.string.preference_main_version_name,
            BuildConfig.VERSION_NAME
        )

        setCurrentSoundName()
        binding.btnInfoSound.setOnClickListener {
            // Shown from the child fragment manager under the tag "info_sound_dialog", for the
            // preference "information_sound" of notification ringtone type.
            childFragmentManager.showDialog(
                RingtoneDialog.newInstance(
                    "information_sound",
                    RingtoneManager.TYPE_NOTIFICATION, true, true, true
                ), "info_sound_dialog"
            )
        }

        // Stored under "show_info_popup" with default true; without summaryOff the explanation
        // shows in both states.
        binding.cstShowInfoPopup.data = CustomSettingsToggle.CustomSettingsToggleData(
            R.string.settings_popup_info, R.string.settings_popup_info_explain, key = "show_info_popup", dataStore = dataStore, defaultSwitchValue = true
        )
    }

    private fun setCurrentSoundName() {
        // Tied to the view lifecycle, so it is cancelled when the view is destroyed;
        // Main.immediate runs at once when already on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Keeps the text before the first colon as the label, so "Sound: Old" becomes "Sound:
            // New"; text with no colon is kept whole.
            binding.btnInfoSound
                .text = binding.btnInfoSound.text.split(":").first() + ": " + RingtoneSettingsUtils.getCurrentSoundName(
                requireContext(),
                settings.getInformationSound()
            )
        }
    }

    /**
     * The dialog reads and writes the ringtone through the same data store as the toggle.
     */
    override fun getRingtoneDataStore(): PreferenceDataStore = dataStore

    override fun getBlaulichtModeAndGeneralPreferences(): BlaulichtModeAndGeneralPreferences = settings

    /**
     * Refreshes the button label with the sound chosen in the dialog.
     */
    override fun onRingtoneDialogHiding() {
        setCurrentSoundName()
    }
}
