/*
 * Hosts the mode and general settings fragment and shows the profile, notification-profile and
 * silent-time screens when a fragment asks through FragmentCallback. It records the current
 * notification mode's title at creation and keeps it across recreation. On resume or restore it
 * leaves the screen when the current title no longer matches. Back presses and the toolbar up
 * arrow both go through navigateUp, which pops one fragment level before it leaves the activity.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.databinding.ActivityModeAndGeneralSettingsBinding
import net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles.CustomNotificationProfileSettingsFragment
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.profiles.ProfileSettingsFragment
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeFragment
import net.ut11.ccmp.blaulicht.features.settings.uimode.UiModeHandler
import net.ut11.ccmp.blaulicht.utils.NavigationUtil
import net.ut11.ccmp.blaulicht.utils.showFragment

@AndroidEntryPoint
class ModeAndGeneralSettingsActivity : Hilt_ModeAndGeneralSettingsActivity(), FragmentCallback {
    companion object {
        /**
         * This is a plain explicit intent with no extras; the screen reads all its state from
         * settings.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, ModeAndGeneralSettingsActivity::class.java)
        }
    }

    private lateinit var binding: ActivityModeAndGeneralSettingsBinding
    private val settings by lazy {
        BlaulichtModeAndGeneralPreferences.getDefault()
    }

    /**
     * Holds the title text of the mode seen at creation, and stays empty if onCreate leaves early.
     * It is saved under the key "mode".
     */
    private var lastNotificationMode: String = ""

    /**
     * Applies the stored UI mode before the activity is rebuilt, so the new instance starts with
     * it.
     */
    override fun recreate() {
        UiModeHandler.applyUiMode()
        super.recreate()
    }

    override fun onResume() {
        super.onResume()

        // leave this screen if the notification mode was changed elsewhere
        val currentNotificationMode = this.getString(settings.getNotificationMode().titleResId)
        // Modes are compared by their localized title strings, not by the mode values themselves.
        if(this.lastNotificationMode != currentNotificationMode) {
            NavigationUtil.navigateUpFromActivity(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("mode", this.lastNotificationMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModeAndGeneralSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Restored state whose saved mode differs from the current mode makes the screen leave
        // instead of rebuilding. The return skips fragment and back-handler setup.
        if(savedInstanceState != null) {
            val mode = savedInstanceState.getString("mode", "")
            if(!mode.isNullOrEmpty() && mode != this.getString(settings.getNotificationMode().titleResId)) {
                NavigationUtil.navigateUpFromActivity(this)
                return
            }
        }

        // This is the baseline that onResume and onSaveInstanceState compare against.
        this.lastNotificationMode = this.getString(settings.getNotificationMode().titleResId)
        // After recreation the fragment manager restores the existing fragments itself, so the
        // root fragment is added only on a fresh start.
        if(savedInstanceState == null) {
            supportFragmentManager.showFragment(ModeAndGeneralSettingsFragment::class.java, "mode-and-general")
        }

        // The callback is enabled from the start, so the system back action always goes through
        // navigateUp instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        })

        setDefaultHomeNavigation()
    }

    /**
     * Called from onCreate and exposed through FragmentCallback, it resets the toolbar's up-arrow
     * listener to navigateUp.
     */
    override fun setDefaultHomeNavigation() {
        binding.toolbar.setNavigationOnClickListener { navigateUp() }
    }

    override fun onShowProfileSettingsClicked() {
        supportFragmentManager.showFragment(ProfileSettingsFragment::class.java, "profile")
    }

    /**
     * The arguments bundle is passed through to the fragment unchanged.
     */
    override fun onShowNotificationProfile(args: Bundle) {
        supportFragmentManager.showFragment(
            CustomNotificationProfileSettingsFragment::class.java,
            "notification",
            args
        )
    }

    /**
     * Unlike the notification profile, the silent-time screen also accepts null arguments.
     */
    override fun onShowMutePeriod(args: Bundle?) {
        supportFragmentManager.showFragment(SilentTimeFragment::class.java, "silent", args)
    }

    /**
     * With more than one back-stack entry, one entry is popped, for example two entries become
     * one. With one entry or none, the activity navigates up and leaves.
     */
    fun navigateUp() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
            return
        }

        NavigationUtil.navigateUpFromActivity(this)
    }
}
