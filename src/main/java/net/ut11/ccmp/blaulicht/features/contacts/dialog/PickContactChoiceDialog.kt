/*
 * Shows a two-button Material alert dialog where the user chooses between importing an existing
 * contact and creating a new one. The positive button calls importContactClicked and the negative
 * button calls createContactClicked, both on a ContactsViewModel shared with the parent fragment,
 * so the parent acts on the choice after the dialog closes.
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

class PickContactChoiceDialog : DialogFragment() {

	/**
	 * The view model is scoped to the parent fragment, so this dialog must be shown with a parent
	 * fragment (e.g. through its childFragmentManager); with none, parentFragment is null and the
	 * cast throws.
	 */
	private val contactsViewModel by viewModels<ContactsViewModel>(ownerProducer = { parentFragment as ViewModelStoreOwner })

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return MaterialAlertDialogBuilder(requireActivity())
			.setTitle(R.string.family_contact_dialog_pick_choice_title)
			.setMessage(R.string.family_contact_dialog_pick_choice_text)
			.setPositiveButton(R.string.family_contact_action_pick_from_contacts) {
				_, _ ->
				this.dismiss()
				contactsViewModel.importContactClicked()
			}
			.setNegativeButton(R.string.family_contact_action_add_new_contact) {
				_, _ ->
				this.dismiss()
				contactsViewModel.createContactClicked()
			}
			.create()
	}

	companion object {

		fun newInstance() = PickContactChoiceDialog().apply {
			arguments = Bundle()
		}
	}
}
