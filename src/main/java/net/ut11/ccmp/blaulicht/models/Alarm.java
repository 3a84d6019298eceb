/*
 * Holds one alarm as Gson reads it from JSON, with JSON keys mapped to fields through
 * SerializedName. Besides plain getters and setters, it derives state. isIncoming comes from the
 * direction or, when there is no direction, from comparing the author's msisdn with the logged-in
 * user. The read, unread and new-data flags come from the alarmState string. Notification ids come
 * from the alarm id's hash, and isActive comes from the parsed end date. getContentValues turns
 * the object into a database row: the full Gson JSON plus a few separate columns.
 */
package net.ut11.ccmp.blaulicht.models;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtDate;

/**
 * Represents an alarm used throughout the app.
 */
@SuppressWarnings("unused")
public class Alarm implements Serializable {
    /**
     * Numeric id kept apart from the string mAlarmId; it is changed only through setId.
     */
    private long mID;

    /**
     * String id that feeds both notification ids and the alarmID column.
     */
    @SerializedName("id")
    private String mAlarmId;

    private WebViewLink addParticipantLink;

    @SerializedName("startDate")
    private String mStartDate;

    @SerializedName("endDate")
    private String mEndDate;

    @SerializedName("author")
    private User mAuthor;

    /**
     * May be null, in which case isIncoming falls back to comparing the author with the logged-in
     * user.
     */
    @SerializedName("direction")
    private AlarmDirection mAlarmDirection;

    @SerializedName("alarmCode")
    private String mAlarmCode;

    /**
     * Only the value "info" makes isInfo true.
     */
    @SerializedName("type")
    private String mAlarmType;

    @SerializedName("needsAcknowledgement")
    private boolean mNeedsAcknowledgement;

    @SerializedName("infoText")
    private String mInfoText;

    @SerializedName("senderPhonenumber")
    private String mSenderPhoneNumber;

    @SerializedName("alarmCoordinates")
    private AlarmCoordinates mAlarmCoordinates;

    @SerializedName("alarmTemplates")
    private List<AlarmTemplate> mAlarmTemplates;

    @SerializedName("alarmGroups")
    private List<AlarmGroup> mAlarmGroups;

    @SerializedName("audioUrl")
    private String mAudioUrl;

    @SerializedName("participants")
    private Participants mParticipants;

    @SerializedName("unanswered")
    private List<Participant> mUnanswered;

    /**
     * Compared against "unread", "newDataAvailable" and "read". Any other value, or null, makes
     * all three checks false.
     */
    @SerializedName("alarmState")
    private String mAlarmState;

    @SerializedName("allowsContactFamily")
    private boolean mAllowsContactFamily;

    @SerializedName("feed")
    private List<FeedItem> mFeedItems;

    @SerializedName("allowsFeedUsage")
    private boolean mIsFeedUsageAllowed;

    private boolean mHasAudio;

    /**
     * Starts false and changes only through setIsTestAlarm.
     */
    private boolean mIsTestAlarm = false;

    @SerializedName("usersAlertedCount")
    private int mUsersAlertedCount;

    @SerializedName("customerId")
    private String customerId;

    /**
     * Gives the same number as getAlarmNotificationId for the same id, so code that has only the
     * id string can still find the notification. A null id maps to 0.
     */
    public static int convertAlarmIdToAlarmNotificationId(String alarmId) {
        int alarmIdAsInt = 0;
        if (alarmId != null)
            alarmIdAsInt = alarmId.hashCode();

        return alarmIdAsInt;
    }

    /**
     * Adding 1 wraps on overflow: an id whose hash is Integer.MAX_VALUE gets Integer.MIN_VALUE as
     * its chat id.
     */
    public static int convertAlarmIdToAlarmChatNotificationId(String alarmId) {
        // the feed needs another id. Therefore we increment the id by one for it.
        return convertAlarmIdToAlarmNotificationId(alarmId) + 1;
    }

