/*
 * Shows an SMS message editor above a fixed set of contact slots, and sends user actions to
 * ContactsViewModel while drawing its message, switch, contacts and screenState flows. In edit
 * mode the message can be saved and the automatic-send switch is shown; otherwise a Send menu item
 * passes the checked slots' contact ids to sendSMS. Contacts arrive by three routes: the
 * pick-choice dialog, the permission-gated system contact picker whose Uri goes to
 * importPhoneContact, and the phone-number chooser dialog that ends in OnNumberSelected. The
 * binding exists only between onCreateView and onDestroyView, and the collectors are tied to the
 * view lifecycle, so they never outlive the views they touch.
 */
package net.ut11.ccmp.blaulicht.features.contacts

import android.Manifest
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.analytics.actions.SendingSmsToContacts
import net.ut11.ccmp.blaulicht.databinding.FragmentContactsBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions
import net.ut11.ccmp.blaulicht.features.contacts.customview.ContactsView
import net.ut11.ccmp.blaulicht.features.contacts.dialog.CreateContactDialogFragment
import net.ut11.ccmp.blaulicht.features.contacts.dialog.PhoneNumberChooseDialogFragment
import net.ut11.ccmp.blaulicht.features.contacts.dialog.PickContactChoiceDialog
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.utils.ext.MenuActions
import net.ut11.ccmp.blaulicht.utils.ext.MenuPair
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import net.ut11.ccmp.blaulicht.utils.ext.addMenu
import net.ut11.ccmp.blaulicht.utils.handler.SmsCountHandler

@AndroidEntryPoint
class ContactsFragment : Hilt_ContactsFragment() {

    companion object {
        /**
         * Argument key under which newInstance stores the edit-mode flag.
         */
        const val EDIT_MODE: String = "editMode"

        /**
         * Only the edit-mode flag is written into the arguments bundle.
         */
        fun newInstance(isEditMode: Boolean, alarm: Alarm) = ContactsFragment().apply {
            arguments = Bundle().apply { putBoolean(EDIT_MODE, isEditMode) }
        }
    }

    /**
     * Status bar for this screen uses the theme's colorPrimaryDark attribute with light status-bar
     * styling off.
     */
    override val systemMode: SystemUi = SystemUi(
        statusBarColor = R.attr.colorPrimaryDark,
        isStatusBarLight = false
    )

    private val contactsViewModel: ContactsViewModel by viewModels()

