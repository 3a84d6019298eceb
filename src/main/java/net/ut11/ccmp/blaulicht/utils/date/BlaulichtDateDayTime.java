/*
 * Formats a UTC timestamp string as day of month and time, e.g. "05. 12:52", through the shared
 * getFormattedDate helper. An unparsable timestamp gives an empty string.
 */
package net.ut11.ccmp.blaulicht.utils.date;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Class for day and time formatting example "05. 12:52"
 */
public final class BlaulichtDateDayTime extends AbstractDateFormat {

    /**
     * Created once per formatter and reused on every call. It uses the default time zone, so the
     * UTC time is shown in device local time.
     */
    private final SimpleDateFormat mDateLong = new SimpleDateFormat(BlaulichtDateFormats.FORMAT_DAY_AND_TIME, Locale.getDefault());

    @Override
    public String format(final String fullTime) {
        // A "%s" pattern returns the helper's string unchanged.
        return String.format(Locale.getDefault(), "%s", getFormattedDate(mDateLong, fullTime));
    }
}
