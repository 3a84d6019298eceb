/*
 * Hosts the settings screens as fragments in one activity. The FragmentCallback methods swap in
 * the matching fragment under a fixed tag, and back presses and the toolbar's up arrow both go
 * through navigateUp. A receiver on the application context closes the activity when a NEW_MODE
 * broadcast arrives. It is registered in onCreate and must be unregistered in onDestroy, otherwise
 * the application context keeps a reference to the finished activity.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.databinding.ActivitySettingsBinding
import net.ut11.ccmp.blaulicht.features.contacts.ContactsFragment
import net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles.CustomNotificationProfileSettingsFragment
import net.ut11.ccmp.blaulicht.features.settings.profiles.ProfileSettingsFragment
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeFragment
import net.ut11.ccmp.blaulicht.features.settings.uimode.UiModeHandler
import net.ut11.ccmp.blaulicht.utils.showFragment

@AndroidEntryPoint
class SettingsActivity : BaseActivity(), FragmentCallback {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }

    private lateinit var binding: ActivitySettingsBinding

    /**
     * The UI mode is applied before the base recreate so that the rebuilt activity starts with it.
     */
    override fun recreate() {
        UiModeHandler.applyUiMode()
        super.recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After a configuration change the fragment manager restores its fragments itself, so
        // adding the main fragment again would stack a duplicate.
        if(savedInstanceState == null) {
            supportFragmentManager.showFragment(MainSettingsFragment::class.java, "main")
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        })

        // Resets the toolbar's navigation click to navigateUp; setCustomHomeNavigation replaces it
        // with any handler until this is called again.
        setDefaultHomeNavigation()

        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(BlaulichtApp.get().applicationContext, modeChangedReceiver,
            IntentFilter("net.ut11.ccmp.blaulicht.NEW_MODE"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        BlaulichtApp.get().applicationContext.unregisterReceiver(modeChangedReceiver)
    }

    override fun setCustomHomeNavigation(onHome: () -> Unit) {
        binding.toolbar.setNavigationOnClickListener { onHome() }
    }

    override fun setDefaultHomeNavigation() {
        binding.toolbar.setNavigationOnClickListener { navigateUp() }
    }

    /**
     * Any broadcast this receiver gets finishes the activity, whatever the intent carries.
     */
    private val modeChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@SettingsActivity.finish()
        }
    }

    override fun onShowNotificationSettingsClicked() {
        supportFragmentManager.showFragment(ModeAndGeneralSettingsFragment::class.java, "mode")
    }

    override fun onShowProfileSettingsClicked() {
        supportFragmentManager.showFragment(ProfileSettingsFragment::class.java, "profile")
    }

    override fun onShowNotificationProfile(args: Bundle) {
        supportFragmentManager.showFragment(CustomNotificationProfileSettingsFragment::class.java, "notification", args)
    }

    override fun onShowInfoSettingsClicked() {
        supportFragmentManager.showFragment(InfoSettingsFragment::class.java, "info")
    }

    override fun onShowMutePeriod(args: Bundle?) {
        supportFragmentManager.showFragment(SilentTimeFragment::class.java, "silent", args)
    }

    override fun onShowContactsClicked(args: Bundle) {
        supportFragmentManager.showFragment(ContactsFragment::class.java, "contacts", args)
    }

    fun navigateUp() {
        // With more than one entry the top screen is popped; with one entry or none the whole
        // activity closes.
        if(supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }
}
