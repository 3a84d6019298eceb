/*
 * Holds the table and column names that the Room annotations on Appointment refer to. Changing a
 * value renames the stored table or column.
 */
package net.ut11.ccmp.blaulicht.database.entity

object AppointmentEntityNames {
    const val NAME = "appointments_table"

    object Col {
        const val ID = "_id"
        const val CUSTOMER_ID = "customer_id"
        const val CUSTOMER_NAME = "customer_name"
        const val AUTHOR = "author"
        const val TEXT = "text"
        /**
         * The stored column name differs from the Kotlin property name, type.
         */
        const val TYPE = "alarm_type"
        const val START_DATE = "start_date"
        /**
         * The column backs the location property.
         */
        const val LOCATION = "alarm_coordinates"
    }
}
