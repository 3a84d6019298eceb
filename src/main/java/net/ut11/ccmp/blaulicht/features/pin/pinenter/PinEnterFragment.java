/*
 * PIN entry screen. It binds the layout's views, creates a PinEnterPresenter in onCreateView, and
 * forwards every text change, send tap and resend tap to it. The presenter calls back through the
 * View methods here to toggle the send button, show progress or errors, and navigate. On success
 * it starts push registration and replaces the whole task with MainActivity. On resend it returns
 * to number input.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.norvatix.utilities.A3SoftInput;

import com.google.android.material.snackbar.Snackbar;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.activity.MainActivity;
import net.ut11.ccmp.blaulicht.base.BaseFragment;
import net.ut11.ccmp.blaulicht.features.pin.pinenter.vh.PinEnterFragmentViewHolder;
import net.ut11.ccmp.blaulicht.features.registration.numberinput.NumberInputActivity;
import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.utils.widget.TextChangedListener;

public class PinEnterFragment extends BaseFragment implements PinEnterContract.View {

    private PinEnterContract.Presenter mPresenter;
    private PinEnterFragmentViewHolder mViewHolder;

    private View.OnClickListener mOnSendPinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends the text as it is at tap time. The button is only enabled while the presenter
            // last saw exactly four characters.
            mPresenter.onVerifyPinClicked(mViewHolder.etPin.getText().toString());
        }
    };

    private View.OnClickListener mOnResendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((BlaulichtApp) getActivity().getApplication()).getAnalytics()
                    .trackEvent("Register", "Enter PIN Screen", "resend PIN");
            // The analytics event is recorded before the presenter restarts registration, which
            // finishes this activity.
            mPresenter.onResendPinClicked();
        }

    };

    private TextWatcher mPinTextWatcher = new TextChangedListener() {
        @Override
        public void onTextChanged(String s) {
            mPresenter.onPinTextChanged(s);
        }
    };

    /**
     * Arguments are an empty bundle, and the fragment reads nothing from them.
     */
    public static PinEnterFragment newInstance() {
        Bundle args = new Bundle();

        PinEnterFragment fragment = new PinEnterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_pin, container, false);

        mViewHolder = new PinEnterFragmentViewHolder(view);

        setup();

        return view;
    }

    private void setup() {
        // A new presenter is made each time the view is created. It holds this fragment and a
        // fresh UserPreferences for the activity.
        ApiMethods apiMethods = BlaulichtApp.get().getApiRequests();
        mPresenter = new PinEnterPresenter(this, apiMethods, new UserPreferences(getActivity()));

        mViewHolder.etPin.addTextChangedListener(mPinTextWatcher);
        // Starts disabled because the field begins empty. The watcher enables it once the text is
        // four characters long.
        mViewHolder.register.setEnabled(false);
        mViewHolder.register.setOnClickListener(mOnSendPinClickListener);
        mViewHolder.tvResendPin.setOnClickListener(mOnResendClickListener);

    }

    @Override
    public void hideSoftInput() {
        A3SoftInput.hide(mViewHolder.etPin);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void enablePinEnterButton() {
        mViewHolder.register.setEnabled(true);
    }

    @Override
    public void disablePinEnterButton() {
        mViewHolder.register.setEnabled(false);
    }

    @Override
    public void showSuccessfulScreen() {
        // after success, initiate push registration
        mPresenter.startRegisterForPush(getActivity());

        Intent intent = MainActivity.newIntent(getActivity());
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so pressing back
        // from MainActivity cannot return to PIN entry.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showConnectionError() {
        super.showNoConnection();
    }

    /**
     * This is the same button as in enablePinEnterButton and disablePinEnterButton. Both pairs
     * only set its enabled state.
     */
    @Override
    public void disableSendButton() {
        mViewHolder.register.setEnabled(false);
    }

    @Override
    public void enableSendButton() {
        mViewHolder.register.setEnabled(true);
    }

    @Override
    public void restartRegistration() {
        // Opens number input with the flag set to false and finishes this screen so it is not left
        // underneath.
        startActivity(NumberInputActivity.newIntent(getActivity(), false));
        getActivity().finish();
    }

    @Override
    public void showWrongPinError() {
        BlaulichtApp.get().getAnalytics()
                .trackEvent("Register", "Enter PIN Screen", "invalid PIN");

        // getView() is null once the view is destroyed, and Snackbar.make needs a view, so the
        // message is skipped then. The analytics event is still recorded.
        if (getView() != null) {
            Snackbar.make(getView(), R.string.pin_verification_wrong_pin_text, Snackbar.LENGTH_SHORT).show();
        }
    }
}
