package net.ut11.ccmp.blaulicht.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * Base for formatters that turn a full UTC timestamp string into a shorter display text.
 * Subclasses return an empty string when the input cannot be turned into a date.
 */
public abstract class AbstractDateFormat {

    public abstract String format(final String fullTime);

    /**
     * Gives back the formatted date as string.
     *
     * @param dateFormat    Date format
     * @param fullDateTime  Full date time string
     * @return              Empty if deviation or the date as formatted string
     */
    public static String getFormattedDate(SimpleDateFormat dateFormat, final String fullDateTime) {
        try {
            final Date date = BlaulichtDate.getUtcDate(fullDateTime);
            // getUtcDate can yield null as well as throw, so both cases fall through to the empty
            // string.
            if(date != null) {
                return dateFormat.format(date);
            }
        } catch(ParseException pe) {
            Timber.e(pe);
        }
        return "";
    }
}
