/*
 * Immutable holder for a notification's body, title and alarm id; Gson maps the JSON keys named in
 * @SerializedName onto the fields.
 */
package net.ut11.ccmp.blaulicht.models;

import com.google.gson.annotations.SerializedName;

public class BlaulichtNotification {

    @SerializedName("body")
    public final String body;

    @SerializedName("title")
    public final String title;

    @SerializedName("alarmId")
    public final String alarmId;


    public BlaulichtNotification(final String body, final String title, final String alarmId){
        this.body = body;
        this.title = title;
        this.alarmId = alarmId;
    }

}
