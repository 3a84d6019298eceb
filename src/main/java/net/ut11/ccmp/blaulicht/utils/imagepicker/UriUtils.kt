/*
 * Derives a file name and an extension for a Uri. Each lookup asks the content resolver first,
 * then falls back to the Uri's path or string, and finally to the caller's default.
 */
package net.ut11.ccmp.blaulicht.utils.imagepicker

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull

fun Uri.getFileName(context: Context, fallback: String = "file"): String {
    var result: String? = null
    // Only content Uris are queried; other schemes go straight to the path fallback.
    if (this.scheme.equals("content")) {
        context.contentResolver.query(this, null, null, null, null)?.use { cursor ->
            result = if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            } else null
        }
    }
    if (result == null) {
        result = this.path
        // For a path like /a/b/photo.jpg the cut is at the last slash, which yields photo.jpg.
        val cut = result?.lastIndexOf('/') ?: -1
        if(cut != -1){
            result = result?.substring(cut + 1)
        }
    }
    return result ?: fallback
}

fun Uri.getExtension(context: Context, fallback: String = "tmp"): String {
    // The MIME subtype serves as the extension, so image/png gives png.
    val mime = context.contentResolver.getType(this)?.toMediaTypeOrNull()?.subtype
    // A known but empty subtype returns the fallback without trying the Uri string.
    if (mime != null) return if (mime.isNotEmpty()) mime else fallback

    val map = MimeTypeMap.getFileExtensionFromUrl(this.toString())
    if (!map.isNullOrEmpty()) return map

    return fallback
}
