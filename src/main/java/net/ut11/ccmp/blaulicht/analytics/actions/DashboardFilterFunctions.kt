/*
 * Dashboard analytics event with the fixed info text "filter functions".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class DashboardFilterFunctions : Action() {
    override val category="dashboard_android"
    override val info="filter functions"
}
