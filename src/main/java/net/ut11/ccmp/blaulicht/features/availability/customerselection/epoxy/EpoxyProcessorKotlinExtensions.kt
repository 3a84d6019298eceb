package net.ut11.ccmp.blaulicht.features.availability.customerselection.epoxy

import com.airbnb.epoxy.ModelCollector

// generated
@SuppressWarnings
inline fun ModelCollector.availabilityCustomer(
    modelInitializer: AvailabilityCustomerModelBuilder.() -> Unit
) = add(AvailabilityCustomerModel_().apply(modelInitializer))

// generated
@SuppressWarnings
inline fun ModelCollector.plainText(modelInitializer: PlainTextModelBuilder.() -> Unit) =
    add(PlainTextModel_().apply(modelInitializer))
