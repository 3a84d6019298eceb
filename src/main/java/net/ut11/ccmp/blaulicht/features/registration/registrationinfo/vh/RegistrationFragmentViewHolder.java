/*
 * Looks up the registration screen's title image, description, info and privacy-policy texts and
 * its next button once from an inflated layout, so callers can reuse the fields instead of
 * repeating findViewById.
 */
package net.ut11.ccmp.blaulicht.features.registration.registrationinfo.vh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.ut11.ccmp.blaulicht.R;

public class RegistrationFragmentViewHolder {

    public final ImageView ivTitleImage;
    public final ImageView tvAppTitle;
    public final TextView tvDescription;
    public final Button btNext;
    public final TextView tvBlaulichtInfos;
    public final TextView tvPrivacyPolicy;

    /**
     * Expects the root view whose layout holds all six ids; an id not found in it leaves that
     * field null.
     */
    public RegistrationFragmentViewHolder(View view) {
        ivTitleImage = view.findViewById(R.id.ivTitleImage);
        tvAppTitle = view.findViewById(R.id.tvAppTitle);
        tvDescription = view.findViewById(R.id.tvDescription);
        btNext = view.findViewById(R.id.btNext);
        tvBlaulichtInfos = view.findViewById(R.id.tvBlaulichtInfos);
        tvPrivacyPolicy = view.findViewById(R.id.tvPrivacyPolicy);
    }
}
