/*
 * Runs an action and returns the error action's result on any exception, but rethrows
 * CancellationException.
 */
package net.ut11.ccmp.blaulicht.utils.kotlin

import java.util.concurrent.CancellationException

fun <T> tryAllowingCancellation(action: () -> T, onErrorAction: () -> T) =
    try {
        action()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        onErrorAction()
    }
