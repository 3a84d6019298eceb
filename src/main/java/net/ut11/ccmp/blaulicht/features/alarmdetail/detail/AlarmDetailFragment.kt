/*
 * Shows one alarm's details as a RecyclerView list whose content, loading state, title and menu
 * all come from an AlarmDetailViewModel shared at activity scope. After the view is created, the
 * fragment checks the alarm id argument, sets up the menu, and starts coroutines that collect the
 * view model's alarm, list items, screen state and active flag, each bound to the view lifecycle.
 * Clicks from the list's view holders come back through action objects built in
 * getAlarmDetailAdapter. These either call the view model or open other fragments, web links or an
 * SMS intent. Sending an answer can fail, in which case the screen state leads to a snackbar or an
 * SMS fallback dialog.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_LONG
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentAlarmDetailBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardFragment
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.AlarmDetailAdapter
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AnswerOptionsViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AnswerTextViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.ChatViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.DashboardViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.ParticipationViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.SendUpdateViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.VoiceViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedFragment
import net.ut11.ccmp.blaulicht.features.contacts.ContactsFragment
import net.ut11.ccmp.blaulicht.features.newalarm.customview.AnswerSendingFailedDialogFragment
import net.ut11.ccmp.blaulicht.features.newalarm.customview.AnswerSendingFailedDialogFragment.AnswerSendingFailedDialogCallback
import net.ut11.ccmp.blaulicht.models.WebViewLink
import net.ut11.ccmp.blaulicht.utils.showFragment
import net.ut11.ccmp.blaulicht.utils.ext.MenuActions
import net.ut11.ccmp.blaulicht.utils.ext.MenuPair
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import net.ut11.ccmp.blaulicht.utils.ext.addMenu

@AndroidEntryPoint
class AlarmDetailFragment : Hilt_AlarmDetailFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView. The non-null binding getter
     * throws if it is read outside that window, so view code must run only while the view exists.
     */
    private var _binding: FragmentAlarmDetailBinding? = null

    /**
     * Hands the base class the colorPrimaryDark theme attribute and isStatusBarLight = false to
     * style the system bars while this fragment is shown.
     */
    override val systemMode = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    private val binding
        get() = _binding!!

    /**
     * Scoped to the hosting activity, so the same instance and its state outlive this fragment's
     * view and are shared with other fragments of that activity.
     */
    internal val alarmViewModel: AlarmDetailViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the hardware volume keys adjust the music stream instead of the ringer while this
        // activity is in front.
        requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlarmDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        // Stops any voice playback whenever the fragment leaves the foreground, so audio does not
        // keep playing behind another screen.
        alarmViewModel.stopAudio()
    }

    /**
     * Finishes the activity early when the alarm id argument is missing.
     */
    private fun checkArgumentsBeforeViewModel() {
        // Reads the same "alarmID" key that newInstance writes.
        val alarmId = arguments?.getString("alarmID")

        if (alarmId == null) {
            this.requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkArgumentsBeforeViewModel()
        setupMenu()

        // Pull-to-refresh asks the view model to reload. The spinner is turned off again by the
        // screenState collector, not here.
        binding.refreshLayout.setOnRefreshListener { alarmViewModel.forceReload() }

        val alarmDetailAdapter = getAlarmDetailAdapter()

        // Tells the RecyclerView that changes to its items never change the list view's own size,
        // which lets it skip some layout passes.
        binding.detailList.setHasFixedSize(true)
        binding.detailList.adapter = alarmDetailAdapter
        // Fetched once here and then used for every alarm emission in the collector below.
        val notificationManager =
            requireActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        viewLifecycleOwner.lifecycleScope.launch {
            // These steps run only while the fragment is resumed. Collection is cancelled on pause
            // and starts again on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                alarmViewModel.alarm.collect { alarm ->
                    if (alarm == null) {
                        // A null alarm means no data is available yet, so nothing is cancelled or
                        // retitled.
                        return@collect
                    }

                    // Removes the notification posted for this alarm, since the user is now
                    // looking at its details.
                    notificationManager.cancel(alarm.alarmNotificationId)
                    // The fragment can be detached by the time a value arrives; in that case the
                    // title update is skipped for this emission.
                    val activity = this@AlarmDetailFragment.activity ?: return@collect
                    activity.setTitle(
                        if (alarm.isInfo) {
                            R.string.alarmdetail_alarm_type_info
                        } else {
                            R.string.alarmdetail_alarm_type_alarm
                        }
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects from the moment the view is created until it is destroyed, including while
            // the fragment is stopped. Updates that arrive while the app is in the background are
            // therefore still applied.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    alarmViewModel.recyclerViewItems.collectLatest { list ->
                        alarmDetailAdapter.submitList(list)
                    }
                }

                launch {
                    // Only Loading turns on the refresh spinner and the progress dialog. Every
                    // other state turns both off and then, except Default, tells the user what
                    // went wrong.
                    alarmViewModel.screenState.collect { state ->
                        when (state) {
                            AlarmDetailViewModel.Default -> {
                                binding.refreshLayout.isRefreshing = false
                                hideProgressDialog()
                            }
                            AlarmDetailViewModel.Loading -> {
                                binding.refreshLayout.isRefreshing = true
                                showProgressDialog()
                            }
                            AlarmDetailViewModel.NetworkError -> {
                                hideProgressDialog()
                                binding.refreshLayout.isRefreshing = false

                                val snackbar =
                                    Snackbar.make(view, R.string.error_check_network, LENGTH_LONG)
                                snackbar.show()
                            }
                            AlarmDetailViewModel.AlarmNotActiveAnymore -> {
                                hideProgressDialog()
                                binding.refreshLayout.isRefreshing = false

                                // Picks the wording from the current alarm. If no alarm is loaded
                                // yet, the general alarm message is used.
                                val alarm = alarmViewModel.alarm.value

                                val res = if (alarm != null && alarm.isInfo) {
                                    R.string.alarm_detail_info_not_active_anymore
                                } else {
                                    R.string.alarm_detail_feed_message_inactive

                                }

                                Snackbar.make(view, res, LENGTH_LONG).show()
                            }
                            is AlarmDetailViewModel.CouldNotSendAnswerError -> {
                                hideProgressDialog()
                                binding.refreshLayout.isRefreshing = false
                                // This error state carries the sender number and the answer text.
                                // The dialog lets the user send that same text as an SMS instead.
                                val answerSendingFailedDialogFragment =
                                    AnswerSendingFailedDialogFragment.newInstance()
                                answerSendingFailedDialogFragment.setAnswerSendingFailedDialogCallback(
                                    getSmsDialogCallback(state.senderNumber, state.text)
                                )

                                // The CREATED-scoped collector can run after the state has been
                                // saved, for example while the fragment is stopped. A plain commit
                                // would throw at that point, so the transaction allows losing the
                                // dialog on restore.
                                childFragmentManager
                                    .beginTransaction()
                                    .add(
                                        answerSendingFailedDialogFragment,
                                        "dialog_send_by_sms"
                                    )
                                    .commitAllowingStateLoss()
                            }
                            AlarmDetailViewModel.CouldNotSendAnswerErrorSenderNotFound -> {
                                hideProgressDialog()
                                binding.refreshLayout.isRefreshing = false
                                val snackbar =
                                    Snackbar.make(
                                        view,
                                        R.string.error_response_could_not_be_sent,
                                        LENGTH_LONG
                                    )
                                snackbar.show()
                            }
                            AlarmDetailViewModel.Error -> {
                                hideProgressDialog()
                                binding.refreshLayout.isRefreshing = false
                                val snackbar = Snackbar.make(view, R.string.error_generic, LENGTH_LONG)
                                snackbar.show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the user to confirm changing their answer. If confirmed, sends the new answer.
     */
    private fun changeAnswerDialog(newType: String) {
        // Shown only when the user switches from an existing yes to no, or from no to yes. The new
        // answer is sent only if the user confirms.
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.alarmdetail_change_decision_alert_title)
            .setMessage(R.string.alarmdetail_change_decision_alert_message)
            .setPositiveButton(R.string.alarmdetail_change_decision_alert_confirm) { dialog, _ ->
                alarmViewModel.sendResponse(newType, true)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()

        // Dismiss the dialog when the view lifecycle is paused.
        val dismissingObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)

                alertDialog.dismiss()
            }
        }
        // Attached to the view lifecycle so a pause closes the dialog, and with it the pending
        // decision.
        viewLifecycleOwner.lifecycle.addObserver(dismissingObserver)

        alertDialog.setOnDismissListener {
            // Removes the observer on every dismiss, whether by button or by pause. Without this,
            // each dialog would leave an observer attached to the view lifecycle.
            viewLifecycleOwner.lifecycle.removeObserver(dismissingObserver)
        }
        alertDialog.show()
    }

    private fun setupMenu() {
        // Kept outside the collector so that a later inactive emission can remove the menu added
        // by an earlier active one. It stays null if the alarm was never active.
        var menuProvider: MenuProvider? = null
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                alarmViewModel.alarmIsActive.collect { alarmIsActive ->
                    if (alarmIsActive) {
                        // While the alarm is active, the menu offers a contacts entry. That entry
                        // opens ContactsFragment with editMode set to false.
                        menuProvider = addMenu(requireActivity() as AppCompatActivity, R.menu.menu_alarm_detail, MenuActions(listOf(
                                MenuPair(R.id.menuFamilyContact) {
                                    val bundle = Bundle()
                                    bundle.putBoolean("editMode", false)
                                    requireActivity().supportFragmentManager.showFragment(ContactsFragment::class.java, "contacts", bundle)
                                }
                            )))
                    } else {
                        // When the alarm turns inactive, the provider that was added is removed
                        // from the activity. If none was added, nothing happens.
                        menuProvider?.let {
                            (requireActivity() as AppCompatActivity).removeMenuProvider(it)
                        }
                    }
                }
            }
        }

    }

    /**
     * Wires each view-holder callback interface to the view model or to navigation.
     * Glide.with(this) ties the adapter's image loading to this fragment's lifecycle.
     */
    private fun getAlarmDetailAdapter(): AlarmDetailAdapter {
        val voiceClicks = object : VoiceViewHolderActions {
            override fun playAudio() {
                alarmViewModel.playAudio()
            }

            override fun stopAudio() {
                alarmViewModel.stopAudio()
            }
        }

        val statusClicks = object : SendUpdateViewHolderActions {
            override fun onNewUpdateClicked(sendUpdateLink: WebViewLink) {
                WebViewCallback(
                    requireActivity()
                ).displayUrl(sendUpdateLink)
            }
        }

        val yesNoClicks = object : AnswerOptionsViewHolderActions {
            override fun yesClick() {
                // Taps are ignored until an alarm is loaded. For example, if the stored answer is
                // "no", tapping yes opens the confirmation dialog. If it is "yes" or there is no
                // answer yet, "yes" is sent straight away.
                alarmViewModel.alarm.value?.let { alarm ->
                    if (alarmViewModel.getAnswerTypeOfAlarm(alarm) == "no") {
                        changeAnswerDialog("yes")
                    } else {
                        alarmViewModel.sendResponse("yes", true)
                    }
                }
            }

            override fun noClick() {
                // Mirrors yesClick: only an existing "yes" answer needs confirmation before "no"
                // is sent.
                alarmViewModel.alarm.value?.let { alarm ->
                    if (alarmViewModel.getAnswerTypeOfAlarm(alarm) == "yes") {
                        changeAnswerDialog("no")
                    } else {
                        alarmViewModel.sendResponse("no", true)
                    }
                }
            }
        }

        val additionalAnswerClicks = object : AnswerTextViewHolderActions {
            // Sends with no answer type and with appendAlreadySentText set to false. The text
            // comes from whatever textChanged last passed to setResponse.
            override fun sendResponse() {
                alarmViewModel.sendResponse(appendAlreadySentText = false)
            }

            override fun textChanged(response: String) {
                // Called on each text change, so the view model always holds the latest typed
                // response.
                alarmViewModel.setResponse(response)
            }
        }

        val participationDetailClicks = object : ParticipationViewHolderActions {
            override fun onDashboardClick() {
                val bundle = Bundle()
                // The dashboard receives the alarm id under the same "alarmID" key this fragment
                // uses.
                bundle.putString("alarmID", alarmViewModel.alarmId)
                requireActivity().supportFragmentManager.showFragment(DashboardFragment::class.java, "dashboard", bundle)
            }
        }

        val dashboardClick = object : DashboardViewHolderActions {
            override fun onClick(participationLink: WebViewLink) {
                WebViewCallback(
                    requireActivity()
                ).displayUrl(participationLink)
            }
        }

        val alarmChatClick = object : ChatViewHolderActions {
            override fun onClick() {
                val bundle = Bundle()
                bundle.putString("alarmID", alarmViewModel.alarmId)
                // The feed receives the alarm id plus the incoming-mode flag taken from the view
                // model.
                bundle.putBoolean("modeIncoming", alarmViewModel.isIncoming)
                requireActivity().supportFragmentManager.showFragment(FeedFragment::class.java, "feed", bundle)
            }
        }

        return AlarmDetailAdapter(
            voiceClicks,
            statusClicks,
            yesNoClicks,
            additionalAnswerClicks,
            participationDetailClicks,
            dashboardClick,
            alarmChatClick,
            Glide.with(this)
        )
    }

    /**
     * Builds the fallback for a failed answer. Choosing SMS starts an SMS intent addressed to
     * senderNumber and prefilled with textToSend.
     */
    private fun getSmsDialogCallback(senderNumber: String, textToSend: String): AnswerSendingFailedDialogCallback {
        return object : AnswerSendingFailedDialogCallback {
            override fun onSendBySmsSelected() {
                startActivity(A3IntentExtensions.newSmsIntent(senderNumber, textToSend))
            }

            /**
             * Cancelling only closes the dialog; the answer is neither retried nor sent.
             */
            override fun onCancelled() {
                // do nothing
            }
        }
    }

    companion object {
        /**
         * Packs the arguments into the bundle. Without alarmID, checkArgumentsBeforeViewModel
         * finishes the activity.
         */
        fun newInstance(
            alarmID: String,
            playAudio: Boolean,
            isModeIncoming: Boolean,
        ): AlarmDetailFragment {
            val bundle = Bundle()
            bundle.putString("alarmID", alarmID)
            bundle.putBoolean("playAudio", playAudio)
            bundle.putBoolean("modeIncoming", isModeIncoming)

            val fragment = AlarmDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
