/*
 * Derives a file name and an extension for a URI, preferring what the content resolver reports,
 * then the URI text, then a default.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull

fun Uri.getFileName(context: Context, fallback: String = "file"): String {
    var result: String? = null
    // Only content URIs are queried, and only the first row's display name is read.
    if (scheme == "content") {
        val cursor = context.contentResolver.query(this, null, null, null, null)
        cursor.use {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        }
    }
    if (result == null) {
        // Otherwise the text after the last slash of the path is kept, so /pics/a.jpg gives a.jpg.
        // A null path gives the fallback.
        result = path
        val cut = result?.lastIndexOf('/')
        if (cut != -1) {
            if (cut != null) {
                result = result?.substring(cut + 1)
            }
        }
    }
    return result ?: fallback
}

fun Uri.getExtension(context: Context, fallback: String = "tmp"): String {
    val cr: ContentResolver = context.contentResolver
    val resultType: String? = cr.getType(this)
    if (resultType != null) {
        val parsed = resultType.toMediaTypeOrNull()
        // The subtype is used as the extension, so image/jpeg gives jpeg.
        val ext: String? = parsed?.subtype
        if (ext != null) {
            return if (ext.isNotEmpty()) ext else fallback
        }
    }
    // Without a resolver type, the extension comes from the URI text, and an empty result gives
    // the fallback.
    val fromUrl = MimeTypeMap.getFileExtensionFromUrl(this.toString()) ?: ""
    return if (fromUrl.isNotEmpty()) fromUrl else fallback
}
