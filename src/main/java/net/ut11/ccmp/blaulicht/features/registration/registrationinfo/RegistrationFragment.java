/*
 * Shows the registration welcome screen and forwards its three clicks to a RegistrationPresenter.
 * The isNewNumber flag travels from the fragment arguments to NumberInputActivity when the user
 * continues. Two custom tabs are built in setup during onCreateView and unbound again in
 * onDestroy, so their lifetime follows the fragment's.
 */
package net.ut11.ccmp.blaulicht.features.registration.registrationinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.norvatix.utilities.A3ChromeCustomTab;

import com.google.android.material.snackbar.Snackbar;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.BaseFragment;
import net.ut11.ccmp.blaulicht.features.registration.numberinput.NumberInputActivity;
import net.ut11.ccmp.blaulicht.features.registration.registrationinfo.vh.RegistrationFragmentViewHolder;

public class RegistrationFragment extends BaseFragment implements RegistrationContract.View {
    private RegistrationFragmentViewHolder mViewHolder;
    private A3ChromeCustomTab mMoreInfosTab;
    private A3ChromeCustomTab mPrivacyPolicyTab;

    private boolean mIsNewNumber;

    private RegistrationPresenter mPresenter;

    /**
     * The flag goes into the arguments bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static RegistrationFragment newInstance(boolean isNewNumber) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNewNumber", isNewNumber);

        RegistrationFragment registrationFragment = new RegistrationFragment();
        registrationFragment.setArguments(bundle);
        return registrationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        mViewHolder = new RegistrationFragmentViewHolder(view);
        // Read here rather than in onCreate; when the argument is absent it is false.
        mIsNewNumber = getArguments().getBoolean("isNewNumber", false);

        setup();

        return view;
    }

    /**
     * Tabs and presenter are created before the listeners that use them are attached.
     */
    private void setup() {
        mMoreInfosTab = new A3ChromeCustomTab(getActivity(), "https://www.alertservice.example");
        mPrivacyPolicyTab = new A3ChromeCustomTab(getActivity(), "https://www.alertservice.example/datenschutz/");

        mPresenter = new RegistrationPresenter(this);

        mViewHolder.tvBlaulichtInfos.setOnClickListener(mOnMoreInfosClickListener);
        mViewHolder.tvPrivacyPolicy.setOnClickListener(mOnPrivacyPolicyClickListener);
        mViewHolder.btNext.setOnClickListener(mOnNextClickListener);
    }

    private View.OnClickListener mOnNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onShowNumberInputClicked();
        }
    };

    @Override
    public void showNumberInputPage() {
        // The activity is finished after launching number input, so pressing back does not return
        // to this screen.
        startActivity(NumberInputActivity.newIntent(getActivity(), mIsNewNumber));
        getActivity().finish();
    }

    private View.OnClickListener mOnMoreInfosClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BlaulichtApp app = (BlaulichtApp) getActivity().getApplication();
            // Only the more-infos link records an analytics event; the privacy-policy link does
            // not.
            app.getAnalytics().trackEvent("Register", "Welcome Screen", "more infos opened");

            mPresenter.onShowCustomTab(getActivity(), mMoreInfosTab, "https://www.alertservice.example");
        }
    };

    private View.OnClickListener mOnPrivacyPolicyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onShowCustomTab(getActivity(), mPrivacyPolicyTab, "https://www.alertservice.example/datenschutz/");
        }
    };

    @Override
    public void showNoBrowserInstalled() {
        // The snackbar is shown only while the fragment is visible and is attached to the
        // activity's content view.
        if (isVisible()) {
            Snackbar.make(
                    getActivity().findViewById(android.R.id.content),
                    getString(R.string.toast_no_browser_installed),
                    Snackbar.LENGTH_LONG
            ).show();
        }
    }

    @Override
    public void onDestroy() {
        //Unbind the non-UI custom tabs service
        mMoreInfosTab.unbindCustomTabsService();
        // Both tabs created in setup are unbound before super.onDestroy runs.
        mPrivacyPolicyTab.unbindCustomTabsService();
        super.onDestroy();
    }
}
