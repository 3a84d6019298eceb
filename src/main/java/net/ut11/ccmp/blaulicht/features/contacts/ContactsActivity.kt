/*
 * Hosts ContactsFragment below a toolbar with an up arrow, and hands the launch extras, including
 * the "editMode" flag set by getIntent, on to the fragment. Toolbar up clicks and system back
 * presses both go through navigateUp, which unwinds the fragment back stack before it leaves the
 * activity.
 */
package net.ut11.ccmp.blaulicht.features.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.databinding.ActivityInfoSettingsBinding
import net.ut11.ccmp.blaulicht.utils.NavigationUtil
import net.ut11.ccmp.blaulicht.utils.showFragment

@AndroidEntryPoint
class ContactsActivity : Hilt_ContactsActivity() {

    private lateinit var binding: ActivityInfoSettingsBinding


    companion object {
        fun getIntent(context: Context, isEditMode: Boolean): Intent {
            val intent = Intent(context, ContactsActivity::class.java)
            intent.putExtra("editMode", isEditMode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInfoSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.showFragment(ContactsFragment::class.java, "info", intent.extras)
        }

        binding.toolbar.setNavigationOnClickListener { navigateUp() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        })
    }

    fun navigateUp() {
        // With two or more back stack entries, pops the top one; with one or none, leaves the
        // activity through NavigationUtil.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            NavigationUtil.navigateUpFromActivity(this)
        }
    }
}
