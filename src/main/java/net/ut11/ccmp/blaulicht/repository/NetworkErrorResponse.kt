/*
 * Failure result that carries a numeric code and, as a data class, compares by that value.
 */
package net.ut11.ccmp.blaulicht.repository

data class NetworkErrorResponse(val code: Int) : RepositoryResult()
