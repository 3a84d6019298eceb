/*
 * Converts a Contact into a ContactsEntity, passing id, phone number and name in order.
 */
@file:JvmName("ContactKt")

package net.ut11.ccmp.blaulicht.models

import net.ut11.ccmp.blaulicht.database.entity.ContactsEntity

fun Contact.asEntity(): ContactsEntity {
    return ContactsEntity(id, phoneNumber, name)
}
