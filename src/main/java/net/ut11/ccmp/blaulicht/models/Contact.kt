/*
 * Holds a named phone contact; id defaults to 0 when not given.
 */
package net.ut11.ccmp.blaulicht.models

data class Contact(
    val id: Long = 0L,
    val phoneNumber: String,
    val name: String,
)
