/*
 * Returns the fragment it was built with on every call.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
