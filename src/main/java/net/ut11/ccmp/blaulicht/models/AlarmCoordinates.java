package net.ut11.ccmp.blaulicht.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Position of an alarm, read from and sent as the JSON keys lat and lon (the same keys the
 * appointments endpoint uses for alarmCoordinates).
 */
public class AlarmCoordinates implements Serializable {

    @SerializedName("lat")
    private double mLatitude;

    @SerializedName("lon")
    private double mLongitude;

    public AlarmCoordinates() {
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