    /**
     * Launched with READ_CONTACTS from the ImportContactClicked state. When the permission is
     * granted, the system contact picker opens. When it is denied, nothing happens. Registered as
     * a property so the launcher exists before the fragment is created, as the Activity Result API
     * requires.
     */
    private val contactsPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { permissionGranted ->
        if (permissionGranted) {
            try {
                // PickContact takes no input, so null is passed.
                importContactsLauncher.launch(null)
            } catch (anfe: ActivityNotFoundException) {
                // Raised when no installed app can handle the contact-pick intent.
                Snackbar.make(binding.root, getString(R.string.error_generic), Snackbar.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * PickContact yields a null Uri when the user backs out, and that value is forwarded
     * unchanged. The application context's content resolver is passed along so the view model can
     * read the contact.
     */
    private val importContactsLauncher =
        registerForActivityResult(ActivityResultContracts.PickContact()) { contactUri ->
            contactsViewModel.importPhoneContact(
                contactUri,
                requireActivity().applicationContext.contentResolver
            )
        }

    private var _binding: FragmentContactsBinding? = null
    /**
     * Throws if touched before onCreateView or after onDestroyView, so every use must stay inside
     * the view lifecycle.
     */
    private val binding get() = _binding!!

    /**
     * Re-read on each access from vgContacts' children in layout order. That order decides which
     * slot receives which contact in the zip below.
     */
    private val contactViews get() = binding.vgContacts.children.filterIsInstance<ContactsView>().toList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContactsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        requireActivity().title = getString(R.string.settings_give_notice_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new handler is created each time the view is created, and only the text watcher below
        // uses it.
        val smsCountHandler = SmsCountHandler()

        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including the programmatic setText from the message collector,
            // so the view model always holds the current text. The label reads length/count; for
            // example, a length of 45 and a count of 1 render as 45/1.
            override fun afterTextChanged(s: Editable?) {
                contactsViewModel.setMessage(s.toString())
                val smsCount =
                    smsCountHandler.calculateSmsCount(s.toString(), 27)
                binding.tvMessageLength.text =
                    String.format(Locale.getDefault(), "%d/%d", s?.length, smsCount)
            }
        })
        binding.btSaveMessage.setOnClickListener { contactsViewModel.saveMessage() }
        // A click listener fires only on user taps, so setting isChecked from the
        // sendAutomatically collector does not save the value back.
        binding.switchSendSmsAutomatically.setOnClickListener {
            contactsViewModel.saveSendAutomatically(binding.switchSendSmsAutomatically.isChecked)
        }
        // Every slot's add button opens the same choice dialog. Clearing removes the contact by
        // the id the slot currently holds.
        contactViews.forEach { view ->
            view.setOnAddClickListener {
                showPickContactChoiceDialog()
            }
            view.setOnClearContactClickListener { contactsViewModel.removeContact(view.contactId) }
        }

        // Edit mode shows the save controls and the import hint; view mode hides them and adds the
        // Send menu instead.
        binding.btSaveMessage.isVisible = contactsViewModel.isEditMode
        binding.switchSendSmsAutomatically.isVisible = contactsViewModel.isEditMode
        binding.tvImportHint.isGone = !contactsViewModel.isEditMode
        if (!contactsViewModel.isEditMode) {
            addMenu(
                requireActivity() as AppCompatActivity,
                R.menu.menu_contacts,
                MenuActions(
                    listOf(
                        MenuPair(R.id.menuSend) {
                            // Only slots that are checked and hold contact data contribute ids, in
                            // slot order. If none qualify, an empty list is sent.
                            contactsViewModel.sendSMS(contactViews.mapNotNull {
                                if (it.isChecked && it.hasContactData()) it.contactId else null
                            })
                        }
                    )
                )
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The view lifecycle stays at CREATED or above until the view is destroyed, so these
            // collectors start once per view and are cancelled with it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {

                // first stops after the first value, so later message emissions never overwrite
                // what the user is typing.
                launch { contactsViewModel.message.first { binding.etMessage.setText(it); true } }
                launch { contactsViewModel.sendAutomatically.collect { binding.switchSendSmsAutomatically.isChecked = it } }
                launch {
                    // zip stops at the shorter list. With three slots and two contacts, slots one
                    // and two get contacts and slot three is cleared. With more contacts than
                    // slots, the extra contacts are not shown. Outside edit mode, setContact
                    // receives true.
                    contactsViewModel.contacts.collect { contacts ->
                        contactViews.zip(contacts).also { pairs ->
                            contactViews.minus(pairs.map { it.first }.toSet()).forEach { it.clearContact() }
                            pairs.forEach { pair ->
                                pair.first.setContact(pair.second, !contactsViewModel.isEditMode)
                            }
                        }
                    }
                }
                launch {
                    // Every state except Loading hides the progress dialog before acting.
                    contactsViewModel.screenState.collect { state ->
                        when (state) {
                            ContactsViewModel.Default -> hideProgressDialog()
                            ContactsViewModel.FillInAllFields -> {
                                hideProgressDialog()
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.error_fill_all_fields),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            ContactsViewModel.SelectedContactDataInvalid,
                            -> {
                                hideProgressDialog()
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.error_contact_data_invalid),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            ContactsViewModel.Loading -> showProgressDialog()
                            ContactsViewModel.Saved -> {
                                hideProgressDialog()
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.family_contact_message_saved),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            ContactsViewModel.CouldNotDelete -> {
                                hideProgressDialog()
                                Snackbar.make(binding.root, R.string.family_contact_delete_failed, Snackbar.LENGTH_SHORT)
                                    .show()
                            }
                            is ContactsViewModel.ChooserDialog -> {
                                hideProgressDialog()
                                // Passes the contact's name and candidate numbers so the user can
                                // pick one.
                                showPhoneNumberChooseDialog(state.pickPhoneNumberForContactData)
                            }
                            ContactsViewModel.NoContactSelected -> {
                                hideProgressDialog()
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.error_family_contacts_count),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            // requireView returns the same root view that onCreateView returned
                            // from the binding.
                            ContactsViewModel.SMSMessageIsEmpty -> {
                                hideProgressDialog()
                                Snackbar.make(
                                    requireView(),
                                    getString(R.string.error_family_message_empty),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            is ContactsViewModel.SendSMS -> {
                                hideProgressDialog()
                                try {
                                    // Analytics is recorded only when startActivity returns
                                    // without throwing. Any exception, not just a missing SMS app,
                                    // leads to the generic toast.
                                    startActivity(
                                        A3IntentExtensions.newSmsIntent(
                                            state.smsData.phoneNumbers,
                                            state.smsData.message
                                        )
                                    )
                                    analytics.registerAction(SendingSmsToContacts())
                                } catch (anf: Exception) {
                                    Toast.makeText(requireContext(), R.string.error_generic, Toast.LENGTH_LONG).show()
                                }
                            }
                            ContactsViewModel.NumberInvalid -> {
                                hideProgressDialog()
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.error_invalid_contact),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            ContactsViewModel.NumberAlreadyAdded -> {
                                hideProgressDialog()
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.error_family_contact_already_registered),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            is ContactsViewModel.OnNumberSelected -> {
                                hideProgressDialog()
                                // The number the user chose is added with the flag set to true.
                                contactsViewModel.addContact(state.name, state.phoneNumber, true)
                            }
                            ContactsViewModel.CreateContactClicked -> {
                                hideProgressDialog()
                                showAddNewContactDialog()
                            }
                            ContactsViewModel.ImportContactClicked -> {
                                hideProgressDialog()
                                // Starts the permission request; the permission callback above
                                // then opens the contact picker.
                                contactsPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dialogs go through the child fragment manager under fixed tags. commitAllowingStateLoss lets
     * the transaction run even after state has been saved, where a plain commit would throw, at
     * the cost of the dialog not being restored.
     */
    private fun showPickContactChoiceDialog() {
        PickContactChoiceDialog.newInstance().let {
            childFragmentManager.beginTransaction().apply {
                add(it, "dialog_pick")
                commitAllowingStateLoss()
            }
        }
    }

    private fun showAddNewContactDialog() {
        CreateContactDialogFragment.newInstance().let {
            childFragmentManager.beginTransaction().apply {
                add(it, "dialog_add_new_contact")
                commitAllowingStateLoss()
            }
        }
    }

    private fun showPhoneNumberChooseDialog(data: ContactsViewModel.PickPhoneNumberForContactData) {
        // The numbers list is turned into an array for the dialog's factory.
        PhoneNumberChooseDialogFragment.newInstance(data.name, data.numbers.toTypedArray()).let {
            childFragmentManager.beginTransaction().apply {
                add(it, "dialog_choose_number")
                commitAllowingStateLoss()
            }
        }
    }
}
