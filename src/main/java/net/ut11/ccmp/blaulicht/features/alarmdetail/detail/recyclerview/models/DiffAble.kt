/*
 * Gives row models a view type, a diff identity and content equality for list diffing.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

interface DiffAble {
    val viewHolderId: Int
    /**
     * Defaults to viewHolderId, so two rows of one type count as the same item.
     */
    val diffUtilId: Int
        get() = viewHolderId

    /**
     * Uses equals, which is structural for data classes.
     */
    fun <T> contentEquals(other: T): Boolean = this == other

    companion object {
        const val ALARM_HEADER_ID = 0
        const val ALARM_INFO_ID = 1
        const val VOICE = 2
        const val UPDATE_HEADER = 3
        const val UPDATE_SEND_NEW = 4
        const val UPDATE_ENTRY = 5
        const val ANSWER_OPTIONS = 6
        const val ANSWER_TEXT = 7
        const val ALARM_OR_INFO_DISABLED = 8
        const val ALARM_FUNCTION = 9
        const val DASHBOARD = 10
        const val MAP = 11
        const val OPEN_CHAT = 12
    }
}
