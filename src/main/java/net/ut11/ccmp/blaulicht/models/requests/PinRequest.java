/*
 * Mutable request body that pairs a phone number, sent as "msisdn", with a PIN; both stay null
 * until their setters are called.
 */
package net.ut11.ccmp.blaulicht.models.requests;

import com.google.gson.annotations.SerializedName;

public class PinRequest {

    @SerializedName("msisdn")
    private String mPhoneNumber;

    @SerializedName("pin")
    private String mPin;

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(String pin) {
        mPin = pin;
    }
}
