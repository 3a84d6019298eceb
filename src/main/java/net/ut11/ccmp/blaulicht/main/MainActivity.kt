/*
 * Main screen that swaps four section fragments under a bottom navigation bar and keeps the bar's
 * selection in step with the fragment back stack. onCreate wires the view model's error, loading
 * and availability flows to the views, then onResume checks in order that the user is valid, that
 * permissions are granted, and only then runs the showcase. A date kept in default preferences
 * limits the in-app review prompt to about once a month.
 */
package net.ut11.ccmp.blaulicht.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.ActivityMainBinding
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListContainerFragment
import net.ut11.ccmp.blaulicht.features.appointments.CalendarFragment
import net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionFragment
import net.ut11.ccmp.blaulicht.features.disabledoze.DisableBatteryOptimizationActivity
import net.ut11.ccmp.blaulicht.features.disabledoze.PermissionWorker
import net.ut11.ccmp.blaulicht.features.settings.MainSettingsFragment
import net.ut11.ccmp.blaulicht.features.settings.uimode.UiModeHandler
import net.ut11.ccmp.blaulicht.utils.showFragment
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    lateinit var binding: ActivityMainBinding

    /**
     * Registered as a field because result launchers must exist before the activity is started.
     * Cancelling the permission screen closes the app; any other result clears the permission
     * notification.
     */
    private val appPermissionsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), {
        if (it.resultCode == RESULT_CANCELED) {
            finish()
        } else {
            PermissionWorker.cancelNotification(this)
        }
    })

    /**
     * Applies the UI mode before super so the recreated activity is built with the new mode.
     */
    override fun recreate() {
        UiModeHandler.applyUiMode()
        super.recreate()
    }

    private val vm: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation(savedInstanceState)
        askForNativeRatingOnceAMonth()
        PermissionWorker.cancelNotification(this)
        lifecycleScope.launch {
            vm.error.collect { Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show() }
        }
        lifecycleScope.launch {
            vm.isLoading.collect { isLoading ->
                // the indicator is hidden while its mode is switched
                binding.progress.visibility = View.GONE
                binding.progress.isIndeterminate = isLoading
                binding.progress.visibility = View.VISIBLE
                // Swipe-to-refresh feedback is left to the progress bar, so the pull spinner is
                // always cleared here.
                binding.refreshLayout.isRefreshing = false
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            // Cleared at once; loading state is shown through the isLoading flow instead.
            binding.refreshLayout.isRefreshing = false
            vm.loadScreens()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        })
    }

    /**
     * When one or no entries remain, the activity finishes instead of popping, so back never
     * leaves an empty container.
     */
    fun navigateUp() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun setupNavigation(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // When availability is off, the third menu item is disabled, and a selection resting
            // on it is moved to the alarm list.
            vm.hasAvailability.collect { enabled ->
                binding.btmNav.menu.getItem(2).isEnabled = enabled
                if (!enabled) {
                    if (binding.btmNav.selectedItemId == R.id.availabilityCustomerSelectionFragment) {
                        binding.btmNav.selectedItemId = R.id.alarmListContainerFragment
                    }
                }
            }
        }
        // After each back stack change the top fragment's tag selects the matching bar item; a
        // null or unknown tag leaves the selection alone.
        supportFragmentManager.addOnBackStackChangedListener {
            val tag = supportFragmentManager.fragments.last().tag ?: return@addOnBackStackChangedListener
            val itemId = when (tag) {
                "alarm-container" -> R.id.alarmListContainerFragment
                "customer-selection" -> R.id.availabilityCustomerSelectionFragment
                "calendar" -> R.id.calendarFragment
                "main-settings" -> R.id.mainSettingsFragment
                else -> return@addOnBackStackChangedListener
            }
            // The guard matters because setting selectedItemId calls the item-selected listener,
            // which would show the fragment again.
            if (binding.btmNav.selectedItemId != itemId) {
                binding.btmNav.selectedItemId = itemId
            }
        }
        binding.btmNav.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.alarmListContainerFragment -> supportFragmentManager.showFragment(AlarmListContainerFragment::class.java, "alarm-container")
                R.id.availabilityCustomerSelectionFragment -> supportFragmentManager.showFragment(AvailabilityCustomerSelectionFragment::class.java, "customer-selection")
                R.id.calendarFragment -> supportFragmentManager.showFragment(CalendarFragment::class.java, "calendar")
                R.id.mainSettingsFragment -> supportFragmentManager.showFragment(MainSettingsFragment::class.java, "main-settings")
                else -> return@setOnItemSelectedListener false
            }
            // Returning true marks the item selected; unknown ids return false and keep the
            // previous selection.
            true
        }
        // A reselected item runs showFragment again with the same tag.
        binding.btmNav.setOnItemReselectedListener {
            when (it.itemId) {
                R.id.alarmListContainerFragment -> supportFragmentManager.showFragment(AlarmListContainerFragment::class.java, "alarm-container")
                R.id.availabilityCustomerSelectionFragment -> supportFragmentManager.showFragment(AvailabilityCustomerSelectionFragment::class.java, "customer-selection")
                R.id.calendarFragment -> supportFragmentManager.showFragment(CalendarFragment::class.java, "calendar")
                R.id.mainSettingsFragment -> supportFragmentManager.showFragment(MainSettingsFragment::class.java, "main-settings")
            }
        }
        // Only on a fresh start; after recreation the fragment manager restores the fragments and
        // the selection.
        if (savedInstanceState == null) binding.btmNav.selectedItemId = R.id.alarmListContainerFragment
    }

    private fun askForNativeRatingOnceAMonth() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val prefKey = "rating_date"
        // Epoch day 0 is the sentinel for "no date stored", used both for a first launch and after
        // a finished review flow.
        var ratingDate = LocalDate.ofEpochDay(prefs.getLong(prefKey, 0))
        if (ratingDate.toEpochDay() == 0L) {
            ratingDate = LocalDate.now()
            prefs.edit().putLong(prefKey, ratingDate.toEpochDay()).apply()
            return
        }
        // If the stored date is 40 days old it falls before now minus one month and the prompt is
        // requested; at 20 days nothing happens.
        if (ratingDate.isBefore(LocalDate.now().minusMonths(1))) {
            val reviewManager = ReviewManagerFactory.create(applicationContext)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener(this, { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                    flow.addOnCompleteListener(this, {
                        // Resetting to 0 makes the next onCreate store today's date and return, so
                        // the month starts over; a failed request leaves the old date, so it is
                        // retried on the next launch.
                        prefs.edit().putLong(prefKey, 0).apply()
                    })
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // An invalid user is logged out and the screen closed before any permission check runs.
        if (!vm.isAppUserValid) {
            IntentUtils.logOut(this)
            finish()
            return
        }
        if (!vm.arePermissionsOk()) {
            // Returns so the showcase does not start under the permission screen; the outcome
            // comes back through appPermissionsLauncher.
            appPermissionsLauncher.launch(DisableBatteryOptimizationActivity.newIntent(this))
            return
        }
        ShowcaseManager.run(this)
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
