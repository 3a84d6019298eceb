package net.ut11.ccmp.blaulicht.utils.date;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's timestamps, which are in {@link BlaulichtDateFormats#IN_FORMAT} and in UTC.
 */
public final class BlaulichtDate {

    private BlaulichtDate() {}

    /**
     * @param date a timestamp such as "2024-05-01T08:00:00.000Z", or null
     * @return the date, or null for a null input
     * @throws ParseException if the text does not have the server format
     */
    @Nullable
    public static Date getUtcDate(@Nullable final String date) throws ParseException {
        if (date == null) {
            return null;
        }
        // A new format per call, because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat format = new SimpleDateFormat(BlaulichtDateFormats.IN_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(date);
    }
}
