/*
 * Lets the user edit the automatic-answer and not-available alert settings as an unsaved change
 * set held by AvailabilityDetailsViewModel. Observers copy the change set into the switches, and
 * the switch listeners write each user change back as a copied entity through
 * updateAvailabilitySettingsChangeSet, so the UI is always drawn from the view model's value. When
 * the view model reports pending changes, a support action mode with a save item appears. Saving
 * runs saveAvailabilitySettings behind a non-cancelable progress dialog and finishes the activity
 * on success. Closing the mode any other way asks whether to discard the changes or keep editing.
 */
package net.ut11.ccmp.blaulicht.features.availability.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.dialogs.AppCompatProgressDialog
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityAdvancedSettingsEntity
import net.ut11.ccmp.blaulicht.databinding.FragmentAvailabilitySettingsBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.withArgs
import net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint
class AvailabilitySettingsFragment : Hilt_AvailabilitySettingsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views after its
     * view is gone.
     */
    private var _binding: FragmentAvailabilitySettingsBinding? = null

    /**
     * Non-null shortcut to _binding; reading it before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    private val viewModel: AvailabilityDetailsViewModel by viewModels()

    override val systemMode = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    } // override fun onDestroyView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAvailabilitySettingsBinding.inflate(inflater, container, false)

        return binding.root
    } // override fun onCreateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // again for each new view.
        setupViewModelObservers()
        setupClickListeners()
    } // override fun onViewCreated


    private fun setupViewModelObservers() {
        viewModel.availabilityData.observe(viewLifecycleOwner) {
            // Fills the privacy note's format placeholder with the customer name from the
            // availability data.
            binding.tvPrivacyNote.text = getString(R.string.availability_privacy_note, it.customerName)
        }

        // ChangeSet Objekt
        viewModel.availabilitySettingsChangeSet.observe(viewLifecycleOwner) { settings ->
            // Switch Status setzen
            binding.swAutoYes.isChecked = settings.automaticYesAnswerEnabled
            binding.swAutoText.isChecked = settings.automaticConditionalAnswerEnabled
            binding.tvAutoReply.text = settings.automaticConditionalAnswer
            // The reply preview is hidden when the stored answer is null or empty, so an entry
            // with no text shows only the switch.
            binding.tvAutoReply.isVisible = !settings.automaticConditionalAnswer.isNullOrEmpty()
            binding.swAutoNo.isChecked = settings.automaticNoAnswerEnabled
            // The silent and popup switches are shown inverted: alertOnNotAvailable = true leaves
            // swSilent unchecked.
            binding.swSilent.isChecked = !settings.alertOnNotAvailable
            binding.swPopup.isChecked = !settings.displayPopupOnNotAvailable
            } // settings ->

        viewModel.isSettingsChanged.observe(viewLifecycleOwner) {
            Timber.v("settings changed: $it")

            // Only one action mode is started for pending changes; while actionModeCallback is
            // set, further true values are ignored.
            if (it && actionModeCallback == null) {
                val callback = ActionModeCallback()
                (activity as AppCompatActivity?)?.startSupportActionMode(callback)
                actionModeCallback = callback
            } else if (!it) {
                // When the view model no longer reports changes, the mode is closed through
                // dismiss, which suppresses the unsaved-changes warning.
                actionModeCallback?.dismiss()
            } // if
        } // observe

    } // private fun setupViewModelObservers


    private fun setupClickListeners() {
        // Each listener compares against the current change set before updating, because setting
        // isChecked in the observer also fires these listeners; without the guard every redraw
        // would post an identical change set back.
        binding.swAutoYes.setOnCheckedChangeListener { _, isChecked ->
            if (settings.automaticYesAnswerEnabled != isChecked) {
                viewModel.updateAvailabilitySettingsChangeSet(settings.copy(
                    automaticYesAnswerEnabled = isChecked
                )) // copy
            } // if
        } // swAutoYes

        binding.swAutoText.setOnCheckedChangeListener { _, isChecked ->
            if (settings.automaticConditionalAnswerEnabled != isChecked) {
                // The change set is updated before the dialog opens, so cancelling the dialog sees
                // the answer enabled with no text and switches it back off.
                viewModel.updateAvailabilitySettingsChangeSet(settings.copy(
                    automaticConditionalAnswerEnabled = isChecked
                )) // copy
                // Ohne Text direkt den Eingabedialog öffnen
                if (settings.automaticConditionalAnswer.isNullOrEmpty()) {
                    showConditionalAnswerTextDialog()
                } // if
            } // if
        } // swAutoText

        // Tapping the answer row opens the text dialog whatever the switch state is.
        binding.clAutoAnswer.setOnClickListener {
            showConditionalAnswerTextDialog()
        } // clAutoAnswer

        binding.swAutoNo.setOnCheckedChangeListener { _, isChecked ->
            if (settings.automaticNoAnswerEnabled != isChecked) {
                viewModel.updateAvailabilitySettingsChangeSet(settings.copy(
                    automaticNoAnswerEnabled = isChecked
                )) // copy
            } // if
        } // swAutoNo

        // Inverted mapping: checking swSilent stores alertOnNotAvailable = false, and the guard
        // compares against the inverted value so a matching state posts nothing.
        binding.swSilent.setOnCheckedChangeListener { _, isChecked ->
            if (settings.alertOnNotAvailable != !isChecked) {
                viewModel.updateAvailabilitySettingsChangeSet(settings.copy(
                    alertOnNotAvailable = !isChecked
                )) // copy
            } // if
        } // swSilent

        binding.swPopup.setOnCheckedChangeListener { _, isChecked ->
            if (settings.displayPopupOnNotAvailable != !isChecked) {
                viewModel.updateAvailabilitySettingsChangeSet(settings.copy(
                    displayPopupOnNotAvailable = !isChecked
                )) // copy
            } // if
        } // swPopup

    } // private fun setupClickListeners

    /**
     * Drives the save action mode; one instance belongs to one started mode and is held in
     * actionModeCallback until that mode is destroyed.
     */
    private inner class ActionModeCallback : ActionMode.Callback {

        /**
         * Assigned in onCreateActionMode; calling dismiss before that throws.
         */
        private lateinit var _actionMode: ActionMode

        /**
         * Stays true unless the fragment ends the mode itself, through dismiss or a save; only a
         * true value makes onDestroyActionMode show the discard warning.
         */
        private var closedByUser: Boolean = true

        fun dismiss() {
            closedByUser = false
            _actionMode.finish()
        } // fun dismiss

        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            // Without an activity, returning false keeps the mode from starting.
            val context = activity ?: return false

            actionMode.title = context.title

            context.menuInflater.inflate(R.menu.menu_availability_settings, menu)

            _actionMode = actionMode

            return true
        } // fun onCreateActionMode

        /**
         * The menu is fixed once created, so there is nothing to refresh.
         */
        override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.menuSave -> {
                    val progressDialog = AppCompatProgressDialog.newInstance()
                    progressDialog.isCancelable = false
                    // Allows state loss so the progress dialog can still be added after the
                    // activity state was saved.
                    activity!!.supportFragmentManager.beginTransaction().add(progressDialog, "progress").commitAllowingStateLoss()

                    // Subscribing starts the save; doFinally removes the progress dialog after
                    // both success and error.
                    viewModel.saveAvailabilitySettings()
                        .doFinally { progressDialog.dismiss() }
                        .subscribe({
                            actionMode.finish()
                            activity?.finish()
                        }, { it ->
                            Timber.e(it)

                            // Only HTTP errors show a message with the status code; other failures
                            // are only logged, and nothing here closes the mode.
                            if (it is HttpException) showBackendError(it.code())

                        } // it ->
                        ) // subscribe
                    // Marks a later close of this mode as not user-driven, so finishing after a
                    // save raises no discard warning.
                    closedByUser = false
                    true
                } // R.id.menuSave

                else -> false
            } // when

        } // fun onActionItemClicked

        override fun onDestroyActionMode(actionMode: ActionMode) {
            // True when the user closed the mode while changes were still pending.
            if (closedByUser) {
                (activity as AppCompatActivity?)?.let {
                    MaterialAlertDialogBuilder(it)
                        .setTitle(R.string.common_warning)
                        .setMessage(R.string.common_unsaved_changes)
                        .setPositiveButton(R.string.common_ok) { _, _ ->
                            viewModel.resetAvailabilitySettingsChangeSet()
                            // OK discards the change set, then leaves the screen.
                            activity?.finish()
                        } // setPositiveButton
                        .setNegativeButton(R.string.common_cancel) { _, _ ->
                            val callback = ActionModeCallback()
                            // Cancel keeps editing by opening a fresh mode with a new callback,
                            // since this callback's mode is already finished.
                            it.startSupportActionMode(callback)
                            actionModeCallback = callback
                        } // setNegativeButton
                        .show()
                } // it ->

            } // if

            // Runs right after show(), before any button is pressed, so the callback stored by the
            // cancel button comes after this reset and is kept.
            actionModeCallback = null

        } // fun onDestroyActionMode

    } // ActionModeCallback

    /**
     * Builds a text-input dialog; callback gets the entered text on OK, and onCancel runs only
     * from the cancel button, not when the dialog is dismissed by back or an outside tap.
     */
    private fun showEditTextDialog(context: Context,
                                   title: CharSequence,
                                   message: CharSequence? = null,
                                   value: CharSequence? = null,
                                   callback: (CharSequence) -> Unit,
                                   onCancel: () -> Unit
    ) { // showEditTextDialog
        val input = EditText(context)
        // Prefills only non-empty text and puts the cursor at its end.
        value?.takeIf { it.isNotEmpty() ?: false }?.let {
            input.setText(it)
            input.setSelection(it.length)
        }

        val container = FrameLayout(context)
        // 16 dp converted to pixels, e.g. 32 px at density 2.0.
        val padding = (16 * container.resources.displayMetrics.density).toInt()
        container.setPaddingRelative(padding, padding, padding, padding)

        container.addView(input)

        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setView(container)
            .setCancelable(true)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                callback(input.text)
            } // setPositiveButton
            .setNegativeButton(R.string.common_cancel) { _, _ ->
                onCancel()
            } // setNegativeButton
            .show()

        // Set after show() so the requestFocus below fires it and opens the keyboard for the
        // input.
        input.setOnFocusChangeListener { _, hasFocus ->
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (hasFocus) {
                imm.showSoftInput(input, InputMethodManager.SHOW_FORCED)
            } else {
                imm.hideSoftInputFromWindow(input.windowToken, 0)
            } // hasFocus ->
        } // setOnFocusChangeListener
        input.requestFocus()

    } // fun showEditTextDialog

    /**
     * Edits the conditional answer text and keeps its switch consistent: the answer stays enabled
     * only with non-empty text.
     */
    private fun showConditionalAnswerTextDialog() {
        // Alte Daten sichern
        val oldText = settings.automaticConditionalAnswer
        // oldText is read before the dialog to detect edits, while settings is read again inside
        // the callbacks, so they act on the change set as it is when a button is pressed.
        val context = context ?: return
        // E.g. enabled with text "x" and the user clears it: newText "" differs, so the answer
        // becomes "" and enabled becomes false; with an already empty old text, OK on empty input
        // while enabled takes the else branch and switches it off.
        showEditTextDialog(context,
            getString(R.string.availability_advanced_auto_answer_text_label),
            value = oldText,
            callback = { txt ->
                val newText = txt.toString()

                if (newText != oldText) {
                    // ChangeSet Daten aktualisieren die nicht gespeichert wurden
                    viewModel.updateAvailabilitySettingsChangeSet(settings.copy(
                        automaticConditionalAnswerEnabled = settings.automaticConditionalAnswerEnabled && (newText.length > 0),
                        automaticConditionalAnswer = newText,
                    )) // copy
                } else if (settings.automaticConditionalAnswerEnabled && newText.isNullOrEmpty()) {
                    // Schalter auf "Aus" falls kein Text eingegeben wurde
                    viewModel.updateAvailabilitySettingsChangeSet(settings.copy(
                        automaticConditionalAnswerEnabled = false
                    )) // copy
                } // if
            },
            onCancel = {
                // Schalter auf "Aus" falls noch kein Text vorhanden ist
                if (settings.automaticConditionalAnswerEnabled && settings.automaticConditionalAnswer.isNullOrEmpty()) {
                    // Cancel undoes the switch that swAutoText turned on while no text existed
                    // yet.
                    viewModel.updateAvailabilitySettingsChangeSet(
                        settings.copy(
                            automaticConditionalAnswerEnabled = false
                        )
                    ) // updateAvailabilitySettingsChangeSet
                } // if
            }
        ) // showEditTextDialog
    } // showConditionalAnswerTextDialog

    /**
     * Current change set; throws if the view model has no value yet, so listeners and dialogs rely
     * on the observer having delivered one.
     */
    private val settings: AvailabilityAdvancedSettingsEntity
        get() = viewModel.availabilitySettingsChangeSet.value!!

    /**
     * Callback of the save action mode now shown, or null when none is; the isSettingsChanged
     * observer checks it before starting a mode.
     */
    private var actionModeCallback: ActionModeCallback? = null
    
    companion object {
        /**
         * Creates the fragment with the customer id under the "CUSTOMER_ID" argument key.
         */
        fun newInstance(customerId: String) = AvailabilitySettingsFragment().withArgs {
            putString("CUSTOMER_ID", customerId)
        } // fun newInstance
    } // companion object

} // class AvailabilitySettingsFragment
