package net.ut11.ccmp.blaulicht.utils.handler;

import net.ut11.ccmp.blaulicht.models.Alarm;

/**
 * Text of an alarm as shown in the list, the detail, the popup and the notification.
 */
public final class AlarmTextHandler {

    private AlarmTextHandler() {}

    /**
     * The template texts followed by the info text, separated by single spaces (the same text an
     * alarm SMS carries). A null alarm gives an empty string.
     */
    public static String getFullAlarmText(Alarm alarm) {
        AlarmCodeHandler handler = new AlarmCodeHandler();
        handler.setAlarm(alarm);
        return handler.calcReceivingAlarmSms();
    }
}
