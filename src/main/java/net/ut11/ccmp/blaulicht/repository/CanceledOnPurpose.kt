/*
 * Declares a stateless singleton RepositoryResult case that callers can match on.
 */
package net.ut11.ccmp.blaulicht.repository

data object CanceledOnPurpose : RepositoryResult()
