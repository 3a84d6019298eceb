/*
 * Shows a Material alert with fixed title and message string resources and one neutral OK button.
 * The button only dismisses the dialog. The dialog is created empty and filled in afterwards: the
 * title comes from a resource id, while the message and button text are resolved through the given
 * activity.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.ut11.ccmp.blaulicht.R;

public class AnswerNotPossibleDialog {
    public static void show(Activity context) {
        AlertDialog dialog
                = new MaterialAlertDialogBuilder(context)
                .create();
        dialog.setTitle(R.string.alarm_answer_toast_answer_not_possible_title);
        dialog.setMessage(context.getString(R.string.error_response_function_not_active));
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(android.R.string.ok), (di, i) -> di.dismiss());
        dialog.show();
    }
}
