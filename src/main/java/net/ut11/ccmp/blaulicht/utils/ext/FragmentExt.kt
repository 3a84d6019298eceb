/*
 * Fragment helpers for activity-level UI. They register a menu provider that follows the view
 * lifecycle, keep a non-cancelable progress dialog as a tagged child fragment, and set the bar
 * colors and icon contrast from a SystemUi. addMenu reads viewLifecycleOwner, so it needs the
 * fragment's view to exist.
 */
package net.ut11.ccmp.blaulicht.utils.ext

import android.content.res.Configuration
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import net.ut11.ccmp.blaulicht.base.dialogs.AppCompatProgressDialog

fun Fragment.addMenu(
    activity: AppCompatActivity,
    @MenuRes id: Int,
    menuActions: MenuActions,
    addInstant: Boolean = true
): MenuProvider {
    val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(id, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return menuActions.executeAction(menuItem.itemId)
        }
    }
    // The provider is added on every resume and removed on every pause, so the menu shows only
    // while this view is resumed. With addInstant false it is never added here, and the caller
    // gets it back to add itself.
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (addInstant)
                activity.addMenuProvider(menuProvider)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            activity.removeMenuProvider(menuProvider)
        }
    })
    return menuProvider
}

fun Fragment.showProgressDialog(to: Boolean) {
    val progFragment = childFragmentManager.findFragmentByTag("progress")
    if (to) {
        // The "progress" tag is the only link between show and hide calls, so a second show while
        // one is added does nothing.
        if (progFragment?.isAdded == true)
            return
        val prog = AppCompatProgressDialog.newInstance()
        prog.isCancelable = false
        childFragmentManager.beginTransaction().run {
            add(prog, "progress")
            // Committing now lets an immediate hide find the fragment by tag, and allowing state
            // loss keeps the commit from throwing after state is saved.
            commitNowAllowingStateLoss()
        }
    } else {
        if (progFragment == null)
            return
        childFragmentManager.beginTransaction().run {
            remove(progFragment)
            commitNowAllowingStateLoss()
        }
    }
}

fun Fragment.applyUiToSystem(mode: SystemUi) {
    // Apply Ui changes
    requireActivity().window.statusBarColor =
        requireContext().getColorFromAttr(mode.statusBarColor)

    requireActivity().window.navigationBarColor =
        requireContext().getColorFromAttr(mode.navigationBarColor)

    // Calculate required Ui Mode (Light / Dark)
    val isStatusBarLight = mode.isStatusBarLight
        ?: (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES)

    val isNavigationBarLight = mode.isNavigationBarLight
        ?: !(requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)

    // Apply Ui Mode to System
    WindowCompat.getInsetsController(
        requireActivity().window,
        requireActivity().window.decorView
    ).isAppearanceLightStatusBars =
        isStatusBarLight

    WindowCompat.getInsetsController(
        requireActivity().window,
        requireActivity().window.decorView
    ).isAppearanceLightNavigationBars =
        isNavigationBarLight
}
