package net.ut11.ccmp.blaulicht.utils.date;

import java.text.ParseException;
import java.util.Calendar;

import timber.log.Timber;

/**
 * Class to handle Dates
 */
public class DateHandler {

    /**
     *
     * @param calendar: Input calendar
     * @return true: If the given date is within the last seven days from today
     */
    public static boolean isLastSevenDays (final Calendar calendar) {
        // The given day must not be after today, and today must be at most seven days after it,
        // also across the turn of the year.
        final Calendar today = Calendar.getInstance();
        final Calendar weekLater = (Calendar) calendar.clone();
        weekLater.add(Calendar.DAY_OF_YEAR, 7);

        final int todayKey = dayKey(today);
        boolean isNotInFuture = dayKey(calendar) <= todayKey;
        boolean isDaysLessEqualsSeven = todayKey <= dayKey(weekLater);
        return isDaysLessEqualsSeven && isNotInFuture;
    }

    private static int dayKey (final Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     *
     * @param calendar: Input calendar
     * @return true: If the given input date is within this week
     */
    public static boolean isThisWeek (final Calendar calendar) {

        // WEEK_OF_YEAR depends on the default locale's first day of week.
        final Calendar now = Calendar.getInstance();
        final int thisWeek = now.get(Calendar.WEEK_OF_YEAR);
        final int thisYear = now.get(Calendar.YEAR);

        final int targetWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        final int targetYear = calendar.get(Calendar.YEAR);

        return  thisWeek == targetWeek &&
                thisYear == targetYear;
    }

    /**
     *
     * @param date: Input string date in format of "UTC"
     * @return true: if the given date is today
     */
    public static boolean isToday (final String date) {

        // Null and empty input are rejected before parsing.
        if(date == null || "".equals(date))
            return false;

        final Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(BlaulichtDate.getUtcDate(date));

            return isToday(cal);
        } catch (ParseException e) {
            Timber.e( e);
            return false;
        }
    }

    /**
     *
     * @param constCalendar: Input calendar
     * @return true: If the given input date has the same date as today
     */
    public static boolean isToday (final Calendar constCalendar) {

        // Day, month and year must all match the current date.
        final Calendar now = Calendar.getInstance();
        final int currentDay = now.get(Calendar.DAY_OF_MONTH);
        final int currentMonth = now.get(Calendar.MONTH);
        final int currentYear = now.get(Calendar.YEAR);

        final int targetDay = constCalendar.get(Calendar.DAY_OF_MONTH);
        final int targetMonth = constCalendar.get(Calendar.MONTH);
        final int targetYear = constCalendar.get(Calendar.YEAR);

        return targetDay == currentDay &&
                currentMonth == targetMonth &&
                currentYear == targetYear;
    }
}
