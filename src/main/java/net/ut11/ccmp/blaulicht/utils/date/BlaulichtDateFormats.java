package net.ut11.ccmp.blaulicht.utils.date;

/**
 * Class with static string formats to format date objects
 */
public final class BlaulichtDateFormats {

    /**
     * Time format
     */
    public static final String FORMAT_TIME_ONLY = "HH:mm";

    /**
     * Day and time format
     */
    public static final String FORMAT_DAY_AND_TIME = "dd. HH:mm";

    /**
     * Short date format
     */
    public static final String FORMAT_DATE_SHORT = "dd.MM";

    /**
     * Read input format
     */
    public static final String IN_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Holds only constants and is never instantiated.
     */
    private BlaulichtDateFormats() {}
}
