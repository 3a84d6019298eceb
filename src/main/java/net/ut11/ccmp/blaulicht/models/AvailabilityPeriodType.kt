/*
 * Lists the two period types that availability periods can carry.
 */
package net.ut11.ccmp.blaulicht.models

enum class AvailabilityPeriodType {
    INCLUSIVE,
    EXCLUSIVE,
}
