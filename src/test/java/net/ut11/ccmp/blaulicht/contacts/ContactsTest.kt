/*
 * Drives the family contacts screen opened from the settings tab. One contact is typed in by hand,
 * and one is picked from the phone's contacts through PhoneContacts, registered under the contacts
 * authority. Then the test sets the message and the automatic-sending switch and removes a contact
 * again. PhoneContacts answers the two queries a pick needs: the contact row and its phone rows,
 * for contact id 7 only. Each step waits on the Room contact table through storedContacts, and
 * contactViews gives the three shown slots for checking names.
 */
package net.ut11.ccmp.blaulicht.contacts

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.BlaulichtHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.contacts.ContactsActivity
import net.ut11.ccmp.blaulicht.features.contacts.customview.ContactsView
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ContactsTest : ServerTestBase() {

    /** The phone's contacts: Papa with a mobile and a work number. */
    class PhoneContacts : ContentProvider() {
        /**
         * Returning true marks the provider as loaded.
         */
        override fun onCreate() = true
        /**
         * The cursor has exactly the requested columns. Rows come only for contact 7, and every
         * other query yields an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection).apply {
                // A URI under Phone.CONTENT_URI counts as a phone-number query; any other URI
                // counts as a contacts query.
                val phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())
                // Phone rows are returned only when the selection args are exactly ["7"]. There
                // are two of them, so the app has to offer a choice of number.
                if (phones && args?.toList() == listOf("7")) {
                    // In each row the number fills the NUMBER column and a filler string fills
                    // every other requested column.
                    listOf("0664 1234567", "0043 1 2345678").forEach { number ->
                        addRow(projection!!.map { if (it == ContactsContract.CommonDataKinds.Phone.NUMBER) number else "papa" })
                    }
                } else if (!phones && uri.lastPathSegment == "7") {
                    // projection!! throws when the app queries without naming columns.
                    addRow(projection!!.map {
                        when (it) {
                            ContactsContract.Contacts._ID -> "7"
                            ContactsContract.Contacts.DISPLAY_NAME -> "Papa"
                            // HAS_PHONE_NUMBER is the integer 1, so the contact reports phone
                            // numbers.
                            ContactsContract.Contacts.HAS_PHONE_NUMBER -> 1
                            else -> "papa"
                        }
                    })
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * The three contact slots in screen order. !! fails the test when a slot is missing.
     */
    private fun contactViews(activity: Activity) =
        listOf(R.id.vgContact1, R.id.vgContact2, R.id.vgContact3).map { activity.findViewById<ContactsView>(it)!! }

    /**
     * The first emission of the contacts flow is the table as it stands now, mapped to name and
     * msisdn pairs in the DAO's order.
     */
    private fun storedContacts() = runBlocking { app.database.contactDao().findAllFlow().first() }.map { it.name to it.msisdn }

    /**
     * Clicks a button of the most recently shown AlertDialog, then idles so its handler runs.
     */
    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    @Test
    fun `family contacts are added by hand and from the phone's contacts, with the message and the automatic sending`() {
        // Registered before the app queries the authority. Together with the READ_CONTACTS grant
        // this makes the pick path read PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        signIn()
        val main = BlaulichtHost.start(MainActivity.getIntent(app))
        // Setting the selected item opens the settings tab. idle lets the tab inflate before its
        // contacts button is looked up.
        main.findViewById<BottomNavigationView>(R.id.btmNav)!!.selectedItemId = R.id.mainSettingsFragment
        idle()
        main.findViewById<View>(R.id.btn_contacts_settings)!!.performClick()
        // next hands over the activity that main started and asserts nothing itself, hence the
        // class check below.
        val contacts = BlaulichtHost.next(main) as FragmentActivity
        assertEquals(ContactsActivity::class.java, contacts.javaClass)
        // The fragment tagged info hosts the add and number-chooser dialogs as child fragments.
        val fragment = contacts.supportFragmentManager.findFragmentByTag("info")!!

        // By hand.
        contactViews(contacts)[0].binding.tvSelectContact.performClick()
        idle()
        // The source dialog's negative button leads to entering a contact by hand; its positive
        // button, used further down, opens the picker.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        val create = (fragment.childFragmentManager.findFragmentByTag("dialog_add_new_contact") as DialogFragment).dialog!!
        create.findViewById<EditText>(R.id.etName)!!.setText("Mama")
        create.findViewById<EditText>(R.id.etNumber)!!.setText("00436991112222")
        create.findViewById<View>(R.id.btOk)!!.performClick()
        // "00436991112222" is stored as "+436991112222", so the leading 00 becomes +.
        waitUntil("the contact typed in") { storedContacts() == listOf("Mama" to "+436991112222") }

        // From the phone's contacts: the picker hands back Papa, who has two numbers.
        contactViews(contacts)[1].binding.tvSelectContact.performClick()
        idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Takes the picker request the app started for a result. receiveResult below delivers a
        // result to it, as if the picker had returned.
        val pick = shadowOf(contacts).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(contacts).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.contacts/contacts/lookup/papa/7")))
        waitUntil("the number chooser") { fragment.childFragmentManager.findFragmentByTag("dialog_choose_number") != null }
        val chooser = (fragment.childFragmentManager.findFragmentByTag("dialog_choose_number") as DialogFragment).dialog as AlertDialog
        // Position 1 is the second phone row, "0043 1 2345678". It is stored as "+43 1 2345678":
        // the 00 becomes + and the spaces stay.
        chooser.listView.performItemClick(null, 1, 1)
        // The pick adds a second row next to the typed contact.
        waitUntil("the picked contact") { storedContacts().size == 2 }
        assertEquals(listOf("Mama" to "+436991112222", "Papa" to "+43 1 2345678"), storedContacts())
        waitUntil("the contacts shown") { contactViews(contacts)[1].hasContactData() }
        // The third slot stays empty, so its name is the empty string.
        assertEquals(listOf("Mama", "Papa", ""), contactViews(contacts).map { it.name })

        // The message and the automatic sending.
        val message = contacts.findViewById<EditText>(R.id.etMessage)!!
        message.setText("Bin im Einsatz, melde mich später.")
        // The counter reads characters/parts: the message has 34 characters, which fit one SMS.
        assertEquals("34/1", contacts.findViewById<TextView>(R.id.tvMessageLength)!!.text.toString())
        contacts.findViewById<View>(R.id.btSaveMessage)!!.performClick()
        // Toggles automatic sending on; the snapshot is checked once the message has been saved.
        contacts.findViewById<View>(R.id.switchSendSmsAutomatically)!!.performClick()
        // Polls AppUser.snapshot until the saved text shows up there.
        waitUntil("the saved message") { AppUser.snapshot.contactsMessage == "Bin im Einsatz, melde mich später." }
        assertTrue(AppUser.snapshot.sendSmsAutomatically)

        // A contact is removed again.
        contactViews(contacts)[0].binding.ivDeleteContact.performClick()
        // Deleting slot 0 removes the typed contact and leaves only the picked one.
        waitUntil("the removed contact") { storedContacts() == listOf("Papa" to "+43 1 2345678") }
    }
}
