/*
 * Lets a host pick a file through the system document picker, with camera capture and gallery apps
 * offered as extra choices, and hands a cache copy of the chosen content to a callback. The
 * companion get attaches one headless instance under a fixed tag. queryUserForAttachmentUri stores
 * the listener and builds the chooser; building the camera intents creates the output file and
 * stores its FileProvider URI in tmpUri. onActivityResult takes the returned URI, or tmpUri if
 * none came back, copies the content to a temp file on the IO scheduler and calls the listener on
 * the main thread. tmpUri and directory are saved in instance state, so a capture survives
 * activity recreation.
 */
package net.ut11.ccmp.blaulicht.utils.imagepicker

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.pow

import timber.log.Timber

/**
 * Helper for system file picker flows (pick existing or capture from camera).
 */
class FilePickerUtilFragment : Fragment() {

    /**
     * Subfolder under the app's external Pictures directory that holds camera output files.
     */
    private lateinit var directory: String
    /**
     * Replaced on each queryUserForAttachmentUri call and kept only in memory, so after recreation
     * it is null until the next query.
     */
    private var listener: ((Result) -> Unit)? = null
    /**
     * FileProvider URI of the pending camera output file, set while the chooser is built and reset
     * after each result.
     */
    private var tmpUri: Uri? = null

