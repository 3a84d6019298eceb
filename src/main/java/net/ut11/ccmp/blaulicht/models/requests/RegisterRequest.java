/*
 * Immutable registration body. The caller supplies product type, phone number and app hash, and
 * the constructor adds the device value and the app version itself.
 */
package net.ut11.ccmp.blaulicht.models.requests;

import com.google.gson.annotations.SerializedName;

import net.ut11.ccmp.blaulicht.ApiConfig;

public class RegisterRequest {

    @SerializedName("productType")
    private final String mProductType;

    @SerializedName("msisdn")
    private final String mPhoneNumber;

    @SerializedName("appHash")
    private final String mAppHash;

    @SerializedName("device")
    private final String mDeviceType;

    @SerializedName("appVersion")
    private final int mAppVersionCode;


    public RegisterRequest(String productType, String phoneNumber, String appHash) {
        mProductType = productType;
        mPhoneNumber = phoneNumber;
        mAppHash = appHash;
        // Device is always the literal "android" and the version is read from ApiConfig.LATEST at
        // construction, so callers cannot set either.
        mDeviceType = "android";
        mAppVersionCode = ApiConfig.LATEST;
    }

    public String getProductType() {
        return mProductType;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public int getAppVersionCode() {
        return mAppVersionCode;
    }
}
