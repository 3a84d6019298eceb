/*
 * Sealed base for analytics events: a category plus an info string.
 */
package net.ut11.ccmp.blaulicht.analytics.actions

sealed class Action {
    abstract val category: String
    abstract val info: String
}
