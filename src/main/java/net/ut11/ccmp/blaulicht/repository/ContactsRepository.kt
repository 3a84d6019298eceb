/*
 * Adapts the database's contact DAO: contact rows are streamed as a Flow of Contact models, and
 * suspend calls check, insert or delete single entries.
 */
package net.ut11.ccmp.blaulicht.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.models.Contact
import net.ut11.ccmp.blaulicht.models.asEntity

class ContactsRepository @Inject constructor(blaulichtDatabase: BlaulichtDatabase) {
    private val contactsDao = blaulichtDatabase.contactDao()

    /**
     * Every list the DAO emits is rebuilt as Contacts; flowOn runs this mapping and the upstream
     * DAO flow on Dispatchers.Default.
     */
    fun findAll(): Flow<List<Contact>> = contactsDao.findAllFlow().map { list ->
        list.map {
            Contact(it.id, it.msisdn, it.name)
        }
    }.flowOn(Dispatchers.Default)

    suspend fun doesNumberExist(phoneNumber: String) = contactsDao.doesNumberExist(phoneNumber)

    suspend fun insertContact(contact: Contact) {
        contactsDao.insertContact(contact.asEntity())
    }

    suspend fun removeContact(contactId: Long) {
        contactsDao.deleteContact(contactId)
    }
}
