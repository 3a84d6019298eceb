package net.ut11.ccmp.blaulicht.utils.kotlin

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Epoxy fields must be immutable. So when they change, we need to trigger a new build.
 * This class does this under the hood.
 */
class EpoxyField<T>(private var value: T? = null, private val distinctUntilChanged: Boolean = false)
    : ReadWriteProperty<EpoxyController, T?> {

    override fun getValue(thisRef: EpoxyController, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: EpoxyController, property: KProperty<*>, value: T?) {
        // only an equal value is skipped, and only when distinctUntilChanged is set
        if (distinctUntilChanged && this.value == value) return
        this.value = value
        // Stored first so the requested rebuild reads the new value. Every other assignment, even
        // an equal one, triggers a rebuild.
        thisRef.requestModelBuild()
    }
}
