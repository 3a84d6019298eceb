/*
 * Builds SMS strings for an alarm from state held in its fields: customer number, Alarm and
 * duration, set through setters. setAlarm must come before calculateAlarmNumber or
 * calculateAlarmNumberWithText, which both dereference mAlarm. calculateAlarmNumberWithText
 * appends coordinates and info text to the compact code. calcReceivingAlarmSms tolerates a null
 * alarm.
 */
package net.ut11.ccmp.blaulicht.utils.handler;

import android.text.TextUtils;

import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.AlarmGroup;
import net.ut11.ccmp.blaulicht.models.AlarmTemplate;

/**
 * Methods to handle the raw sms stuff
 */
public class AlarmCodeHandler {

    private Alarm mAlarm;
    private String mCustomerNumber;
    private long mDuration;

    public AlarmCodeHandler() {
        // -1 marks the duration as unset.
        mDuration = -1L;
    }

    /**
     *
     * @return Full sms alarm text
     */
    public String calculateAlarmNumber() {
        StringBuilder builder = new StringBuilder();

        // The order is customer number, then group codes, then template codes, then flags.
        builder.append(mCustomerNumber).append(' ');
        if(mAlarm.getAlarmGroups() != null) {
            for(AlarmGroup ag : mAlarm.getAlarmGroups()) {
                builder.append(ag.getCode()).append(' ');
            }
        }

        if(mAlarm.getAlarmTemplates() != null) {
            for(AlarmTemplate at : mAlarm.getAlarmTemplates()) {
                builder.append(at.getCode()).append(' ');
            }
        }

        if(mAlarm.isNeedsAcknowledgement()) {
            builder.append("Q0").append(' ');

            // 3 is the value that adds no T segment. For example, duration 5 appends "T5".
            if(mDuration != 3) {
                builder.append('T').append(mDuration).append(' ');
            }
        }

        if(mAlarm.getAlarmType().equals("info")) {
            builder.append("I").append(' ');
        }

        // All spaces are stripped, including any inside codes. For example, customer "123", group
        // "A1", template "B2", acknowledgement and duration 5 give "123A1B2Q0T5".
        return builder.toString().replace(" ", "");
    }

    /**
     *
     * @return alarm number with text
     */
    public String calculateAlarmNumberWithText() {

        String smsText = calculateAlarmNumber();

        // Writes "" back onto the shared Alarm when the info text is null or empty.
        if(TextUtils.isEmpty(mAlarm.getInfoText())) {
            mAlarm.setInfoText("");
        }

        // The colon appears only if there is something to append. For example,
        // "123A1:[1.5,2.5]Fire" when both coordinates and info text are present.
        if(!TextUtils.isEmpty(mAlarm.getInfoText()) || mAlarm.getAlarmCoordinates() != null) {
            smsText += ":";

            if(mAlarm.getAlarmCoordinates() != null) {
                smsText += "["
                        + mAlarm.getAlarmCoordinates().getLatitude()
                        + ","
                        + mAlarm.getAlarmCoordinates().getLongitude() + "]";
            }

            if(!TextUtils.isEmpty(mAlarm.getInfoText())) {
                smsText +=  mAlarm.getInfoText();
            }
        }

        return smsText;
    }

    /**
     *
     * @return Create structured string for receiving alarm sms
     */
    public String calcReceivingAlarmSms() {
        StringBuilder smsBuilder = new StringBuilder();

        if(mAlarm != null) {

            if(mAlarm.getAlarmTemplates() != null) {
                for(AlarmTemplate at : mAlarm.getAlarmTemplates()) {
                    smsBuilder.append(at.getText()).append(' ');
                }
            }

            if(!TextUtils.isEmpty(mAlarm.getInfoText())) {
                smsBuilder.append(mAlarm.getInfoText());
            } else if(smsBuilder.length() > 0) {
                // With no info text following, the trailing separator from the last template is
                // dropped. For example, "T1 T2 " becomes "T1 T2".
                smsBuilder.deleteCharAt(smsBuilder.length() - 1); // Remove last blank from alarm template
            }
        }

        return smsBuilder.toString();
    }


    public String getCustomerNumber(){
        return mCustomerNumber;
    }

    public void setCustomerNumber(String customerNumber){
        this.mCustomerNumber = customerNumber;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public Alarm getAlarm() {
        return mAlarm;
    }

    public void setAlarm(Alarm alarm) {
        mAlarm = alarm;
    }
}
