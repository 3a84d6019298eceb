package net.ut11.ccmp.blaulicht.database

import android.provider.BaseColumns

/**
 * This holds the alarm profile, ungrouped (since it is many-to-many).
 */
object AlarmProfiles {
    const val NAME = "alarm_profile"

    object Col {
        /**
         * BaseColumns._ID is "_id", the key column Android cursor adapters expect.
         */
        const val ID = BaseColumns._ID
        const val NAME = "name"
        const val UID = "uid"
        const val JSON = "json"
    }
}
