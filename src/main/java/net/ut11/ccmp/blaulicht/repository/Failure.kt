package net.ut11.ccmp.blaulicht.repository

/**
 * Result of a call that failed for a reason other than the network (for example an inactive alarm
 * or a refused refresh).
 */
data object Failure : RepositoryResult()
