/*
 * Hosts the silent-time settings screen. The companion factory builds the launching intent, and
 * onCreate adds SilentTimeFragment once, forwarding the intent extras to it. The toolbar arrow and
 * the back button both call navigateUp, which pops the fragment back stack or leaves the activity.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.databinding.ActivitySilenttimeBinding
import net.ut11.ccmp.blaulicht.utils.NavigationUtil
import net.ut11.ccmp.blaulicht.utils.showFragment

@AndroidEntryPoint
class SilentTimeActivity : Hilt_SilentTimeActivity() {
    companion object {
        fun getIntent(context: Context, uuid: String? = null): Intent {
            val intent = Intent(context, SilentTimeActivity::class.java)
            // A null uuid is allowed; onCreate passes this extra on to the fragment through
            // intent.extras.
            intent.putExtra("ssh-uuid", uuid)
            return intent
        }
    }

    private lateinit var binding: ActivitySilenttimeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySilenttimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on first creation, because after recreation the fragment manager restores the
        // fragment itself, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.showFragment(
                SilentTimeFragment::class.java,
                "silent", intent.extras
            )
        }

        binding.toolbar.setNavigationOnClickListener { navigateUp() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        })
    }

    fun navigateUp() {
        // At one entry or fewer, the activity is left instead of popping the last fragment.
        if (this.supportFragmentManager.backStackEntryCount > 1)
            this.supportFragmentManager.popBackStack()
        else
            NavigationUtil.navigateUpFromActivity(this)
    }
}
