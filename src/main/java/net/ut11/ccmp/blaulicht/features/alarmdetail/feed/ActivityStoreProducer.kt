package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * A class providing `ViewModelStore` from the `Activity` owning the `Fragment`.
 */
class ActivityStoreProducer(

    private val fragment: Fragment
) : () -> ViewModelStore {

    /**
     * Resolved on every call; requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
