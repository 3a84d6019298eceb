/*
 * Dashboard analytics event with the fixed info text "using expand".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class DashboardExpandingUsed : Action() {
    override val category="dashboard_android"
    override val info="using expand"
}
