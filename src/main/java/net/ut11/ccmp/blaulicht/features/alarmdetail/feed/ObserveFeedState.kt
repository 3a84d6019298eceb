/*
 * Launches three coroutines in the caller's scope that bind fragment UI to view model flows. Feed
 * items go to the adapter, the alarm flags drive the alarm display, and screen state toggles the
 * message input and reacts to send results. Each collector has its own coroutine because collect
 * suspends and would block the next one.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.recyclerview.FeedAdapter
import timber.log.Timber

fun CoroutineScope.observeFeedState(fragment: FeedFragment, feedAdapter: FeedAdapter) {
    launch {
        fragment.feedViewModel.feedItems.collect { feedAdapterItems ->
            feedAdapter.submitList(feedAdapterItems)
        }
    }

    launch {
        // combine emits once both flows have a value and again on any change, while the bare
        // collect() only drives the side effect.
        combine(fragment.alarmViewModel.alarmIsActive, fragment.alarmViewModel.alarmIsInfo) { isActive, isInfo ->
            fragment.showAlarmActive(isActive, isInfo)
        }.collect()
    }

    launch {
        fragment.feedViewModel.screenState.collect {
            Timber.d("FeedFragmentState: $it")
            when (it) {
                FeedViewModel.Default -> {
                    fragment.createMessageLayout(false)
                }

                FeedViewModel.Sending -> {
                    fragment.createMessageLayout(true)
                }

                FeedViewModel.SendingMessageSuccess -> {
                    // Clearing the input only after a successful text send keeps the typed message
                    // when sending fails.
                    fragment.binding.message.setText("")
                    fragment.createMessageLayout(false)
                }

                FeedViewModel.SendingImageSuccess -> {
                    fragment.createMessageLayout(false)
                }

                FeedViewModel.SendingFailed -> {
                    fragment.createMessageLayout(false)
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.alarm_detail_feed_message_send_failed_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
