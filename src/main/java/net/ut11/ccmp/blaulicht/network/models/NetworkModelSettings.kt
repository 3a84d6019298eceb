/*
 * Carries the settings reply: feature flags, optional alarm phone number and push token,
 * per-customer data lists and an app version number.
 */
package net.ut11.ccmp.blaulicht.network.models

data class NetworkModelSettings(
        val allowLoudAlarmSettings: Boolean,
        val canComposeAlarm: Boolean,
        val showOutgoingAlarms: Boolean,
        val alarmPhonenumber: String?,
        val customerData: List<NetworkModelCustomerData>,
        val customerParticipationData: List<NetworkModelCustomerData>,
        val pushToken: String?,
        val appVersion: Int
)
