/*
 * Helpers to switch view visibility and to find the Activity behind a context.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

fun View.setVisible(visible: Boolean) {
    // Hidden views use GONE, so they take up no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Extension to unwrap a context to its origin activity.
 */
fun Context.getActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        // Each wrapper hands over its base context until an Activity turns up, and a context that
        // is not a wrapper ends the loop with null.
        context = context.baseContext
    }
    return null
}
