/*
 * Groups weekly silent periods and time spans into one value whose equality and hashing follow
 * array contents.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

data class SilentTime(
    val weeklyTimes: Array<WeeklyTime>,
    val timeSpans: Array<TimeSpan>,
) {
    /**
     * Data class equality compares arrays by reference, so both are compared by content here, and
     * hashCode matches that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SilentTime

        if (!weeklyTimes.contentEquals(other.weeklyTimes)) return false
        return timeSpans.contentEquals(other.timeSpans)
    }

    override fun hashCode(): Int {
        var result = weeklyTimes.contentHashCode()
        result = 31 * result + timeSpans.contentHashCode()
        return result
    }

    companion object {
        @JvmStatic
        val EMPTY = SilentTime(
            weeklyTimes = arrayOf(),
            timeSpans = arrayOf(),
        )
    }
}
