/*
 * Finds a display name for a Uri, falling back to the last path segment and then to "unknown".
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

fun Uri.getFileName(context: Context): String {
    var result: String? = null
    if (this.scheme == "content") {
        // Content URIs ask the provider for DISPLAY_NAME first, and use closes the cursor even
        // when the query returns null.
        val cursor = context.contentResolver.query(this, null, null, null, null)
        cursor.use {
            if (it != null && it.moveToFirst()) {
                result =
                    it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        }
    }
    if (result == null) {
        result = this.path
        // For "/docs/a.pdf" the cut is at 5, which gives "a.pdf", while a path with no slash is
        // kept whole.
        val cut = result?.lastIndexOf('/') ?: -1
        if (cut != -1) {
            result = result!!.substring(cut + 1)
        }
    }
    return result ?: "unknown"
}
