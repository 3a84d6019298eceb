/*
 * Wraps a producer of a view model store owner and calls it again on every invoke.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import androidx.lifecycle.ViewModelStoreOwner

class OwnerFromProducer(

    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
