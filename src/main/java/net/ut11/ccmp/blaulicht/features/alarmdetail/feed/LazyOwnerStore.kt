/*
 * Returns the lazily resolved owner's view model store, so the owner is resolved at first call.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerStore(

    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
