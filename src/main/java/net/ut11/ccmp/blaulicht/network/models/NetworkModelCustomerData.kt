package net.ut11.ccmp.blaulicht.network.models

/**
 * Models for network data
 * Used for retrofit adapter
 */
data class NetworkModelCustomerData(
        val customerNumber: String,
        val customerName: String,
        val alarmGroups: List<NetworkModelAlarmGroup>?,
        val infoGroups: List<NetworkModelAlarmGroup>?,
        val alarmTemplates: List<NetworkModelAlarmTemplate>?,
        val features: List<String>? = null)
