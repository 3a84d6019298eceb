/*
 * Looks up the PIN entry screen's widgets once from the inflated view and keeps them as final
 * fields. The fragment can then reach the prompt text, the input group, the PIN field, the
 * register button and the resend text without searching the view again.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinenter.vh;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ut11.ccmp.blaulicht.R;

public class PinEnterFragmentViewHolder {
	public final TextView pinText;
	public final LinearLayout vgPinInput;
	public final EditText etPin;
	public final Button register;
	public final TextView tvResendPin;

	/**
	 * Constructor
	 */
	public PinEnterFragmentViewHolder(final View view) {
		pinText = view.findViewById(R.id.pinText);
		vgPinInput = view.findViewById(R.id.vgPinInput);
		etPin = view.findViewById(R.id.etPin);
		register = view.findViewById(R.id.register);
		tvResendPin = view.findViewById(R.id.tvResendPin);
	}
}
