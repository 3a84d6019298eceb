/*
 * Builds Material alert dialogs that dismiss themselves when the given lifecycle owner pauses: an
 * OK/Cancel confirmation, a multi-choice list and a single-choice list. Each builder creates the
 * dialog and passes it to attachListener, which adds a pause observer and removes it again on
 * dismissal. The dialogs are returned without being shown.
 */
package net.ut11.ccmp.blaulicht.base.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.ut11.ccmp.blaulicht.R

/**
 * Dialog Builder which auto-declines the dialog on paused states
 */
class DialogBuilder(private val uiContext: Context, private val lifecycleOwner: LifecycleOwner) {

    private fun attachListener(dialog: AlertDialog) {
        val dismissingObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                dialog.dismiss()
            }
        }

        lifecycleOwner.lifecycle.addObserver(dismissingObserver)
        // Removal runs on any dismissal (button, pause or cancel), so the observer does not
        // outlive the dialog. A caller that sets its own dismiss listener replaces this one.
        dialog.setOnDismissListener {
            lifecycleOwner.lifecycle.removeObserver(dismissingObserver)
        }
    }

    /**
     * Resolves both string resource ids and delegates to the String overload, so both share the
     * same buttons and pause handling.
     */
    fun getDialog(title: Int, body: Int, onSuccess: () -> Unit): AlertDialog {
        val titleText = uiContext.getString(title)
        val bodyText = uiContext.getString(body)
        return getDialog(titleText, bodyText, onSuccess)
    }

    fun getDialog(title: String, body: String, onSuccess: () -> Unit): AlertDialog {
        val dialog = MaterialAlertDialogBuilder(uiContext)
            .setTitle(title)
            .setMessage(body)
            .setPositiveButton(R.string.common_ok) { di, _ ->
                onSuccess()
                // onSuccess runs before dismissal, and Cancel or a pause dismisses without calling
                // it.
                di.dismiss()
            }
            .setNegativeButton(R.string.common_cancel) { di, _ ->
                di.dismiss()
            }
            .create()
        attachListener(dialog)

        return dialog
    }

    fun getMultipleChoiceDialog(title: Int, items: Map<String, Boolean>, onSelection: (index: Int) -> Unit): AlertDialog {
        // Map keys become the labels and values the initial checks, in the map's iteration order.
        // onSelection gets only the toggled index, not the new checked state, and is called before
        // OK.
        val dialog = MaterialAlertDialogBuilder(uiContext)
            .setTitle(title)
            .setMultiChoiceItems(items.keys.toTypedArray(), items.values.toBooleanArray()) { _, i, _ ->
                onSelection(i)
            }.setPositiveButton(R.string.common_ok) { di, _ ->
                di.dismiss()
            }.setNegativeButton(R.string.common_cancel) { di, _ ->
                di.dismiss()
            }.create()
        attachListener(dialog)

        return dialog
    }

    fun getSingleChoiceDialog(title: Int, items: List<String>, selectionIndex: Int, onSelection: (index: Int) -> Unit): AlertDialog {
        // selectionIndex pre-selects one row, and each tap reports its index at once, so Cancel
        // does not undo a reported choice.
        val dialog = MaterialAlertDialogBuilder(uiContext)
            .setTitle(title)
            .setSingleChoiceItems(items.toTypedArray(), selectionIndex) { _, i ->
                onSelection(i)
            }
            .setPositiveButton(R.string.common_ok) { di, _ ->
                di.dismiss()
            }
            .setNegativeButton(R.string.common_cancel) { di, _ ->
                di.dismiss()
            }
            .create()

        attachListener(dialog)
        return dialog
    }
}
