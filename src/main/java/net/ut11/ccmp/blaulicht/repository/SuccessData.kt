/*
 * Wraps a non-null payload as the successful RepositoryResult case.
 */
package net.ut11.ccmp.blaulicht.repository

data class SuccessData<T: Any>(val data: T)
   : RepositoryResult()
