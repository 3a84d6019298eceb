/*
 * Builds and shows a Material confirmation dialog whose message contains the localized name of the
 * requested status. OK and Cancel each run their optional callback, and a null callback makes that
 * button just close the dialog.
 */
package net.ut11.ccmp.blaulicht.features.availability

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

object ChangeAvailabilityDialog {
    fun show(
        context: Context,
        newStatus: AvailabilityStatus,
        positiveCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null
    ) {
        // The status label fills the format argument of the message string.
        val statusName = context.getString(newStatus.stringId)
        val message = context.getString(R.string.availability_disable_auto_dialog_message, statusName)

        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.availability_disable_auto_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                positiveCallback?.invoke()
            }
            .setNegativeButton(R.string.common_cancel) { _, _ ->
                negativeCallback?.invoke()
            }
            .show()
    }
}
