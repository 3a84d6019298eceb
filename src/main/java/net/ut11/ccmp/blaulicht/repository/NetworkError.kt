package net.ut11.ccmp.blaulicht.repository

/**
 * Result of a call whose request failed or whose response was unsuccessful or empty.
 */
data object NetworkError : RepositoryResult()
