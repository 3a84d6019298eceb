/*
 * Kotlin DSL helpers: each one creates the matching concrete model subclass, runs the caller's
 * builder block on it and adds it to the collector, which is how buildModels adds its rows.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.epoxy

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.availabilityFooter(
    modelInitializer: AvailabilityFooterModelBuilder.() -> Unit
) {
    add(AvailabilityFooterModel_().apply { modelInitializer() })
}

fun ModelCollector.availabilityHeader(
    modelInitializer: AvailabilityHeaderModelBuilder.() -> Unit
) {
    add(AvailabilityHeaderModel_().apply { modelInitializer() })
}

fun ModelCollector.availabilityPeriod(
    modelInitializer: AvailabilityPeriodModelBuilder.() -> Unit
) {
    add(AvailabilityPeriodModel_().apply { modelInitializer() })
}
