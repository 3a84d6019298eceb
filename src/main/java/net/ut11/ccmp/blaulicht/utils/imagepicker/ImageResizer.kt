/*
 * Prepares picked files for upload: images are decoded at reduced size, scaled to fit the 1920 by
 * 1080 limits, rotated according to EXIF, and written as JPEG (quality 90) to a cache file, while
 * other files keep their URI. A file counts as an image when the MIME type derived from its
 * extension has the top-level type "image". The same work is exposed as a suspend function on
 * Dispatchers.IO and as a deprecated Observable on the IO scheduler.
 */
package net.ut11.ccmp.blaulicht.utils.imagepicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.exifinterface.media.ExifInterface

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull

object ImageResizer {
    /**
     * Uses the application context for the whole operation.
     */
    suspend fun downsizeImageSuspending(uri: Uri, context: Context): Uri {
        return context.applicationContext.let { context ->
            val mediaType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(uri.getExtension(context))
                ?.toMediaTypeOrNull()
                ?.type

            // For example, a "jpg" extension maps to "image/jpeg", whose type is "image"; an
            // unknown extension gives null and the URI is returned as is.
            if (mediaType == "image") {
                withContext(Dispatchers.IO) {
                    transformAndCompressImageBeforeSend(context, uri)
                }
            } else {
                uri
            }
        }
    }

    @Deprecated("Use suspend.")
    fun downsizeImage(uri: Uri, context: Context): Observable<Uri> {
        val mediaType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(uri.getExtension(context))
            ?.toMediaTypeOrNull()
            ?.type

        return if (mediaType == "image") {
            // Deferred so that decoding runs on the IO scheduler at subscription time.
            Observable.defer { Observable.just(transformAndCompressImageBeforeSend(context, uri)) }
                .subscribeOn(Schedulers.io())
        } else {
            Observable.just(uri)
        }
    }

    private fun transformAndCompressImageBeforeSend(
        context: Context,
        uri: Uri,
        cacheName: String = "uploadCache"
    ): Uri {
        val REQUIRED_WIDTH = 1920
        val REQUIRED_HEIGHT = 1080

        val options = BitmapFactory.Options()

        // A bounds-only pass reads the dimensions without allocating pixels.
        options.inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri).use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        }
        // Integer division: 4000x3000 gives min(2, 2) = 2, which decodes at 2000x1500. Smaller
        // images give 0, which BitmapFactory treats as 1.
        options.inSampleSize = min(options.outWidth / REQUIRED_WIDTH, options.outHeight / REQUIRED_HEIGHT)

        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // A new stream is opened because the bounds pass consumed the first one.
        val original = context.contentResolver.openInputStream(uri).use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        }!!

        val prescaledWidth = original.width
        val prescaledHeight = original.height
        // Landscape caps the width at 1920 and keeps the aspect ratio: 2000x1500 becomes
        // 1920x1440. Portrait and square cap the height at 1080: 1500x2000 becomes 810x1080.
        // Scaling happens before the EXIF rotation.
        val prescaled = Bitmap.createScaledBitmap(
            original,
            // don't enlarge
            if (prescaledWidth > prescaledHeight)
                min(prescaledWidth, REQUIRED_WIDTH)
            else
                min(prescaledWidth, REQUIRED_HEIGHT * prescaledWidth / prescaledHeight),
            if (prescaledWidth > prescaledHeight)
                min(prescaledHeight, REQUIRED_WIDTH * prescaledHeight / prescaledWidth)
            else
                min(prescaledHeight, REQUIRED_HEIGHT),
            true
        )

        // handle rotation
        val transformed = TransformationUtils.rotateImageExif(
            Glide.get(context).bitmapPool,
            prescaled,
            context.contentResolver.openInputStream(uri)!!.use { stream ->
                ExifInterface(stream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            }
        )

        // Output goes to the "uploadCache" folder inside the app cache directory.
        val cacheDir = File(context.cacheDir, cacheName)
        cacheDir.mkdirs()

        // An existing cache file with the same name is overwritten.
        val tmpCacheFile = fileInDirectory(cacheDir, uri.getFileName(context, "tmp"))
        FileOutputStream(tmpCacheFile).use { stream ->
            transformed.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        }

        transformed.recycle()

        return Uri.fromFile(tmpCacheFile)
    }

    /**
     * Keeps only the last path segment, so "a/../x.jpg" becomes "x.jpg". A name such as ".."
     * resolves outside the directory and throws IOException.
     */
    private fun fileInDirectory(directory: File, name: String): File {
        val file = File(directory, File(name).name)
        if (file.canonicalFile.parentFile != directory.canonicalFile) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }

}
