/*
 * Immutable request body carrying a participation answer and an optional text, sent under the keys
 * "participate" and "text".
 */
package net.ut11.ccmp.blaulicht.models.requests;

import com.google.gson.annotations.SerializedName;

public class ParticipationRequest {

    @SerializedName("participate")
    private final String mParticipationType;

    @SerializedName("text")
    private final String mText;

    /**
     * Delegates with a null text for answers that carry no message.
     */
    public ParticipationRequest(String participationType) {
        this(participationType, null);
    }

    public ParticipationRequest(String participationType, String text) {
        mParticipationType = participationType;
        mText = text;
    }

    public String getParticipationType() {
        return mParticipationType;
    }

    public String getText() {
        return mText;
    }
}
