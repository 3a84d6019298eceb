/*
 * Backs the contacts screen: it holds the editable SMS text, the auto-send flag and the stored
 * contact list, and reports outcomes to the UI as `State` values. Most actions launch a coroutine
 * that sends one state into a channel, then resets the screen to `Default` once that coroutine
 * finishes. Importing a phone contact runs two content-provider queries on the IO dispatcher. The
 * first reads the contact's name, id and has-number flag. The second reads its phone numbers, then
 * either adds the single number or asks the UI to pick one. Sending an SMS resolves the selected
 * ids against the latest emitted contact list.
 */
package net.ut11.ccmp.blaulicht.features.contacts

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.models.Contact
import net.ut11.ccmp.blaulicht.repository.ContactsRepository
import net.ut11.ccmp.blaulicht.utils.handler.PhoneNumberHandler

@HiltViewModel
class ContactsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val contactsRepository: ContactsRepository
) : ViewModel() {

    /**
     * Read from the saved state under "editMode", and false when that key is absent.
     */
    val isEditMode: Boolean = savedStateHandle["editMode"] ?: false

    private val _screenState = Channel<State>()
    /**
     * The channel is unbuffered by default, so each `send` suspends until this flow collects it;
     * collection runs only while the UI subscribes, and before any event the value is `Default`.
     */
    val screenState: StateFlow<State> = _screenState.receiveAsFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        Default
    )

    /**
     * Starts from the stored message; `setMessage` changes only this in-memory value, and it is
     * persisted only by `saveMessage`.
     */
    private val _message = MutableStateFlow(AppUser.snapshot.contactsMessage)
    val message = _message.asStateFlow()

    private val _sendAutomatically = MutableStateFlow(AppUser.snapshot.sendSmsAutomatically)
    val sendAutomatically = _sendAutomatically.asStateFlow()

    /**
     * Holds an empty list until the repository emits; `getSMSData` reads `.value`, so it sees only
     * the last emitted list.
     */
    val contacts = contactsRepository.findAll().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        listOf()
    )

    // Puts the screen back into the Default state once the job has finished.
    private fun Job.completeWithDefaultState() {
        // The handler runs however the job ends, including early `return@launch` or cancellation.
        // It is not a suspending context, so sending `Default` needs a fresh coroutine.
        invokeOnCompletion {
            viewModelScope.launch {
                _screenState.send(Default)
            }
        }
    }

    /**
     * Columns for the first import query; built lazily on the first import.
     */
    private val contactNameProjection by lazy {
        arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.Contacts.LOOKUP_KEY
        )
    }
    private val phoneNumberProjection by lazy {
        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.LOOKUP_KEY)
    }

    /**
     * Persists the flag at once and mirrors it in the flow, without any screen state.
     */
    fun saveSendAutomatically(sendAutomatically: Boolean) {
        AppUser.setAutoSms(sendAutomatically)
        _sendAutomatically.update { sendAutomatically }
    }

    fun saveMessage() {
        viewModelScope.launch {
            AppUser.setContactMessage(_message.value)
            _screenState.send(Saved)
        }.completeWithDefaultState()
    }

    fun setMessage(s: String) {
        _message.update { s }
    }

    fun addContact(name: String?, phoneNumber: String?, fromPhoneContacts: Boolean) {
        viewModelScope.launch {
            // The number is normalised first; the later checks, in order emptiness, validity and
            // duplicates, all use the normalised value.
            var formattedPhoneNumber = PhoneNumberHandler.tryToReplaceLeadingZerosWithPlus(phoneNumber)
            if (name.isNullOrEmpty() or formattedPhoneNumber.isNullOrEmpty()) {
                // The same missing-data case maps to a different message depending on whether the
                // data came from the phone's contacts.
                _screenState.send(if (fromPhoneContacts) SelectedContactDataInvalid else FillInAllFields)
                return@launch
            }
            // Non-null here because the emptiness check above already returned on null.
            if (!PhoneNumberHandler.isPhoneNumberValid(formattedPhoneNumber!!)) {
                _screenState.send(NumberInvalid)
                return@launch
            }
            if (contactsRepository.doesNumberExist(formattedPhoneNumber)) {
                _screenState.send(NumberAlreadyAdded)
                return@launch
            }
            contactsRepository.insertContact(Contact(phoneNumber = formattedPhoneNumber, name = name!!))
            _screenState.send(Saved)
        }.completeWithDefaultState()
    }

    /**
     * A null id reports `CouldNotDelete`; a successful removal sends no state of its own, only the
     * `Default` reset on completion.
     */
    fun removeContact(contactId: Long?) {
        viewModelScope.launch {
            if (contactId == null) {
                _screenState.send(CouldNotDelete)
                return@launch
            }
            contactsRepository.removeContact(contactId)
        }.completeWithDefaultState()
    }

    fun importPhoneContact(uri: Uri?, contentResolver: ContentResolver) {
        // A null uri (for example, nothing picked) returns silently without launching anything.
        uri ?: return
        // Provider queries run on the IO dispatcher, and `Loading` is shown first.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _screenState.send(Loading)
                var contactName: String
                var contactId: String
                var hasPhoneNumber: String
                // `use` closes the cursor even when the block leaves through `return@launch`.
                contentResolver.query(uri, contactNameProjection, null, null, null)
                    .use { cursor ->
                        if (cursor == null || !cursor.moveToFirst()) {
                            _screenState.send(SelectedContactDataInvalid)
                            return@launch
                        }
                        contactName =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        contactId =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                        hasPhoneNumber =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    }
                // The provider reports `HAS_PHONE_NUMBER` as the string "1" when the contact has
                // at least one number.
                if (hasPhoneNumber != "1") {
                    _screenState.send(SelectedContactDataInvalid)
                    return@launch
                }
                // Fetches every phone row whose `CONTACT_ID` equals the id read above, passed as a
                // selection argument.
                contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    phoneNumberProjection,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(contactId),
                    null
                ).use { cursor ->
                    if (cursor == null || !cursor.moveToFirst()) {
                        _screenState.send(SelectedContactDataInvalid)
                        return@launch
                    }
                    // The set drops rows with an identical number string while keeping query
                    // order. Two rows that both read the same number leave one entry, so the
                    // contact is added directly.
                    val phoneNumbers = LinkedHashSet<String>()
                    do {
                        val index =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        val contactNumber: String = cursor.getString(index)
                        phoneNumbers.add(contactNumber)
                    } while (cursor.moveToNext())
                    if (phoneNumbers.size == 1) {
                        // Reuses the manual add path with `fromPhoneContacts = true`, so invalid
                        // data yields `SelectedContactDataInvalid`; that launches its own
                        // coroutine.
                        addContact(contactName, phoneNumbers.first(), true)
                    } else if (phoneNumbers.size > 1) {
                        _screenState.send(
                            ChooserDialog(pickPhoneNumberForContactData = (PickPhoneNumberForContactData(name = contactName, phoneNumbers)))
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception inside the import, such as a failing query or column read, is
                // reported as invalid selected contact data.
                _screenState.send(SelectedContactDataInvalid)
            }
        }.completeWithDefaultState()
    }

    /**
     * An empty message is reported before an empty recipient list, so with both empty only
     * `SMSMessageIsEmpty` is shown.
     */
    fun sendSMS(selectedIds: List<Long>) {
        viewModelScope.launch {
            val smsData = getSMSData(selectedIds)
            if (smsData.message.isEmpty()) {
                _screenState.send(SMSMessageIsEmpty)
                return@launch
            }
            if (smsData.phoneNumbers.isEmpty()) {
                _screenState.send(NoContactSelected)
                return@launch
            }
            _screenState.send(SendSMS(smsData))
        }.completeWithDefaultState()
    }

    /**
     * Recipients follow the order of `selectedIds`. Ids with no matching contact in the current
     * list are skipped: ids [3, 9] with only 3 present give one number. A repeated id adds its
     * number twice.
     */
    private fun getSMSData(selectedIds: List<Long>): SMSData {
        val phoneNumbers = mutableListOf<String>()
        val contactList = contacts.value
        selectedIds.forEach { id ->
            contactList.firstOrNull { contact -> contact.id == id }?.phoneNumber?.let { phoneNumbers.add(it) }
        }
        return SMSData(phoneNumbers = phoneNumbers, message = message.value)
    }

    /**
     * Only forwards the click as a one-shot state, which resets to `Default` afterwards.
     */
    fun importContactClicked() {
        viewModelScope.launch {
            _screenState.send(ImportContactClicked)
        }.completeWithDefaultState()
    }

    fun createContactClicked() {
        viewModelScope.launch {
            _screenState.send(CreateContactClicked)
        }.completeWithDefaultState()
    }

    fun onNumberSelected(name: String, phoneNumber: String) {
        viewModelScope.launch {
            _screenState.send(OnNumberSelected(name, phoneNumber))
        }.completeWithDefaultState()
    }

    /**
     * Objects are payload-free outcomes or events; the data classes carry what the UI needs to act
     * on.
     */
    sealed class State

    object Default : State()

    object Loading : State()

    object Saved : State()

    object SMSMessageIsEmpty : State()

    object NoContactSelected : State()

    object NumberAlreadyAdded : State()

    object NumberInvalid : State()

    object FillInAllFields : State()

    object SelectedContactDataInvalid : State()

    object CouldNotDelete : State()

    object ImportContactClicked : State()

    object CreateContactClicked : State()

    data class OnNumberSelected(val name: String, val phoneNumber: String) : State()

    data class SendSMS(val smsData: SMSData) : State()

    data class ChooserDialog(val pickPhoneNumberForContactData: PickPhoneNumberForContactData) :
        State()

    /**
     * The contact name plus its distinct numbers, offered in the chooser dialog.
     */
    data class PickPhoneNumberForContactData(
        val name: String,
        val numbers: Set<String>
    )

    /**
     * Recipient numbers and message text, checked non-empty before `SendSMS` is emitted.
     */
    data class SMSData(
        val phoneNumbers: List<String>,
        val message: String
    )
}