    /**
     * The feed list is written twice: once inside the full JSON, and once on its own under
     * alarmFeed. When the list is null or empty, the alarmFeed key is left out of the values
     * entirely rather than set to null. The incoming flag is stored as the string "1" or "0".
     */
    public ContentValues getContentValues() {
        String jsonAlarm = BlaulichtApp.get().getGson().toJson(this);

        String jsonFeed = null;
        if (mFeedItems != null && !mFeedItems.isEmpty()) {
            jsonFeed = BlaulichtApp.get().getGson().toJson(mFeedItems);
        }

        ContentValues values = new ContentValues();
        values.put("alarmID", this.mAlarmId);
        values.put("endDate", this.mEndDate);
        values.put("startDate", this.mStartDate);
        values.put("isIncomming", isIncoming() ? "1" : "0");

        if (jsonFeed != null)
            values.put("alarmFeed", jsonFeed);

        values.put("json", jsonAlarm);
        return values;
    }

    public boolean isFeedUsageAllowed() {
        return mIsFeedUsageAllowed;
    }

    public void setFeedUsageAllowed(boolean isFeedUsageAllowed) {
        mIsFeedUsageAllowed = isFeedUsageAllowed;
    }

    public List<AlarmTemplate> getAlarmTemplates() {
        return mAlarmTemplates;
    }

    public void setAlarmTemplates(List<AlarmTemplate> alarmTemplates) {
        mAlarmTemplates = alarmTemplates;
    }

    public List<AlarmGroup> getAlarmGroups() {
        return mAlarmGroups;
    }

