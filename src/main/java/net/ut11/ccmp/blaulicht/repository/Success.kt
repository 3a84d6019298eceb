package net.ut11.ccmp.blaulicht.repository

/**
 * Result of a call that succeeded without data to hand back.
 */
data object Success : RepositoryResult()
