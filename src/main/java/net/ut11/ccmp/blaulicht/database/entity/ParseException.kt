/*
 * Signals malformed schedule text and can carry an optional underlying cause.
 */
package net.ut11.ccmp.blaulicht.database.entity

class ParseException(
    message: String,
    cause: Throwable? = null,
) : IllegalArgumentException(message, cause)