    public void setAlarmGroups(List<AlarmGroup> alarmGroups) {
        mAlarmGroups = alarmGroups;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns false when no valid user is logged in or the alarm has no author. Otherwise it
     * compares the two msisdn values.
     */
    private boolean isMyAlarm() {
        final AppUser loggedInUser = AppUser.Companion.getSnapshot();
        if (!loggedInUser.isValid() || mAuthor == null)
            return false;

        return loggedInUser.getMsisdn().equals(mAuthor.getMsisdn());
    }

    /**
     * A stored direction takes precedence. Without one, an alarm counts as incoming unless the
     * logged-in user wrote it, so an alarm with no author also counts as incoming.
     */
    public boolean isIncoming() {
        if (getAlarmDirection() != null)
            return getAlarmDirection().equals(AlarmDirection.INCOMING);
        else
            return !isMyAlarm();
    }

    public boolean isUnread() {
        return "unread".equals(mAlarmState);
    }

    public boolean hasNewData() {
        return "newDataAvailable".equals(mAlarmState);
    }

    public boolean isRead() {
        return "read".equals(mAlarmState);
    }

    public boolean isInfo() {
        return "info".equals(mAlarmType);
    }

    public long getId() {
        return mID;
    }

    public void setId(long id) {
        mID = id;
    }

    public String getAlarmId() {
        return mAlarmId;
    }

    public void setAlarmId(String alarmId) {
        mAlarmId = alarmId;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public User getAuthor() {
        return mAuthor;
    }

    public void setAuthor(User author) {
        mAuthor = author;
    }

    public String getAlarmCode() {
        return mAlarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        mAlarmCode = alarmCode;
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

    public void setInfoText(String text) {
        mInfoText = text;
    }

    public String getSenderPhoneNumber() {
        return mSenderPhoneNumber;
    }

    public void setSenderPhoneNumber(String senderPhoneNumber) {
        mSenderPhoneNumber = senderPhoneNumber;
    }

    public String getAlarmState() {
        return mAlarmState;
    }

    public void setAlarmState(String alarmState) {
        mAlarmState = alarmState;
    }

    private AlarmDirection getAlarmDirection() {
        return mAlarmDirection;
    }

    public void setAlarmDirection(AlarmDirection alarmDirection) {
        this.mAlarmDirection = alarmDirection;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        mAudioUrl = audioUrl;
    }

    /**
     * Creates an empty Participants and stores it the first time it is needed, so this never
     * returns null and later calls return the same object.
     */
    public Participants getParticipants() {
        if (mParticipants == null)
            mParticipants = new Participants();

        return mParticipants;
    }

    /**
     * When the field is null, returns a shared empty list without storing it. That list is
     * immutable, so adding to it throws UnsupportedOperationException.
     */
    public List<Participant> getUnanswered() {
        if (mUnanswered == null) {
            return Collections.emptyList();
        }

        return mUnanswered;
    }

    /**
     * Uses the same hashing as convertAlarmIdToAlarmNotificationId, so instance and static lookups
     * agree.
     */
    public int getAlarmNotificationId() {
        int alarmIdAsInt = 0;
        if (mAlarmId != null)
            alarmIdAsInt = mAlarmId.hashCode();

        return alarmIdAsInt;
    }

    public int getAlarmChatNotificationId() {
        // the feed needs another id. Therefore we increment the id by one for it.
        return getAlarmNotificationId() + 1;
    }

    public boolean isAllowsContactFamily() {
        return mAllowsContactFamily;
    }

    public void setAllowsContactFamily(boolean allowsContactFamily) {
        mAllowsContactFamily = allowsContactFamily;
    }

    public AlarmCoordinates getAlarmCoordinates() {
        return mAlarmCoordinates;
    }

    public void setAlarmCoordinates(AlarmCoordinates alarmCoordinates) {
        mAlarmCoordinates = alarmCoordinates;
    }

    public List<FeedItem> getFeedItems() {
        return mFeedItems;
    }

    public void setFeedItems(List<FeedItem> feedItems) {
        mFeedItems = feedItems;
    }

    public boolean isHasAudio() {
        return mHasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        mHasAudio = hasAudio;
    }

    public boolean isTestAlarm() {
        return mIsTestAlarm;
    }

    public void setIsTestAlarm(boolean testAlarm) {
        mIsTestAlarm = testAlarm;
    }

    public int getUsersAlertedCount() {
        return mUsersAlertedCount;
    }

    public void setUsersAlertedCount(int usersAlertedCount) {
        mUsersAlertedCount = usersAlertedCount;
    }

    /**
     * Sums the yes, no and unknown lists; for example, 3 + 1 + 2 gives 6. It reads the field
     * directly and returns 0 when it is null, unlike getParticipants, which would create an empty
     * object.
     */
    public int calculateParticipateCount() {
        if (mParticipants != null) {
            return mParticipants.getYesList().size()
                    + mParticipants.getNoList().size()
                    + mParticipants.getUnknownList().size();
        }
        return 0;
    }

    /**
     * Returns null when there is no start date or it fails to parse; parse errors only print a
     * stack trace.
     */
    private Date getStartDateUtc() {
        try {
            if (getStartDate() != null) {
                return BlaulichtDate.getUtcDate(getStartDate());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when there is no end date or it fails to parse; parse errors only print a stack
     * trace.
     */
    private Date getEndDateUtc() {
        try {
            if (getEndDate() != null) {
                return BlaulichtDate.getUtcDate(getEndDate());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * An alarm with a missing or unparseable end date counts as active. An end date equal to the
     * current time counts as inactive, because before is strict.
     */
    public boolean isActive() {
        Date now = new Date();
        Date endDate = getEndDateUtc();

        return endDate == null || now.before(endDate);
    }

    public String getStatus() {
        return status;
    }

    public List<AlarmUpdate> getUpdates() {
        return updates;
    }

    public WebViewLink getAddParticipantLink() {
        return addParticipantLink;
    }

    public WebViewLink getSendUpdateLink() {
        return sendUpdateLink;
    }

    private String status;

    private List<AlarmUpdate> updates;

    private WebViewLink sendUpdateLink;

    /**
     * Nullable Boolean, so that an absent value can be told apart; the getter below maps null to
     * false.
     */
    private Boolean allowDisplayParticipants;

    /**
     * Nullable Boolean; getAllowParticipationText maps null to false.
     */
    private Boolean allowParticipationText;

    public boolean getAllowDisplayParticipants() {
        if (allowDisplayParticipants == null)
            return false;

        return allowDisplayParticipants;
    }

    @SerializedName("pointsOfInterest")
    private List<PointOfInterest> mPointsOfInterest;

    public List<PointOfInterest> getPointsOfInterest() {
        return mPointsOfInterest;
    }

    public boolean getAllowParticipationText() {
        if (allowParticipationText == null)
            return false;

        return allowParticipationText;
    }
}
