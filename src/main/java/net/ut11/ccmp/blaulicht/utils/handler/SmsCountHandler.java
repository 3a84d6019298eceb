package net.ut11.ccmp.blaulicht.utils.handler;

public class SmsCountHandler {

    /**
     * Fixed string length for the counting
     */
    public static final int FIX_LENGTH = 27;

    /**
     * Divisor for the count: every full 161 characters adds one SMS.
     */
    private static final int NEW_SMS_LENGTH_COUNT = 161;

    /**
     * Calculate sms count
     *
     * @param smsText   Full sms text to calculate sms count
     */
    public int calculateSmsCount(final String smsText) {
        return calculateSmsCount(smsText,0);
    }

    /**
     * Calculate sms count
     *
     * @param smsText   SMS text without fix length
     * @param fixLength Fixed length to add to the string length
     */
    public int calculateSmsCount(final String smsText, final int fixLength) {
        // Integer division plus one. Empty text through 160 characters gives 1, and 161 characters
        // gives 2.
        return (smsText.length() + fixLength) / NEW_SMS_LENGTH_COUNT + 1;
    }
}
