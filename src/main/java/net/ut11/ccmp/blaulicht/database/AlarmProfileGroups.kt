package net.ut11.ccmp.blaulicht.database

/**
 * This is the holder of each alarm profile's group definition.
 */
object AlarmProfileGroups {
    const val NAME = "alarm_profile_groups"

    /**
     * Each row links a profile uid to a group code for one customer number.
     */
    object Col {
        const val CUSTOMER_NUMBER = "customer_number"
        const val PROFILE_UID = "uid" // Same column name "uid" as in [AlarmProfiles.Col]
        const val GROUP_CODE = "group_code"
    }
}
