/*
 * Shows a Material alert dialog with name and number fields and a title and message from string
 * resources. Tapping OK reads both fields as plain text, passes them to the contacts view model's
 * addContact with false as the third argument, then closes. Cancel only closes. The view model
 * belongs to the parent fragment, so the dialog has to be shown from a child fragment manager, or
 * the cast of parentFragment fails.
 */
package net.ut11.ccmp.blaulicht.features.contacts.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.DialogNewContactBinding
import net.ut11.ccmp.blaulicht.features.contacts.ContactsViewModel

class CreateContactDialogFragment : DialogFragment() {

    // Shares the view model of the hosting parent fragment
    private val contactsViewModel: ContactsViewModel by viewModels({ parentFragment as ViewModelStoreOwner })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the alert dialog hosts the view through setView.
        val binding = DialogNewContactBinding.inflate(layoutInflater, null, false)
        binding.btCancel.setOnClickListener {
            dismiss()
        }

        binding.btOk.setOnClickListener {
            val name = binding.etName.text.toString()
            val number = binding.etNumber.text.toString()
            // Empty fields are forwarded as empty strings.
            contactsViewModel.addContact(name, number, false)
            dismiss()
        }

        return MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.givenotice_new_contact_alert_title)
            .setMessage(R.string.givenotice_new_contact_alert_body)
            .setView(binding.root)
            .create()
    }

    companion object {
        fun newInstance(): CreateContactDialogFragment {
            val fragment = CreateContactDialogFragment()

            // The arguments stay empty.
            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}
