/*
 * Hosts InfoSettingsFragment under a toolbar. The toolbar's up arrow and the system back action
 * both go through navigateUp. navigateUp pops the fragment back stack when it holds more than one
 * entry and otherwise leaves through NavigationUtil.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.databinding.ActivityInfoSettingsBinding
import net.ut11.ccmp.blaulicht.utils.NavigationUtil
import net.ut11.ccmp.blaulicht.utils.showFragment

@AndroidEntryPoint
class InfoSettingsActivity : Hilt_InfoSettingsActivity() {

    private lateinit var binding: ActivityInfoSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInfoSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on first creation; after recreation the fragment manager restores its own
        // fragments.
        if (savedInstanceState == null) {
            supportFragmentManager.showFragment(InfoSettingsFragment::class.java, "info")
        }

        binding.toolbar.setNavigationOnClickListener {
            navigateUp()
        }

        // The callback is always enabled, so back presses always go through navigateUp.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        })
    }

    fun navigateUp() {
        // Pops one fragment while at least two entries exist; with one or none, leaves the
        // activity.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            NavigationUtil.navigateUpFromActivity(this)
        }
    }

    companion object {
        /**
         * Plain explicit intent with no extras.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, InfoSettingsActivity::class.java)
        }
    }
}
