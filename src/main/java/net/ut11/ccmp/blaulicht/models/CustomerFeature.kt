/*
 * Feature flags, matched by constant name against CustomerData's feature strings.
 */
package net.ut11.ccmp.blaulicht.models

enum class CustomerFeature {
    AVAILABILITY
}
