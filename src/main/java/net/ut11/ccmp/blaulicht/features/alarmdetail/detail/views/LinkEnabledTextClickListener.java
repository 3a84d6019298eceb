/*
 * Tap callbacks from LinkEnabledTextView, one per link kind, each receiving the view and the
 * matched text.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views;

import android.view.View;

public interface LinkEnabledTextClickListener {
	    public void onPhoneLinkClick(View v, String clickedString);
	    public void onEmailLinkClick(View v, String clickedString);
	    public void onHyperLinkClick(View v, String clickedString);
}
