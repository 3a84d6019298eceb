package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A class providing `CreationExtras` from the `extrasProducer` lambda,
 * or from the `Activity` owning the `Fragment` if the lambda is not defined or yields null.
 */
class ActivityExtrasProducer(

    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // When extrasProducer is null, the activity's default extras are used; requireActivity
        // throws if the fragment is detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
