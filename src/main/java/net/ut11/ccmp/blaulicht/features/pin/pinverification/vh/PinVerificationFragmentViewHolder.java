/*
 * Holds the verification screen's text and CountdownView, found once from the inflated layout.
 * PinVerificationFragment sets the countdown's maximum and current value through this holder.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinverification.vh;

import android.view.View;
import android.widget.TextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.views.CountdownView;

public class PinVerificationFragmentViewHolder {
	public final TextView verificationText;
	public final CountdownView countdown;

	/**
	 * Constructor
	 */
	public PinVerificationFragmentViewHolder(final View view) {
		verificationText = view.findViewById(R.id.verificationText);
		countdown = view.findViewById(R.id.countdown);
	}
}
