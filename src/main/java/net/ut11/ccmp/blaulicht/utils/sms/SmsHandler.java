/*
 * Sends one text to a list of recipients one message at a time and reports the outcome to an
 * SmsErrorView. sendSms fills the pending queue and sends its head. The SENT broadcast receiver
 * then drops that head, records a failure if the result is not OK, and calls sendNextSms again.
 * Once the queue is empty, checkSendingResult reports the outcome. All progress lives in instance
 * fields shared by these methods, so one batch runs per instance at a time.
 */
package net.ut11.ccmp.blaulicht.utils.sms;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.models.SmsInterface;

import timber.log.Timber;

public class SmsHandler {

    /**
     * Action put on each outgoing message's PendingIntent; it must match the filter registered for
     * mSentReceiver.
     */
    private static final String SENT = "SMS_SENT";
    private static final String DELIVERED = "SMS_DELIVERED";
    private static final String[] permissions = {
            Manifest.permission.SEND_SMS
    };
    private final Context mContext;
    /**
     * Applies the same remove, record and continue steps as mSentReceiver, for broadcasts carrying
     * the DELIVERED action.
     */
    private final BroadcastReceiver mDeliveredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mNumbersToSend == null) {
                Timber.d("SmsHandler: mNumbersToSend is null");
            } else {
                mNumbersToSend.remove(mCurrentContactInProgress);
            }
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    break;
                default: {
                    if (mNumbersFailed == null) {
                        mNumbersFailed = new ArrayList<>();
                    }
                    mNumbersFailed.add(mCurrentContactInProgress);
                    break;
                }
            }
            sendNextSms();
        }
    };
    /**
     * Runs once per sent message. It removes the contact from the queue by equals, so with
     * duplicate entries one occurrence goes per message. It marks the contact failed on any result
     * code other than RESULT_OK, then sends the next one.
     */
    private final BroadcastReceiver mSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mNumbersToSend != null) {
                mNumbersToSend.remove(mCurrentContactInProgress);
            }
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    break;
                default: {
                    if (mNumbersFailed == null) {
                        mNumbersFailed = new ArrayList<>();
                    }
                    mNumbersFailed.add(mCurrentContactInProgress);
                    break;
                }
            }
            sendNextSms();
        }
    };
    private List<SmsInterface> mNumbersToSend;
    private List<SmsInterface> mNumbersFailed;
    private String mTextToSend;
    /**
     * Contact whose message awaits its SENT broadcast; the broadcast carries no recipient, so this
     * field is the only link, and only one message may be outstanding at a time.
     */
    private SmsInterface mCurrentContactInProgress;
    private SmsErrorView mViews;


    public SmsHandler(Context context, SmsErrorView views) {
        mContext = context;
        mViews = views;

        // Receivers are registered on the application context and stay registered until
        // unregisterReceivers is called.
        registerReceivers();
    }

    /**
     * Balances the registration done in the constructor; unregistering a receiver that is no
     * longer registered throws IllegalArgumentException.
     */
    public void unregisterReceivers() {
        if (mContext != null) {
            BlaulichtApp.get().getApplicationContext().unregisterReceiver(mSentReceiver);
            BlaulichtApp.get().getApplicationContext().unregisterReceiver(mDeliveredReceiver);
        }
    }

    public boolean checkHasPermission() {
       // Any state other than PERMISSION_DENIED counts as granted.
       return ContextCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_DENIED;
    }

    public void sendSms(SmsInterface numbersToSend, String textToSend) {
        List<SmsInterface> list = new ArrayList<>();
        list.add(numbersToSend);
        sendSms(list, textToSend);
    }

    /**
     * The list is copied, so the caller's list is not modified. Example: an empty list calls
     * startSending, then at once finishSending and showSmsSendingSuccessful.
     */
    public void sendSms(List<SmsInterface> numbersToSend, String textToSend) {
        if (mViews != null) {
            mViews.startSending();
        }

        mNumbersToSend = new ArrayList<>(numbersToSend);
        mNumbersFailed = new ArrayList<>();
        mTextToSend = textToSend;

        sendNextSms();
    }

    private void sendNextSms() {
        if (mNumbersToSend != null && !mNumbersToSend.isEmpty()) {

            // The head stays in the queue until its SENT broadcast removes it.
            mCurrentContactInProgress = mNumbersToSend.get(0);

            int subscriptionId = -1;

            String textToSend = mTextToSend;

            Object[] data = new Object[1];

            SmsManager smsManager = SmsManager.getDefault();
            Timber.i("Checking SubscriptionId");
            try {
                subscriptionId = smsManager.getSubscriptionId();
                data[0] = subscriptionId;
                Timber.i("SubscriptionId is %s", data);
            } catch (Exception e) {
                Timber.e(e);
                subscriptionId = 1;
                Timber.e("Fixed SubscriptionId to 1");
                smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
            }

            int immutableFlag = PendingIntent.FLAG_IMMUTABLE;

            // Request code 0 and the same SENT intent are used for every message.
            PendingIntent send_intent  = PendingIntent.getBroadcast(mContext, 0, new Intent(SENT), immutableFlag);

            smsManager.sendTextMessage(mCurrentContactInProgress.getPhoneNumber(), null, textToSend, send_intent, null);
        } else {
            // Example: for A and B where B fails, A is removed, then B is removed and recorded,
            // and this branch leads to showSmsSendingFailed with [B].
            checkSendingResult();
        }
    }

    private void registerReceivers() {
        ContextCompat.registerReceiver(BlaulichtApp.get().getApplicationContext(), mSentReceiver, new IntentFilter(SENT), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(BlaulichtApp.get().getApplicationContext(), mDeliveredReceiver, new IntentFilter(DELIVERED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void checkSendingResult() {
        // With no view attached the result is dropped; mNumbersFailed keeps its entries until the
        // next sendSms resets it.
        if (mViews == null) {
            return;
        }

        mViews.finishSending();

        if (mNumbersFailed != null) {

            if (mNumbersFailed.isEmpty()) {
                mViews.showSmsSendingSuccessful();
            } else {
                mViews.showSmsSendingFailed(mNumbersFailed);
            }
        }


    }

    public SmsErrorView getViews() {
        return mViews;
    }

    /**
     * A view swapped in while sending receives finishSending and the result, while startSending
     * went to the previous view.
     */
    public void setViews(SmsErrorView views) {
        mViews = views;
    }
}
