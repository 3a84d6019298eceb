/*
 * Dialog that offers to send by SMS, with its title and message taken from string resources. The
 * user's choice goes to an optional callback set through setAnswerSendingFailedDialogCallback. The
 * SMS button dismisses the dialog and reports onSendBySmsSelected. The negative button dismisses
 * it and reports onCancelled. Cancelling by back press or an outside touch also reports
 * onCancelled.
 */
package net.ut11.ccmp.blaulicht.features.newalarm.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.ut11.ccmp.blaulicht.R;

public class AnswerSendingFailedDialogFragment extends DialogFragment {

    /**
     * Stays null until a caller sets it, and every use checks for null, so the dialog still works
     * without a listener. It is not stored in the arguments or saved state, so it must be set
     * again after the fragment is recreated.
     */
    private AnswerSendingFailedDialogCallback mAlarmSendingFailedDialogCallback;

    /**
     * Creates the fragment with an empty argument bundle; no data is passed to the dialog.
     */
    public static AnswerSendingFailedDialogFragment newInstance() {
        Bundle args = new Bundle();

        AnswerSendingFailedDialogFragment fragment = new AnswerSendingFailedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.alarmdetail_ask_sms_title)
                .setMessage(R.string.alarmdetail_ask_sms_description)
                .setPositiveButton("SMS", (d, i) -> {
                    // Dismisses before notifying, so the listener runs with the dialog already
                    // closing.
                    dismiss();
                    if (mAlarmSendingFailedDialogCallback != null)
                        mAlarmSendingFailedDialogCallback.onSendBySmsSelected();
                })
                .setCancelable(true)
                .setOnCancelListener(di -> {
                    if(mAlarmSendingFailedDialogCallback != null)
                        mAlarmSendingFailedDialogCallback.onCancelled();
                })
                .setNegativeButton(android.R.string.no, (d, i) -> {
                    dismiss();
                    if(mAlarmSendingFailedDialogCallback != null)
                        mAlarmSendingFailedDialogCallback.onCancelled();
                }).create();
    }

    public void setAnswerSendingFailedDialogCallback(AnswerSendingFailedDialogCallback alarmSendingFailedDialogCallback) {
        mAlarmSendingFailedDialogCallback = alarmSendingFailedDialogCallback;
    }

    /**
     * Cancellation routed through the fragment, such as back press or a touch outside, reports
     * onCancelled like the negative button.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if(mAlarmSendingFailedDialogCallback != null)
            mAlarmSendingFailedDialogCallback.onCancelled();
    }

    /**
     * Two outcomes are reported: the user chose SMS, or the dialog was declined or cancelled.
     */
    public interface AnswerSendingFailedDialogCallback {
        void onSendBySmsSelected();
        void onCancelled();
    }
}
