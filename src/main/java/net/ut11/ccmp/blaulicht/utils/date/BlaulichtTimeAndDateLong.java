/*
 * Single shared formatter that turns a UTC timestamp string into a localized numeric date, with
 * year and time, through Android DateUtils.
 */
package net.ut11.ccmp.blaulicht.utils.date;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Date;

public final class BlaulichtTimeAndDateLong{

    /**
     * Together these show time, date and year in numeric form, with abbreviated fields.
     */
    private static final int FLAGS = DateUtils.FORMAT_SHOW_TIME
            | DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_SHOW_YEAR
            | DateUtils.FORMAT_NUMERIC_DATE
            | DateUtils.FORMAT_ABBREV_ALL;

    private static BlaulichtTimeAndDateLong instance;

    private BlaulichtTimeAndDateLong() {
    }

    public static BlaulichtTimeAndDateLong getInstance() {
        if (instance == null) instance = new BlaulichtTimeAndDateLong();
        return instance;
    }

    public String format(Context context, String fullTime) {
        try {
            final Date date = BlaulichtDate.getUtcDate(fullTime);
            // A null date or a parse failure both give "" instead of an exception.
            if(date == null) {
                return "";
            }
            return DateUtils.formatDateTime(context, date.getTime(), FLAGS);
        } catch(ParseException pe) {
            return "";
        }
    }
}
