package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A class providing `ViewModelProvider.Factory` from the `Activity` owning the `Fragment`.
 */
class ActivityFactoryProducer(

    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * Read on every call; requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
