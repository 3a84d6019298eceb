/*
 * Base of the repository outcomes; being sealed, its subclasses must share this package and
 * module.
 */
package net.ut11.ccmp.blaulicht.repository

sealed class RepositoryResult
