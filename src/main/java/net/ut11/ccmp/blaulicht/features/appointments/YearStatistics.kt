/*
 * Chart data for StatisticsView. max is the largest eventCount, and maxOf throws on an empty list,
 * so items must not be empty.
 */
package net.ut11.ccmp.blaulicht.features.appointments

import net.ut11.ccmp.blaulicht.features.appointments.views.StatisticsView

data class YearStatistics(
        override val items: List<StatisticsView.StatisticInterface.StatPair>,
        override val focusIndex: Int
) : StatisticsView.StatisticInterface {
    override val max: Int
        get() = items.maxOf { it.eventCount }
}
