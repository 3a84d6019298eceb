/*
 * Pairs a numeric error code with its message text as plain data.
 */
package net.ut11.ccmp.blaulicht.models.requests

data class ErrorType(val code: Int, val message: String)
