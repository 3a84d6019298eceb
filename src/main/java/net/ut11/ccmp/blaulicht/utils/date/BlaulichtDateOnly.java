/*
 * Formats a UTC timestamp string as day and month, e.g. "05.04", through getFormattedDate. An
 * unparsable timestamp gives an empty string.
 */
package net.ut11.ccmp.blaulicht.utils.date;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Class for date only formatting example "05.04"
 */
public final class BlaulichtDateOnly extends AbstractDateFormat {

    /**
     * The pattern is "dd.MM" in the default locale. The default time zone decides which local day
     * is shown.
     */
    private final SimpleDateFormat mDateLong = new SimpleDateFormat(BlaulichtDateFormats.FORMAT_DATE_SHORT, Locale.getDefault());

    @Override
    public String format(final String fullTime) {
        // The "%s" wrapper passes the helper's result through as is.
        return String.format(Locale.getDefault(), "%s", getFormattedDate(mDateLong, fullTime));
    }
}
