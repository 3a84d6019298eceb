/*
 * Streams the content behind a URI as an OkHttp request body, reading it through the content
 * resolver. Its media type comes from the resolver or from the URI's extension.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class UriRequestBody(private val uri: Uri, private val context: Context) : RequestBody() {
    override fun contentType(): MediaType? {
        var mediaType: MediaType?
        context.contentResolver.getType(uri)?.let {
            mediaType = it.toMediaTypeOrNull()
            if (mediaType != null) return mediaType
        }

        /**
         * For known Exceptions as jpeg / jpeg
         */
        var extension = uri.lastPathSegment

        extension = uri.getExtension(context)

        // A known extension maps to its type, for example jpg to image/jpeg. An unknown one is
        // parsed as it stands, and without a slash that gives null, so the fixed type below is
        // used.
        mediaType = (MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: extension).toMediaTypeOrNull()
        if (mediaType == null) {
            mediaType = "application/extension".toMediaTypeOrNull()
        }
        return mediaType
    }

    override fun writeTo(sink: BufferedSink) {
        val inputStream = context.contentResolver.openInputStream(uri)
        val outputStream = sink.outputStream()
        // If the resolver gives no stream, no bytes are written.
        inputStream?.use { it.copyTo(outputStream) }
        outputStream.flush()
    }
}
