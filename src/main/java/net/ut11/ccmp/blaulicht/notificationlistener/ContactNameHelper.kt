/*
 * Resolves phone numbers to contact display names through the contacts PhoneLookup provider, and
 * returns nothing when read-contacts permission is missing. getContactNames runs the single-number
 * lookup for each entry, skips numbers without a contact and removes duplicate names.
 */
package net.ut11.ccmp.blaulicht.notificationlistener

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionsUtil

class ContactNameHelper(private val context: Context) {

    fun getContactName(number: String): String? {
        if (!PermissionsUtil.isReadContactsPermissionGranted(context)) {
            return null
        }

        // The number is URI-encoded so that characters such as "+" or spaces stay inside one path
        // segment.
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        context.contentResolver.query(uri, projection, null, null, null)?.use {
            // Only the first matching row's display name is used; no rows, or a null cursor, gives
            // null.
            if (it.moveToFirst()) {
                return it.getString(0)
            }
        }

        return null
    }

    fun getContactNames(numbers: Array<String>): List<String> {
        val contacts = mutableListOf<String>()

        numbers.forEach {
            getContactName(it)?.let {
                contacts.add(it)
            }
        }

        return contacts.distinct()
    }
}
