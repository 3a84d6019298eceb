package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentFeedBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.recyclerview.FeedAdapter
import net.ut11.ccmp.blaulicht.features.gcm.Notifications
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import net.ut11.ccmp.blaulicht.utils.imagepicker.FilePickerUtilFragment

/**
 * The chat of an alarm. Arguments: "alarmID" and "modeIncoming". The entries come with the alarm
 * detail; a new chat message push reloads it.
 */
@AndroidEntryPoint
class FeedFragment : Hilt_FeedFragment() {

    private var _binding: FragmentFeedBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView.
     */
    val binding get() = checkNotNull(_binding)

    override val systemMode = SystemUi(statusBarColor = R.attr.colorPrimaryDark, isStatusBarLight = false)

    /**
     * The detail's view model, scoped to the activity, as activityViewModels() gives it.
     */
    val alarmViewModel: AlarmDetailViewModel by ViewModelLazy(
        AlarmDetailViewModel::class,
        ActivityStoreProducer(this),
        ActivityFactoryProducer(this),
        ActivityExtrasProducer(null, this)
    )

    private val feedViewModelOwner: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE, OwnerFromProducer(FragmentOwnerProducer(this)))

    /**
     * Scoped to this fragment, as viewModels() gives it; its saved state holds the arguments.
     */
    val feedViewModel: FeedViewModel by ViewModelLazy(
        FeedViewModel::class,
        LazyOwnerStore(feedViewModelOwner),
        {
            (feedViewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        },
        LazyOwnerExtras(null, feedViewModelOwner)
    )

    private var newChatMessageReceiver: BroadcastReceiver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentFeedBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val feedAdapter = FeedAdapter(Glide.with(this))
        // The list is newest first; the reversed layout puts the newest entry at the bottom, next
        // to the input.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        binding.recyclerView.adapter = feedAdapter

        binding.actionSend.setOnClickListener {
            val message = binding.message.text.toString()
            if (message.isNotBlank()) {
                feedViewModel.sendMessage(message)
            }
        }

        binding.selectImage.setOnClickListener {
            FilePickerUtilFragment.get(fragmentManager = childFragmentManager)
                .queryUserForAttachmentUri { result ->
                    feedViewModel.sendImage(requireContext(), result.uri)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeFeedState(this@FeedFragment, feedAdapter)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // New messages arrive with the alarm detail, so a chat push reloads it while the feed is
        // shown.
        newChatMessageReceiver = Notifications.registerReceiver {
            alarmViewModel.forceReload(true)
        }
    }

    override fun onStop() {
        newChatMessageReceiver?.let { requireContext().applicationContext.unregisterReceiver(it) }
        newChatMessageReceiver = null
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The input is offered only while the alarm is active; otherwise a notice says why.
     */
    fun showAlarmActive(isActive: Boolean, isInfo: Boolean) {
        binding.answerLayout.isVisible = isActive
        binding.alarmInactive.isVisible = !isActive
        binding.alarmInactive.setText(
            if (isInfo) {
                R.string.alarm_detail_info_not_active_anymore
            } else {
                R.string.alarm_detail_feed_message_inactive
            }
        )
    }

    /**
     * While sending, the progress replaces the send button and the input is locked.
     */
    fun createMessageLayout(isSending: Boolean) {
        binding.progressSending.isVisible = isSending
        binding.actionSend.isVisible = !isSending
        binding.message.isEnabled = !isSending
        binding.selectImage.isEnabled = !isSending
    }
}
