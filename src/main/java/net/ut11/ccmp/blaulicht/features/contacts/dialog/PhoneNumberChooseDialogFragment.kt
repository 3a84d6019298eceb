/*
 * Lets the user pick one of a contact's phone numbers. newInstance stores the name and the number
 * array in the arguments under the keys below, and onCreateDialog reads them back. The numbers are
 * listed as single-choice rows, and a tap forwards the name and the chosen number to the parent
 * fragment's contacts view model, then closes.
 */
package net.ut11.ccmp.blaulicht.features.contacts.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.contacts.ContactsViewModel

class PhoneNumberChooseDialogFragment : DialogFragment() {

    // Shares the view model of the hosting parent fragment
    private val contactsViewModel: ContactsViewModel by viewModels({ parentFragment as ViewModelStoreOwner })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numbers = arguments?.getStringArray(NUMBERS)
        val name = arguments?.getString(NAME)
        if (numbers.isNullOrEmpty() || name.isNullOrEmpty()) dismiss()

        // The -1 means no row is preselected, and which is the index of the tapped row. For
        // example, tapping the second row gives which = 1, which selects numbers[1].
        return MaterialAlertDialogBuilder(requireActivity())
            .setTitle(name)
            .setSingleChoiceItems(numbers, -1) { _, which ->
                contactsViewModel.onNumberSelected(name!!, numbers!![which])
                dismiss()
            }
            .setNegativeButton(R.string.common_cancel) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        /**
         * These keys must match between newInstance and onCreateDialog.
         */
        private const val NUMBERS = "NUMBERS"
        private const val NAME = "NAME"

        fun newInstance(name: String, numbers: Array<String>): PhoneNumberChooseDialogFragment {
            val fragment = PhoneNumberChooseDialogFragment()

            val args = Bundle()
            args.putStringArray(NUMBERS, numbers)
            args.putString(NAME, name)
            fragment.arguments = args

            return fragment
        }
    }
}
