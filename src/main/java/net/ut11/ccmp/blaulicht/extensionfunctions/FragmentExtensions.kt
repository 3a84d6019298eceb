/*
 * Fills a new Bundle through the block, sets it as the fragment's arguments, replacing any earlier
 * ones, and returns the fragment for chaining.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.os.Bundle
import androidx.fragment.app.Fragment

inline fun <T : Fragment> T.withArgs(block: Bundle.() -> Unit): T {
    val bundle = Bundle()
    bundle.block()
    arguments = bundle
    return this
}
