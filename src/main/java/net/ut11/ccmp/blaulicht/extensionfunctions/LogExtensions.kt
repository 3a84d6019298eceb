/*
 * Debug-logs a message, tagged with the receiver's simple class name.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.util.Log

fun Any.logD(message: String): Int {
    return Log.d(this.javaClass.simpleName, message)
}
