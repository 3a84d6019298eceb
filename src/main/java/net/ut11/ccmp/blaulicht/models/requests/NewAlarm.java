/*
 * Builds the JSON body for creating an alarm, with Gson taking each key from the SerializedName
 * annotations. The copy constructor fills the request from an existing Alarm and reduces its
 * template and group objects to lists of their codes. The no-argument constructor and the setters
 * let a caller fill or adjust each field, including customer number and duration, which the copy
 * constructor leaves unset.
 */
package net.ut11.ccmp.blaulicht.models.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.AlarmCoordinates;
import net.ut11.ccmp.blaulicht.models.AlarmGroup;
import net.ut11.ccmp.blaulicht.models.AlarmTemplate;

public class NewAlarm {

    @SerializedName("customerNumber")
    private String mCustomerNumber;

    @SerializedName("duration")
    private int mDuration;

    @SerializedName("needsAcknowledgement")
    private boolean mNeedsAcknowledgement;

    @SerializedName("infoText")
    private String mInfoText;

    @SerializedName("type")
    private String mAlarmType;

    /**
     * Nullable because the value is copied straight from the source alarm, which may have no
     * coordinates.
     */
    @Nullable
    @SerializedName("coordinates")
    private AlarmCoordinates mAlarmCoordinates;

    @SerializedName("alarmTemplateCodes")
    private List<String> mTemplateCodes;

    @SerializedName("alarmGroupCodes")
    private List<String> mGroupCodes;

    /**
     * Leaves every field at its default: null references, zero duration and false acknowledgement.
     * Callers then fill the request through the setters.
     */
    public NewAlarm() {

    }

    /**
     * Customer number and duration are not copied, so they stay null and zero until their setters
     * are called.
     */
    public NewAlarm(Alarm alarm) {
        mNeedsAcknowledgement = alarm.isNeedsAcknowledgement();
        mInfoText = alarm.getInfoText();
        mAlarmType = alarm.getAlarmType();
        mAlarmCoordinates = alarm.getAlarmCoordinates();

        // An absent or empty template list leaves mTemplateCodes null rather than empty, so both
        // cases give the same request. For example, templates with codes "A" and "B" give ["A",
        // "B"] in the source's iteration order.
        if (alarm.getAlarmTemplates() != null
                && !alarm.getAlarmTemplates().isEmpty()) {
            mTemplateCodes = new ArrayList<>();
            for (AlarmTemplate template : alarm.getAlarmTemplates()) {
                mTemplateCodes.add(template.getCode());
            }
        }

        // Groups follow the same rule as templates: each is reduced to its code, and no list is
        // created when there are none.
        if (alarm.getAlarmGroups() != null
                && !alarm.getAlarmGroups().isEmpty()) {
            mGroupCodes = new ArrayList<>();
            for (AlarmGroup group : alarm.getAlarmGroups()) {
                mGroupCodes.add(group.getCode());
            }
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Nullable
    public AlarmCoordinates getAlarmCoordinates() {
        return mAlarmCoordinates;
    }

    public void setAlarmCoordinates(AlarmCoordinates alarmCoordinates) {
        mAlarmCoordinates = alarmCoordinates;
    }

    public String getCustomerNumber() {
        return mCustomerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        mCustomerNumber = customerNumber;
    }

    public String getAlarmType() {
        return mAlarmType;
    }

    public void setAlarmType(String alarmType) {
        mAlarmType = alarmType;
    }

    public boolean isNeedsAcknowledgement() {
        return mNeedsAcknowledgement;
    }

    public void setNeedsAcknowledgement(boolean needsAcknowledgement) {
        mNeedsAcknowledgement = needsAcknowledgement;
    }

    public String getInfoText() {
        return mInfoText;
    }

    public void setInfoText(String infoText) {
        mInfoText = infoText;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public List<String> getTemplateCodes() {
        return mTemplateCodes;
    }

    public void setTemplateCodes(List<String> templateCodes) {
        mTemplateCodes = templateCodes;
    }

    public List<String> getGroupCodes() {
        return mGroupCodes;
    }

    public void setGroupCodes(List<String> groupCodes) {
        mGroupCodes = groupCodes;
    }
}
