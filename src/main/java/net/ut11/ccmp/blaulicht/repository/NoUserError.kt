/*
 * Result that sendFeedItem returns when no valid user is logged in.
 */
package net.ut11.ccmp.blaulicht.repository

data object NoUserError : RepositoryResult()
