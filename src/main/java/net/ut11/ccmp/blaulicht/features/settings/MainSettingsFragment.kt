/*
 * Builds the main settings screen. On each resume it reads the stored notification mode from the
 * view model's settings and fills five mode cards. Once the view exists, it wires the theme chips,
 * a vibration toggle backed by the view model's data store, and buttons that open other
 * activities, confirmation dialogs and web pages. Chosen modes and themes are written straight
 * back through mainSettingsViewModel.settings. The custom-tab helper lives from onCreate to
 * onDestroy, while the binding exists only between onCreateView and onDestroyView, so every
 * binding access must fall inside that window.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import at.norvatix.utilities.A3ChromeCustomTab
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.BuildConfig
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentSettingsMainBinding
import net.ut11.ccmp.blaulicht.features.contacts.ContactsActivity
import net.ut11.ccmp.blaulicht.features.disabledoze.DisableBatteryOptimizationActivity
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeActivity
import net.ut11.ccmp.blaulicht.features.settings.support.SendUserSettings
import net.ut11.ccmp.blaulicht.features.settings.uimode.UiMode
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils

@AndroidEntryPoint
class MainSettingsFragment : Hilt_MainSettingsFragment(), HasSystemUi {

    /**
     * Handed out through HasSystemUi: the primary-dark color attribute with a status bar that is
     * not light, for whatever reads systemMode while this screen shows.
     */
    override val systemMode: SystemUi = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    /**
     * Assigned in onCreate and released in onDestroy, so it outlives any single view of the
     * fragment.
     */
    private lateinit var chromeTabs: A3ChromeCustomTab
    private val mainSettingsViewModel: MainSettingsViewModel by viewModels()

    private var _binding: FragmentSettingsMainBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why every use sits in
     * view callbacks or in click handlers on views of this binding.
     */
    private val binding: FragmentSettingsMainBinding get() = _binding!!
    /**
     * Lazy, so getString runs on first use inside showModeToast, when the fragment is attached,
     * rather than at construction when resources are not yet reachable.
     */
    private val activeString by lazy { getString(R.string.all_active) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The list holds the same four addresses that showWebsite is later called with from the
        // roadmap, tips, imprint and privacy buttons.
        chromeTabs = A3ChromeCustomTab(
            requireActivity(),
            listOf(
                "https://help.example/kb/app-android",
                "https://www.vendor.example/impressum/",
                "https://www.vendor.example/datenschutz/",
                "https://roadmap.example/roadmap",
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the helper created in onCreate; skipping this would keep its custom tabs
        // service connection after the fragment is gone.
        chromeTabs.unbindCustomTabsService()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passing false for attach leaves adding the root to the container to the fragment
        // manager.
        _binding = FragmentSettingsMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // itself may live on, for example on the back stack.
        _binding = null
    }

    /**
     * Message text is activeString, a colon and space, then the given mode title, anchored to the
     * binding root.
     */
    private fun showModeToast(@StringRes title: Int) {
        Snackbar.make(
            binding.root,
            "$activeString: ${getString(title)}",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Rebuilding the cards on every resume picks up a mode changed elsewhere, such as in
     * ModeAndGeneralSettingsActivity reached through a card's edit action.
     */
    override fun onResume() {
        super.onResume()
        setupModeUi()
    }

    private fun setupModeUi() {
        // Read once here and used both for the highlight and for each card's initial active flag.
        val notificationMode = mainSettingsViewModel.settings.getNotificationMode()

        setNotificationModeButtonState(notificationMode)

        // Each of the five cards follows the same pattern. Activate stores that mode,
        // re-highlights all cards, gives haptic feedback and shows a snackbar. Edit opens the same
        // ModeAndGeneralSettingsActivity whichever card it is on.
        binding.modeLoud.data = ModeDisplayItem.ModeDisplayItemData(
            NotificationMode.LOUD.titleResId,
            NotificationMode.LOUD.descriptionResId,
            NotificationMode.LOUD.iconResId,
            requireContext().getColor(NotificationMode.LOUD.iconColorResId),
            notificationMode == NotificationMode.LOUD,
            onActivateClick = {
                mainSettingsViewModel.settings.setNotificationMode(
                    (NotificationMode.LOUD)
                )
                setNotificationModeButtonState(NotificationMode.LOUD)
                view?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                showModeToast(NotificationMode.LOUD.titleResId)
            },
            onEditClick = {
                startActivity(ModeAndGeneralSettingsActivity.getIntent(requireActivity()))
            }
        )

        // Same wiring as the loud card, for SILENT.
        binding.modeSilent.data = ModeDisplayItem.ModeDisplayItemData(
            NotificationMode.SILENT.titleResId,
            NotificationMode.SILENT.descriptionResId,
            NotificationMode.SILENT.iconResId,
            requireContext().getColor(NotificationMode.SILENT.iconColorResId),
            notificationMode == NotificationMode.SILENT,
            onActivateClick = {
                mainSettingsViewModel.settings.setNotificationMode(
                    (NotificationMode.SILENT)
                )
                setNotificationModeButtonState(NotificationMode.SILENT)
                view?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                showModeToast(NotificationMode.SILENT.titleResId)
            },
            onEditClick = {
                startActivity(ModeAndGeneralSettingsActivity.getIntent(requireActivity()))
            }
        )

        // Same wiring as the loud card, for CUSTOM.
        binding.modeCustom.data = ModeDisplayItem.ModeDisplayItemData(
            NotificationMode.CUSTOM.titleResId,
            NotificationMode.CUSTOM.descriptionResId,
            NotificationMode.CUSTOM.iconResId,
            requireContext().getColor(NotificationMode.CUSTOM.iconColorResId),
            notificationMode == NotificationMode.CUSTOM,
            onActivateClick = {
                mainSettingsViewModel.settings.setNotificationMode(
                    (NotificationMode.CUSTOM)
                )
                setNotificationModeButtonState(NotificationMode.CUSTOM)
                view?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                showModeToast(NotificationMode.CUSTOM.titleResId)
            },
            onEditClick = {
                startActivity(ModeAndGeneralSettingsActivity.getIntent(requireActivity()))
            }
        )

        // Same wiring as the loud card, for PHONE.
        binding.modePhone.data = ModeDisplayItem.ModeDisplayItemData(
            NotificationMode.PHONE.titleResId,
            NotificationMode.PHONE.descriptionResId,
            NotificationMode.PHONE.iconResId,
            requireContext().getColor(NotificationMode.PHONE.iconColorResId),
            notificationMode == NotificationMode.PHONE,
            onActivateClick = {
                mainSettingsViewModel.settings.setNotificationMode(
                    (NotificationMode.PHONE)
                )
                setNotificationModeButtonState(NotificationMode.PHONE)
                view?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                showModeToast(NotificationMode.PHONE.titleResId)
            },
            onEditClick = {
                startActivity(ModeAndGeneralSettingsActivity.getIntent(requireActivity()))
            }
        )

        // Same wiring as the loud card, for VIBRATION.
        binding.modeVibration.data = ModeDisplayItem.ModeDisplayItemData(
            NotificationMode.VIBRATION.titleResId,
            NotificationMode.VIBRATION.descriptionResId,
            NotificationMode.VIBRATION.iconResId,
            requireContext().getColor(NotificationMode.VIBRATION.iconColorResId),
            notificationMode == NotificationMode.VIBRATION,
            onActivateClick = {
                mainSettingsViewModel.settings.setNotificationMode(
                    (NotificationMode.VIBRATION)
                )
                setNotificationModeButtonState(NotificationMode.VIBRATION)
                view?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                showModeToast(NotificationMode.VIBRATION.titleResId)
            },
            onEditClick = {
                startActivity(ModeAndGeneralSettingsActivity.getIntent(requireActivity()))
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the build's version name inserted into the version format string.
        binding.tvVersion.text =
            getString(R.string.preference_main_version_name, BuildConfig.VERSION_NAME)

        binding.btnInfoSettings.setOnClickListener {
            startActivity(InfoSettingsActivity.getIntent(requireActivity()))
        }

        binding.btnMutePeriods.setOnClickListener {
            startActivity(SilentTimeActivity.getIntent(requireActivity()))
        }

        // The key string ties this toggle to its saved value in mainSettingsViewModel.dataStore;
        // renaming it would detach the toggle from values already stored.
        binding.cstVibrationWhileMute.data = (
            CustomSettingsToggle.CustomSettingsToggleData(
                R.string.settings_vibrate_while_silent_time_active,
                R.string.settings_vibrate_while_silent_time_active_explain,
                null,
                "vibrate_silent_times",
                mainSettingsViewModel.dataStore,
                false
            )
        )

        // The stored theme's chip is checked and made unclickable, so tapping it again cannot
        // clear the selection. This runs before the listener is attached, so restoring the state
        // does not save it or recreate the activity.
        when (mainSettingsViewModel.settings.uiMode) {
            UiMode.System -> {
                binding.cSystem.isChecked = true
                binding.cSystem.isClickable = false
            }

            UiMode.Day -> {
                binding.cDay.isChecked = true
                binding.cDay.isClickable = false
            }

            UiMode.Night -> {
                binding.cNight.isChecked = true
                binding.cNight.isClickable = false

            }
        }

        // Every chip is made clickable again, then only the newly checked one is locked, keeping
        // exactly one chip that cannot be tapped off.
        binding.cgUiMode.setOnCheckedStateChangeListener { value, _ ->
            binding.cSystem.isClickable = true
            binding.cDay.isClickable = true
            binding.cNight.isClickable = true

            // When no chip is checked, checkedChipId matches no branch, so nothing is saved and no
            // recreate happens.
            when (value.checkedChipId) {
                binding.cSystem.id -> {
                    binding.cSystem.isClickable = false
                    mainSettingsViewModel.settings.uiMode = UiMode.System
                    // Recreating the activity rebuilds this fragment, and onViewCreated then
                    // restores the chip state from the value just saved.
                    requireActivity().recreate()
                }

                binding.cDay.id -> {
                    binding.cDay.isClickable = false
                    mainSettingsViewModel.settings.uiMode = UiMode.Day
                    requireActivity().recreate()
                }

                binding.cNight.id -> {
                    binding.cNight.isClickable = false
                    mainSettingsViewModel.settings.uiMode = UiMode.Night
                    requireActivity().recreate()
                }
            }
        }

        binding.btnContactsSettings.setOnClickListener {
            startActivity(
                ContactsActivity.getIntent(requireActivity(), true)
            )
        }

        // Logging out, which the helper's name says also deletes data, runs only from the dialog's
        // positive button; cancel just closes the dialog.
        binding.btnLogOut.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.all_attention)
                .setMessage(R.string.settings_log_out_explain)
                .setPositiveButton(R.string.settings_log_out) { di: DialogInterface, _: Int ->
                    IntentUtils.logOutWithDelete(activity)
                    di.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        // The true flag is passed to the battery-optimization screen when opened from settings.
        binding.btnReviewPermissions.setOnClickListener {
            startActivity(DisableBatteryOptimizationActivity.newIntent(requireContext(), true))
        }

        binding.btnTransmitSettings.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.settings_transmit_confirmation_title)
                .setMessage(R.string.settings_transmit_confirmation_description)
                .setPositiveButton(android.R.string.ok) { di: DialogInterface, _: Int ->
                    di.dismiss()
                    // Launched in the view lifecycle scope, so the send is cancelled if the view
                    // is destroyed while it is still running.
                    viewLifecycleOwner.lifecycleScope.launch {
                        SendUserSettings().send()
                    }
                }
                .setNegativeButton(android.R.string.no) { di: DialogInterface, _: Int ->
                    di.dismiss()
                }
                .setCancelable(true)
                .show()
        }

        // Nothing is cleared unless the user confirms with OK.
        binding.btnFactoryResetSettings.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.settings_reset_alert_title)
                .setMessage(R.string.settings_reset_alert_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { di: DialogInterface, _: Int ->
                    di.dismiss()

                    // The lambda runs when clearSettings reports it is done, and it works on the
                    // activity hosting this fragment.
                    mainSettingsViewModel.clearSettings {
                        requireActivity().finish()
                        requireActivity().recreate()
                    }
                }
                .show()
        }

        binding.btnRecommendApp.setOnClickListener {
            // Sharing goes through IntentUtils with the possibly null activity, not
            // requireActivity.
            IntentUtils.shareApp(activity)
        }

        binding.btnRoadmap.setOnClickListener {
            // Goes through showWebsite, so a missing browser ends in a snackbar instead of a
            // silent failure.
            showWebsite("https://roadmap.example/roadmap")
        }

        binding.btnNewsAndUpdates.setOnClickListener {
            // This link goes to whichever app handles ACTION_VIEW, not through the custom-tab
            // helper.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/vendor/")))
        }

        binding.btnTipsAndManuals.setOnClickListener {
            showWebsite("https://help.example/kb/app-android")
        }

        binding.btnImprint.setOnClickListener {
          showWebsite("https://www.vendor.example/impressum/")
        }

        binding.btnPrivacyPolicy.setOnClickListener {
            showWebsite("https://www.vendor.example/datenschutz/")
        }

        binding.btnOpenSourceNotices.setOnClickListener {
            // Any exception from setting the title or starting the licenses activity is caught and
            // turned into a generic error snackbar.
            try {
                OssLicensesMenuActivity.setActivityTitle(getString(R.string.open_source_notices))
                startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
            } catch (e: Exception) {
                Snackbar.make(requireView(), R.string.error_generic, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * openUrl is given the theme's primary color. When it returns false, the snackbar appears only
     * if a view still exists, because requireView would throw otherwise.
     */
    private fun showWebsite(url: String) {
        if (!chromeTabs.openUrl(url, requireContext().getColorFromAttr(R.attr.colorPrimary))
            && view != null
        ) {
            Snackbar.make(requireView(), R.string.error_no_browser_installed, Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Each card is set active only if its mode equals the given one, so for any of the five modes
     * exactly one card ends up active.
     */
    private fun setNotificationModeButtonState(mode: NotificationMode) {
        binding.modeLoud.setIsActive(mode == NotificationMode.LOUD)
        binding.modeSilent.setIsActive(mode == NotificationMode.SILENT)
        binding.modeCustom.setIsActive(mode == NotificationMode.CUSTOM)
        binding.modeVibration.setIsActive(mode == NotificationMode.VIBRATION)
        binding.modePhone.setIsActive(mode == NotificationMode.PHONE)
    }
}
