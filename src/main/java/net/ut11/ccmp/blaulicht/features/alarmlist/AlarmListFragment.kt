/*
 * Shows a paged list of alarms and drives it from three view model streams: screen state, paging
 * data and the set of selected alarm ids. initScreen starts one collector per stream, all tied to
 * the view lifecycle. Screen states toggle the progress dialog, the empty text and the list, or
 * report failures by snackbar or an SMS fallback dialog. The selected id set opens, retitles or
 * closes a contextual action mode. Item clicks and action mode menu items call back into the view
 * model, which holds the selection, read and delete state. The binding exists only between
 * onCreateView and onDestroyView.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.dialogs.DialogBuilder
import net.ut11.ccmp.blaulicht.databinding.FragmentAlarmListBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity
import net.ut11.ccmp.blaulicht.features.newalarm.customview.AnswerSendingFailedDialogFragment
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import timber.log.Timber

@AndroidEntryPoint
class AlarmListFragment: Hilt_AlarmListFragment() {

    private val alarmListViewModel: AlarmListViewModel by viewModels()
    private var _binding: FragmentAlarmListBinding? = null
    /**
     * checkNotNull throws IllegalStateException, so touching the binding before onCreateView or
     * after onDestroyView fails fast instead of returning null.
     */
    private val binding get() = checkNotNull(_binding)

    override val systemMode = SystemUi(statusBarColor = R.attr.colorPrimaryDark, isStatusBarLight = false)

    /**
     * Assigned at the top of initScreen, before the selection collector can pass it to
     * startSupportActionMode; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var actionModeCallback: ActionMode.Callback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlarmListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment, which can outlive its view, from holding the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initScreen()
    }

    private fun initScreen() {
        actionModeCallback = getActionModeCallback()
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // Adapter changes do not change the RecyclerView's own size, so it can skip relayout of
        // itself on item updates.
        binding.list.setHasFixedSize(true)

        val alarmListItemAdapter = getAlarmListItemAdapter()
        binding.list.adapter = alarmListItemAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED the collectors keep running while the fragment is stopped and are
            // cancelled only when the view is destroyed, so events can arrive after state has been
            // saved.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    alarmListViewModel.screenState.collect {
                        Timber.d("Screen state is ${it::class}")
                        when (it) {
                            // Only Loading shows the progress dialog; every other branch hides it
                            // first, so any outcome ends the spinner.
                            AlarmListViewModel.Loading -> showProgressDialog()
                            AlarmListViewModel.Default -> {
                                hideProgressDialog()
                                binding.tvNoData.visibility = View.GONE
                                binding.list.visibility = View.VISIBLE
                                // The start's refresh may store its alarms while the first page is
                                // read, a change the paging source can miss, so the table is read again.
                                alarmListItemAdapter.refresh()
                            }
                            AlarmListViewModel.Empty -> {
                                hideProgressDialog()
                                binding.tvNoData.visibility = View.VISIBLE
                                binding.list.visibility = View.GONE
                            }
                            AlarmListViewModel.MarkAsReadError -> {
                                hideProgressDialog()
                                // The snackbar is anchored to the activity's content root; the !!
                                // throws if that view is missing.
                                Snackbar.make(requireActivity().findViewById<View>(android.R.id.content)!!,
                                    R.string.error_alarm_mark_read, Snackbar.LENGTH_SHORT
                                ).show()
                            }
                            is AlarmListViewModel.CouldNotSendAnswerError -> {
                                hideProgressDialog()

                                val dialogFragment = AnswerSendingFailedDialogFragment.newInstance()
                                dialogFragment.setAnswerSendingFailedDialogCallback(
                                    getSmsDialogCallback(it.senderNumber, it.textToSend)
                                )
                                // Because the collector also runs while stopped, state may already
                                // be saved, and a plain commit would throw IllegalStateException;
                                // commitAllowingStateLoss avoids that at the cost of possibly
                                // losing the dialog on restore.
                                childFragmentManager.beginTransaction().run {
                                    add(dialogFragment, "dialog_send_by_sms")
                                    commitAllowingStateLoss()
                                }
                            }
                            AlarmListViewModel.CouldNotSendAnswerErrorSenderNotFound -> {
                                hideProgressDialog()
                                Snackbar.make(requireActivity().findViewById<View>(android.R.id.content)!!,
                                    R.string.alarm_detail_participate_error, Snackbar.LENGTH_SHORT
                                ).show()
                            }
                            AlarmListViewModel.DeletingError -> {
                                hideProgressDialog()
                                Snackbar.make(requireActivity().findViewById<View>(android.R.id.content)!!,
                                    R.string.error_cannot_delete_alarm, Snackbar.LENGTH_SHORT
                                ).show()
                            }
                            AlarmListViewModel.NoUserError -> {
                                hideProgressDialog()
                                // TODO: Maybe better error message / screen?
                                binding.tvNoData.visibility = View.VISIBLE
                                binding.list.visibility = View.GONE
                            }
                            AlarmListViewModel.AlarmNotActiveAnymore -> {
                                hideProgressDialog()
                                Snackbar.make(requireActivity().findViewById<View>(android.R.id.content)!!,
                                    R.string.alarm_detail_answer_not_possible, Snackbar.LENGTH_SHORT
                                ).show()
                            }
                            AlarmListViewModel.Error -> {
                                hideProgressDialog()
                                Snackbar.make(requireActivity().findViewById<View>(android.R.id.content)!!,
                                    R.string.error_generic, Snackbar.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
                launch {
                    // submitData suspends for the life of one PagingData generation, so
                    // collectLatest cancels the previous submission when a new generation arrives.
                    alarmListViewModel.list.collectLatest {
                        alarmListItemAdapter.submitData(it)
                    }
                }
                launch {
                    // Local to this collector, so repeated non-empty emissions only retitle the
                    // existing mode instead of starting a second one.
                    var actionMode: ActionMode? = null
                    alarmListViewModel.selectedAlarmIds.collect {
                        if (it.isEmpty()) {
                            // Finishing the mode runs onDestroyActionMode, which clears the
                            // selection state and stops the menu job.
                            actionMode?.finish()
                            actionMode = null
                        } else {
                            // The count is passed twice: once to pick the plural form and once as
                            // the format argument, e.g. three ids choose the form for 3 and fill
                            // in "3".
                            val title = resources.getQuantityString(R.plurals.alarm_list_delete_items, it.size, it.size)

                            if (actionMode == null) {
                                // startSupportActionMode may return null, which is why the title
                                // is set through a safe call and a later emission tries again.
                                actionMode =
                                    (requireActivity() as AppCompatActivity).startSupportActionMode(
                                        actionModeCallback
                                    )
                            }
                            actionMode?.title = title
                        }
                    }
                }
            }
        }
    }

    /**
     * Plain click opens the detail screen; click in selection mode and long click both hand the id
     * to setItemSelectionState; an answer click forwards the chosen answer to
     * requestParticipation.
     */
    private fun getAlarmListItemAdapter(): PagingDataAdapter<AlarmListItem, RecyclerView.ViewHolder> {
        return AlarmListItemAdapter(object: AlarmListModelViewHolderActions {
            override fun onClick(alarmId: String) {
                // Opens the detail without playing audio and without jumping to chat, passing the
                // view model's incoming flag along.
                startActivity(
                    AlarmDetailActivity.newIntent(
                        requireContext(),
                        alarmId,
                        playAudio = false,
                        alarmListViewModel.incoming,
                        openChatDirectly = false
                    )
                )
            }
            override fun onClickSelectionMode(alarmId: String) {
                alarmListViewModel.setItemSelectionState(alarmId)
            }
            override fun onLongClick(alarmId: String) {
                alarmListViewModel.setItemSelectionState(alarmId)
            }
            override fun onAnswerClick(alarmId: String, answer: String) {
                alarmListViewModel.requestParticipation(alarmId, answer)
            }
        })
    }

    /**
     * The number and text are captured so that choosing SMS starts an SMS intent prefilled with
     * them; cancelling does nothing.
     */
    internal fun getSmsDialogCallback(senderNumber: String, textToSend: String) =
        object : AnswerSendingFailedDialogFragment.AnswerSendingFailedDialogCallback {
            override fun onSendBySmsSelected() {
                startActivity(A3IntentExtensions.newSmsIntent(senderNumber, textToSend))
            }

            override fun onCancelled() {
            }
        }

    override fun onPause() {
        super.onPause()
        // Uses the same call as the Deselect all item, so leaving the screen drops any selection.
        alarmListViewModel.setListSelectionState(false)
    }

    private fun getActionModeCallback(): ActionMode.Callback {

        return object : ActionMode.Callback {
            /**
             * Menu items and the collector job are kept per action mode so onDestroyActionMode can
             * stop the job it started.
             */
            private var selectAll: MenuItem? = null
            private var deselectAll: MenuItem? = null
            private var menuJob: Job? = null

            // Called when the action mode is created; startActionMode() was called
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                requireActivity().menuInflater.inflate(R.menu.menu_alarm_action_mode, menu)
                selectAll = menu?.findItem(R.id.menuSelectAll)
                deselectAll = menu?.findItem(R.id.menuDeselectAll)

                // While at least one alarm is selected only Deselect all is visible, otherwise
                // only Select all; each new mode starts its own job, which is cancelled when the
                // mode ends.
                menuJob = viewLifecycleOwner.lifecycleScope.launch {
                    alarmListViewModel.isAtLeastOneSelected.collect {
                        selectAll?.isVisible = !it
                        deselectAll?.isVisible = it
                    }
                }
                // Returning true lets the mode start; false would abort it.
                return true
            }

            // Called each time the action mode is shown. Always called after onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = true

            // Called when the user selects a contextual menu item
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                // Handled items return true; unknown ids return false so default handling can
                // apply.
                return when (item?.itemId) {
                    R.id.menuMarkRead -> {
                        alarmListViewModel.setAlarmsToRead()
                        // Finishing triggers onDestroyActionMode, which clears the selection after
                        // the read request.
                        mode?.finish() // Action picked, so close the CAB
                        true
                    }

                    R.id.menuSelectAll -> {
                        alarmListViewModel.setListSelectionState(true)
                        true
                    }

                    R.id.menuDeselectAll -> {
                        alarmListViewModel.setListSelectionState(false)
                        true
                    }

                    R.id.menuDelete -> {
                        // Deletion runs only after confirmation; the mode closes only on success,
                        // so dismissing the dialog keeps the selection.
                        DialogBuilder(requireContext(), viewLifecycleOwner).getDialog(
                            title = R.string.common_delete,
                            body = R.string.all_proceed, onSuccess = {
                                alarmListViewModel.deleteSelectedAlarms()
                                mode?.finish()
                            }).show()
                        true
                    }
                    else -> false
                }
            }

            // Called when the user exits the action mode
            override fun onDestroyActionMode(mode: ActionMode?) {
                // Runs however the mode ends, including the back button, so the view model's
                // selection is cleared whenever no action mode is shown.
                alarmListViewModel.setListSelectionState(false)
                menuJob?.cancel()
            }
        }
    }

    companion object {
        /**
         * The incoming flag goes into the arguments bundle under "modeIncoming", which the
         * framework restores when the fragment is recreated.
         */
        fun newInstance(incoming: Boolean): AlarmListFragment {
            val args = Bundle().apply {
                putBoolean("modeIncoming", incoming)
            }
            return AlarmListFragment().apply {
                arguments = args
            }
        }
    }
}
