/*
 * Asks the user to confirm changing an alarm answer they have already given. newInstance stores
 * the answer type and answer in the fragment arguments, and onCreateDialog reads them back when it
 * builds the dialog. Confirming dismisses the dialog and passes both strings to the callback set
 * through setAnswerChangeDialogCallback; declining only dismisses.
 */
package net.ut11.ccmp.blaulicht.features.alarmanswer;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.ut11.ccmp.blaulicht.R;

public class AnswerChangeDialogFragment extends DialogFragment {
	private final static String ARG_TYPE = "type";
	private final static String ARG_ANSWER = "answer";
	/**
	 * Held in a plain field and not in the arguments, so after the fragment is recreated it is
	 * null until the owner sets it again.
	 */
	private AnswerChangeDialogCallback mAnswerChangeDialogCallback;

	//region Interface class

	/**
	 * Notified when the user confirms changing the answer.
	 */
	public interface AnswerChangeDialogCallback {
		void onChangeSelected(String answerType, String answer);
	}
	//endregion

	public static AnswerChangeDialogFragment newInstance(String type, String answer) {
		// Keeping the values in arguments lets them survive the framework recreating the fragment,
		// unlike fields.
		Bundle args = new Bundle();
		args.putString(ARG_TYPE, type);
		args.putString(ARG_ANSWER, answer);

		AnswerChangeDialogFragment fragment = new AnswerChangeDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reads back exactly the strings given to newInstance, which may be null if null was
		// passed.
		final String answerType = getArguments().getString(ARG_TYPE);
		final String answer = getArguments().getString(ARG_ANSWER);

		return new MaterialAlertDialogBuilder(getActivity())
				.setTitle(R.string.alarmdetail_change_decision_alert_title)
				.setMessage(R.string.alarmdetail_change_decision_alert_message)
				.setPositiveButton(R.string.alarmdetail_change_decision_alert_confirm,
						(dialog, which) -> {
							// The dialog is dismissed before the callback runs, and the callback
							// is skipped when none is set, so confirming still closes the dialog.
							AnswerChangeDialogFragment.this.dismiss();
							if (mAnswerChangeDialogCallback != null)
								mAnswerChangeDialogCallback.onChangeSelected(answerType, answer);
						}
				)
				.setNegativeButton(android.R.string.no,
						(dialog, which) -> AnswerChangeDialogFragment.this.dismiss()
				)
				.create();
	}

	// region Callback set methods
	public void setAnswerChangeDialogCallback(AnswerChangeDialogCallback answerChangeDialogCallback) {
		this.mAnswerChangeDialogCallback = answerChangeDialogCallback;
	}
	// endregion
}
