package net.ut11.ccmp.blaulicht.utils.date;

import java.text.ParseException;
import java.util.Calendar;

import timber.log.Timber;

/**
 * Class to handle Dates
 */
public class DateHandler {

    /**
     * Every "today" check compares against this one calendar. It is created once when the class
     * loads and never updated, so it is not read fresh on each call.
     */
    private static final Calendar calendar = Calendar.getInstance();

    /**
     *
     * @param calendar: Input calendar
     * @return true: If the given date is within the last seven days from today
     */
    public static boolean isLastSevenDays (final Calendar calendar) {
        // The difference is taken in days of the year, so it only holds within one year. Today day
        // 10 and other day 3 gives 7, which is true. Later days give a negative difference and
        // also count as true.
        int calendarDayOfYear = DateHandler.calendar.get(Calendar.DAY_OF_YEAR);
        int todayYear = DateHandler.calendar.get(Calendar.YEAR);
        int otherDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        boolean isSameYear = todayYear == calendar.get(Calendar.YEAR);
        boolean isDaysLessEqualsSeven =  (calendarDayOfYear - otherDayOfYear) <= 7;
        return isDaysLessEqualsSeven && isSameYear;
    }

    /**
     *
     * @param calendar: Input calendar
     * @return true: If the given input date is within this week
     */
    public static boolean isThisWeek (final Calendar calendar) {

        // WEEK_OF_YEAR depends on the default locale's first day of week.
        final int thisWeek = DateHandler.calendar.get(Calendar.WEEK_OF_YEAR);
        final int thisYear = DateHandler.calendar.get(Calendar.YEAR);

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

        // Day, month and year must all match the static reference calendar.
        final int currentDay = DateHandler.calendar.get(Calendar.DAY_OF_MONTH);
        final int currentMonth = DateHandler.calendar.get(Calendar.MONTH);
        final int currentYear = DateHandler.calendar.get(Calendar.YEAR);

        final int targetDay = constCalendar.get(Calendar.DAY_OF_MONTH);
        final int targetMonth = constCalendar.get(Calendar.MONTH);
        final int targetYear = constCalendar.get(Calendar.YEAR);

        return targetDay == currentDay &&
                currentMonth == targetMonth &&
                currentYear == targetYear;
    }
}
