package net.ut11.ccmp.blaulicht.features.settings.preferences;

import android.text.TextUtils;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel;
import net.ut11.ccmp.blaulicht.utils.handler.AnswerHandler;

/**
 * Stateless helpers that turn alarm data into visibility states, titles and resource IDs for alarm
 * list and detail views.
 */
public final class AlarmTypeUiHelper {
    private AlarmTypeUiHelper() {
        // Utility class
    }

    /**
     * Marks int values that are view visibility states.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VisibilityMode {
    }

    /**
     * Calculates the layout state for the alarm answer section.
     * The container is only visible for incoming alarms that need an acknowledgement,
     * whose answer type is 0 and that are still active.
     *
     * @param appUser The current app user.
     * @param alarm   The alarm data object.
     * @return View.VISIBLE if the answer buttons should be shown, View.GONE otherwise.
     */
    @VisibilityMode
    public static int getAnswerLayoutState(AppUser appUser, Alarm alarm) {
        // The checks short-circuit left to right, so the answer type is looked up only for
        // incoming alarms that need acknowledgement. Unlike getAlarmTitle, this method does not
        // accept a null alarm.
        if (alarm.isIncoming()
                && alarm.isNeedsAcknowledgement()
                && AnswerHandler.getAlarmAnswerType(appUser, alarm) == AnswerHandlerModel.OPTION_NOT_ANSWERED
                && alarm.isActive()) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Determines the display title for an alarm.
     * It prioritizes the author's name, falls back to the author's MSISDN, and finally
     * to the sender's phone number. Returns an empty string if the alarm is null.
     *
     * @param alarm The alarm object.
     * @return The title string for display.
     */
    public static String getAlarmTitle(Alarm alarm) {
        // A null alarm gives an empty title rather than an exception.
        if (alarm == null) return "";

        // An author whose name is null or empty falls through to the MSISDN check.
        if (alarm.getAuthor() != null && !TextUtils.isEmpty(alarm.getAuthor().getName())) {
            return alarm.getAuthor().getName();
        }
        if (alarm.getAuthor() != null && !TextUtils.isEmpty(alarm.getAuthor().getMsisdn())) {
            return alarm.getAuthor().getMsisdn();
        }
        // The sender number is returned unchecked, so it may itself be empty.
        return alarm.getSenderPhoneNumber();
    }

    /**
     * Gets the color resource ID based on the alarm type.
     *
     * @param isInfo true if the alarm is an informational message, false otherwise.
     * @return The resource ID for the corresponding color.
     */
    public static int getAlarmTypeColor(boolean isInfo) {
        return isInfo ? R.color.type_color_info : R.color.type_color_alarm;
    }

    /**
     * Gets the drawable resource ID based on the alarm type.
     *
     * @param isInfo true if the alarm is an informational message, false otherwise.
     * @return The resource ID for the corresponding drawable.
     */
    public static int getAlarmTypeImage(boolean isInfo) {
        return isInfo ? R.drawable.ic_info : R.drawable.ic_alarm;
    }
}
