/*
 * Alarm direction values, each read from and written to JSON under its own uppercase name.
 */
package net.ut11.ccmp.blaulicht.models;

import com.google.gson.annotations.SerializedName;

public enum AlarmDirection {
    @SerializedName("OUTGOING")
    OUTGOING,

    @SerializedName("INCOMING")
    INCOMING,
}
