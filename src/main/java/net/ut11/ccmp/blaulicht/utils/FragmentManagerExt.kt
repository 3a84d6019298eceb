/*
 * Adds FragmentManager helpers for showing fragments. showDialog swaps in a dialog under a tag and
 * commits at once. showFragment puts a fragment into the main container and records the change on
 * the back stack.
 */
package net.ut11.ccmp.blaulicht.utils

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.extensionfunctions.withArgs

import timber.log.Timber

/**
 * Any dialog under the same tag is removed in the same transaction, so at most one stays. The
 * synchronous commit does not throw after state is saved, but the change may then be lost.
 */
fun FragmentManager.showDialog(dialog: DialogFragment, tag: String) {
    Timber.d("d: Showing dialog.")
    val ft = beginTransaction()
    val prev = findFragmentByTag(tag)
    if (prev != null) {
        Timber.d("d: Removing old dialog.")
        ft.remove(prev)
    }

    ft.add(dialog, tag)
    ft.disallowAddToBackStack()
    ft.commitNowAllowingStateLoss()
}

fun FragmentManager.showFragment(fragmentClass: Class<out Fragment>, tag: String, args: Bundle? = null) {
    with(tag) {
        // A fragment already under this tag is reused; otherwise one is built through its
        // no-argument constructor. The entries of args, if any, are added through withArgs.
        val f = (findFragmentByTag(this) ?: fragmentClass.getDeclaredConstructor().newInstance()).withArgs { args?.let { bundle -> putAll(bundle) } }
        // If this fragment is already the last one, nothing is committed.
        if (fragments.lastOrNull() == f) return

        Timber.d("f: Replacing container with = $this")
        val transaction = beginTransaction()
        transaction.replace(R.id.vgFragmentContainer, f, this)
        // The back stack entry takes the tag as its name, so pressing back undoes the replace.
        transaction.addToBackStack(this)
        transaction.commitAllowingStateLoss()
    }
}
