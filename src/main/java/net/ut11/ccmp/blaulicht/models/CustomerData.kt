/*
 * Holds a customer's number, name, groups and templates, plus an optional list of enabled feature
 * names.
 */
package net.ut11.ccmp.blaulicht.models

data class CustomerData(
    val customerNumber: String,
    val customerName: String,
    val alarmGroups: List<AlarmGroup> = emptyList(),
    val infoGroups: List<AlarmGroup> = emptyList(),
    val alarmTemplates: List<AlarmTemplate> = emptyList(),
    val features: List<String>? = null
) {
    fun hasFeature(feature: CustomerFeature): Boolean {
        // A null features list counts as no features; entries must equal the enum constant's name
        // exactly.
        return features?.contains(feature.name) ?: false
    }
}
