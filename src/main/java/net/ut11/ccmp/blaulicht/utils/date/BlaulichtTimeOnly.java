/*
 * Formats a UTC timestamp string as hours and minutes, e.g. "12:52", through getFormattedDate. An
 * unparsable timestamp gives an empty string.
 */
package net.ut11.ccmp.blaulicht.utils.date;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Class for time only formatting example "12:52"
 */
public final class BlaulichtTimeOnly extends AbstractDateFormat {

    /**
     * The 24-hour "HH:mm" pattern is rendered in the default time zone, so the result is local
     * time.
     */
    private final SimpleDateFormat mDateLong = new SimpleDateFormat(BlaulichtDateFormats.FORMAT_TIME_ONLY, Locale.getDefault());

    @Override
    public String format(final String fullTime) {
        // The "%s" pattern leaves the formatted time unchanged.
        return String.format(Locale.getDefault(), "%s", getFormattedDate(mDateLong, fullTime));
    }
}
