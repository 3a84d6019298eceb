/*
 * Hosts the alarm detail screen in a fragment container. It builds its own launch Intent and
 * requires an alarm id. On a fresh start it shows AlarmDetailFragment and, when asked,
 * FeedFragment after it. The ViewModel's periodic reload runs only between onResume and onPause,
 * and the system back press and the toolbar home button both go through navigateUp.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.databinding.ActivityFragmentContainerBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedFragment
import net.ut11.ccmp.blaulicht.utils.NavigationUtil
import net.ut11.ccmp.blaulicht.utils.showFragment

@AndroidEntryPoint
class AlarmDetailActivity : Hilt_AlarmDetailActivity() {

    companion object {
        const val EXTRA_MODE_INCOMING = "modeIncoming"
        const val EXTRA_PLAY_AUDIO = "playAudio"
        const val EXTRA_ALARM_ID = "alarmID"
        const val EXTRA_OPEN_CHAT_DIRECTLY = "chatDirectly"

        /**
         * Stores the four values as extras under the companion keys that onCreate reads back; a
         * null alarmID is accepted here but makes onCreate finish at once.
         */
        fun newIntent(
            context: Context,
            alarmID: String?,
            playAudio: Boolean,
            isModeIncoming: Boolean,
            openChatDirectly: Boolean
        ): Intent {
            val intent = Intent(context, AlarmDetailActivity::class.java)
            intent.putExtra(EXTRA_OPEN_CHAT_DIRECTLY, openChatDirectly)
            intent.putExtra(EXTRA_ALARM_ID, alarmID)
            intent.putExtra(EXTRA_PLAY_AUDIO, playAudio)
            intent.putExtra(EXTRA_MODE_INCOMING, isModeIncoming)
            return intent
        }
    }

    private val alarmViewModel: AlarmDetailViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // Paired with cancelReloadLoop in onPause, so polling stops while the screen is in the
        // background; each resume starts a new loop.
        alarmViewModel.startReloadLoop()
    }

    override fun onPause() {
        super.onPause()
        alarmViewModel.cancelReloadLoop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // finish() returns Unit, so the elvis branch ends onCreate right after the content view is
        // set.
        val alarmId: String = intent.getStringExtra(EXTRA_ALARM_ID)
            ?: // we need an alarm id to open this activity
            return finish()

        if (savedInstanceState == null) { // don't restore last fragment but load new
            val playAudio = intent.getBooleanExtra(EXTRA_PLAY_AUDIO, false)
            val modeIncoming =
                intent.getBooleanExtra(EXTRA_MODE_INCOMING, false)
            val openChatDirectly =
                intent.getBooleanExtra(EXTRA_OPEN_CHAT_DIRECTLY, false)
            // The keys match the literals AlarmDetailViewModel reads from its SavedStateHandle;
            // the chat flag is used here only and is not passed on.
            val args = Bundle()
            args.putString(EXTRA_ALARM_ID, alarmId)
            args.putBoolean(EXTRA_PLAY_AUDIO, playAudio)
            args.putBoolean(EXTRA_MODE_INCOMING, modeIncoming)
            supportFragmentManager.showFragment(
                AlarmDetailFragment::class.java, "detail",
                args
            )
            if (openChatDirectly) {
                val chatArgs = Bundle()
                chatArgs.putString(EXTRA_ALARM_ID, alarmId)
                chatArgs.putBoolean(EXTRA_MODE_INCOMING, modeIncoming)
                supportFragmentManager.showFragment(
                    FeedFragment::class.java, "feed",
                    chatArgs
                )
            }
        }

        // Enabled from the start, so every system back press takes the same path as the toolbar up
        // button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        })
    }

    /**
     * With more than one back-stack entry only the top fragment is popped, for example a feed
     * shown over the detail; with one or none the activity navigates up through NavigationUtil.
     */
    fun navigateUp() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            NavigationUtil.navigateUpFromActivity(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateUp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
