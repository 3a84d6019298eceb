/*
 * Defines, as constants only, the alarm table's name, its column names, a create statement and the
 * content URI under which the table is exposed; the private constructor prevents instances.
 */
package net.ut11.ccmp.blaulicht.database;

import android.net.Uri;

public final class AlarmDescriptor {

    public static final String NAME = "blaulichtAlarm";

    /**
     * Two statements joined by a semicolon: the table with an integer primary key plus the alarm
     * columns, then an index on the alarm ID column.
     */
    public static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + NAME
            + " ("
            + Cols.ID + " INTEGER PRIMARY KEY, "
            + Cols.ALARM_ID + " TEXT, "
            + Cols.START_DATE + " TEXT, "
            + Cols.END_DATE + " TEXT, "
            + Cols.IS_INCOMING_ALARM + " INTEGER, "
            + Cols.ALARM_FEED_JSON + " TEXT, "
            + Cols.JSON + " TEXT);"
            + "CREATE INDEX IF NOT EXISTS `alarm.alarmIds` ON " + NAME + " (" + Cols.ALARM_ID + ")";


    /**
     * Built as the provider authority followed by a slash and the table name.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://net.ut11.ccmp.blaulicht.provider"
            + "/" + NAME);

    public static class Cols {
        /**
         * Resolves to blaulichtAlarm._id, so the ID stays unambiguous in queries that join other
         * tables with their own _id.
         */
        public static final String ID_FULL_QUALIFIED = NAME + "._id";
        public static final String ID = "_id";
        public static final String ALARM_ID = "alarmID";
        public static final String START_DATE = "startDate";
        public static final String END_DATE = "endDate";
        public static final String IS_INCOMING_ALARM = "isIncomming";
        public static final String JSON = "json";
        public static final String ALARM_FEED_JSON = "alarmFeed";
    }

    private AlarmDescriptor() {

    }


}