    /**
     * originalName is the DocumentFile display name of the picked content; uri points at the local
     * temp copy.
     */
    data class Result(val originalName: String? = null, val uri: Uri)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate ${System.identityHashCode(this)}:$this savedState $savedInstanceState")
        /**
         * Arguments take precedence over saved state; when neither has a value, "tmp" is used.
         */
        directory = arguments?.getString(ARG_DIRECTORY) ?: savedInstanceState?.getString(ARG_DIRECTORY) ?: "tmp"
        tmpUri = savedInstanceState?.getParcelable(ICICLE_URI)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_TAKE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // Camera apps that write to EXTRA_OUTPUT may return no data, so the stored camera
                // URI is the fallback.
                val uri: Uri? = data?.data ?: tmpUri
                if (uri != null) {
                    // If the fragment is detached, the result is dropped and the method returns
                    // before tmpUri is reset.
                    val context = context ?: return
                    // the content is copied to a cache file below
                    context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    val file = DocumentFile.fromSingleUri(context, uri)!!
                    // Deferred so that opening and copying run on the IO scheduler at subscription
                    // time, and each retry repeats the whole copy.
                    Observable.defer {
                        val inputStream = context.contentResolver.openInputStream(uri)
                        val tmpFile = File.createTempFile("file", ".${uri.getExtension(context)}")
                        val outputStream = FileOutputStream(tmpFile)

                        outputStream.use { output -> inputStream!!.use { it.copyTo(output) } }
                        Observable.just(Uri.fromFile(tmpFile))
                    }
                        .retryWhen { errors ->
                            errors.zipWith(Observable.range(1, 2), { err, i ->
                                Timber.w("Retrying: ${err.message}")
                                // Delay is 20^i milliseconds: 20 ms before the first retry and 400
                                // ms before the second; when the range of two values is used up,
                                // retrying ends without emitting, and other errors become an empty
                                // stream, so the listener is not called.
                                if (i <= 2) Observable.timer(20.0.pow(i).toLong(), TimeUnit.MILLISECONDS) else Observable.error<Long>(err)
                            }).flatMap { it }
                        }
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { fileUri ->
                            listener?.invoke(
                                Result(
                                    originalName = file.name,
                                    uri = fileUri!!
                                )
                            )
                        }
                }
            }
            // Reset for both OK and cancelled results, so a later pick cannot fall back to an old
            // camera file.
            tmpUri = null
        } else {
            // Other request codes are passed on to the base Fragment.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ICICLE_URI, tmpUri)
        outState.putString(ARG_DIRECTORY, directory)
    }

    /**
     * Needs an attached fragment because it calls requireContext, which get ensures with
     * commitNow.
     */
    fun queryUserForAttachmentUri(
        mediaType: String = "image/*",
        listener: ((Result) -> Unit)
    ) {
        this.listener = listener

        // The main chooser lists document-picker targets; camera and gallery activities are added
        // to it as initial intents.
        val main =
            Intent.createChooser(getPickDocumentIntent(mediaType), null)

        val phoneGallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }

        // Camera intents must be built before the grant step, because fixUriPermissionsOn19 grants
        // on the tmpUri that createTakePictureIntent just stored.
        main.putExtra(
            Intent.EXTRA_INITIAL_INTENTS, (
                getListOfPossibleIntents(createTakePictureIntent())
                    .also { fixUriPermissionsOn19(it) } +
                    getListOfPossibleIntents(phoneGallery)
                )
        )

        startActivityForResult(main, RC_TAKE_IMAGE)
    }

    /**
     * Returns one explicit copy of the intent per matching activity. A null intent, such as when
     * no camera is available, gives an empty array.
     */
    private fun getListOfPossibleIntents(takePictureIntent: Intent?): Array<Intent> {
        val packageManager = requireContext().packageManager

        return takePictureIntent?.run {
            packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
                // target each resolved activity explicitly
                .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
                .map { Intent(takePictureIntent).apply { component = it } }

        }?.toTypedArray() ?: emptyArray()
    }

    /**
     * Returns null when no activity handles image capture or when creating the output file throws
     * IOException; on success it also sets tmpUri.
     */
    private fun createTakePictureIntent(): Intent? {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(requireContext().packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    return null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority is the package name plus ".fileprovider", which must match a
                    // FileProvider declared with that authority.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        "${requireContext().packageName}.fileprovider",
                        it
                    )
                    tmpUri = photoURI
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                    return takePictureIntent
                }
            }
        }

        return null
    }

    /**
     * Grants read and write access on tmpUri to each distinct package that resolves one of the
     * camera intents, since the explicit intents go through the chooser.
     */
    private fun fixUriPermissionsOn19(takePictureIntents: Array<Intent>) {
        val packageManager = requireContext().packageManager

        val packageNames = takePictureIntents
            .flatMap {
                packageManager.queryIntentActivities(
                    it,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
            }
            .map { it.activityInfo.packageName }
            .distinct()

        packageNames.forEach {
            requireContext().grantUriPermission(
                it,
                tmpUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    /**
     * The name is "JPEG_" plus a seconds-resolution timestamp and "_", then a unique part added by
     * createTempFile and ".jpg". The directory is created if it is missing.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat(FILE_NAME_FORMAT, Locale.US).format(Date())
        val storageDir: File? =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File(storageDir, directory).run {
            mkdirs()
            createTempFile(
                "JPEG_${timeStamp}_", /* prefix */
                ".jpg", /* suffix */
                this/* directory */
            )
        }
    }

    /**
     * Limits the picker to local content through EXTRA_LOCAL_ONLY, with the MIME filter given by
     * the caller.
     */
    private fun getPickDocumentIntent(type: String): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            this.type = type
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        }
    }

    companion object {
        /**
         * Reuses an instance already registered under FRAGMENT_TAG, and in that case ignores the
         * directory argument. A null fragmentManager throws.
         */
        fun get(directory: String? = null, fragmentManager: FragmentManager?): FilePickerUtilFragment {
            val existing = fragmentManager!!.findFragmentByTag(FRAGMENT_TAG) as FilePickerUtilFragment?

            return existing ?: FilePickerUtilFragment().also {
                val args = Bundle().apply {
                    putString(ARG_DIRECTORY, directory)
                }
                it.arguments = args
                // commitNow attaches the fragment synchronously, so the caller can start a query
                // right away.
                fragmentManager.beginTransaction().add(it, FRAGMENT_TAG).commitNow()
            }
        }

        @Throws(IOException::class)
        private fun createTempFile(prefix: String, suffix: String, directory: File): File {
            return File.createTempFile(prefix, suffix, directory)
        }

        private const val FRAGMENT_TAG = "FilePickerUtilFragment"
        private const val FILE_NAME_FORMAT = "yyyyMMdd_HHmmss"

        /**
         * Request code that onActivityResult uses to recognise this picker's result.
         */
        private const val RC_TAKE_IMAGE = 0xD

        private const val ARG_DIRECTORY = "arg_dir"
        private const val ICICLE_URI = "tmp_uri"
    }
}
