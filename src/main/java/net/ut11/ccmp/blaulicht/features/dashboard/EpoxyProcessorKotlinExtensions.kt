/*
 * Kotlin DSL helpers that let an Epoxy model-building block add dashboard rows by name.
 */
package net.ut11.ccmp.blaulicht.features.dashboard

import com.airbnb.epoxy.ModelCollector

/**
 * Creates an EmptyModel_, runs the caller's block on it to set attributes such as the id, then
 * adds it to the collector.
 */
inline fun ModelCollector.empty(modelInitializer: EmptyModelBuilder.() -> Unit) {
    add(EmptyModel_().apply(modelInitializer))
}

inline fun ModelCollector.participant(modelInitializer: ParticipantModelBuilder.() -> Unit) {
    add(ParticipantModel_().apply(modelInitializer))
}

inline fun ModelCollector.plainHeader(modelInitializer: PlainHeaderModelBuilder.() -> Unit) {
    add(PlainHeaderModel_().apply(modelInitializer))
}
