/*
 * Headless fragment that opens the overlay permission settings and tells an optional
 * PermissionCallback whether the permission is granted, as checked by PermissionsUtil. with reuses
 * the fragment found under its tag or adds one. The status is pushed on attach, on each resume and
 * on the settings result.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class OverlayPermissionFragmentHelper : Fragment(), PermissionHelper {

    private var callback: PermissionCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        invokeCallback()
    }

    override fun onResume() {
        super.onResume()
        invokeCallback()
    }

    private fun invokeCallback() {
        callback?.updatePermissionSetting(hasPermission())
    }

    override fun setCallback(callback: PermissionCallback?) {
        this.callback = callback
    }

    override fun requestPermission() {
        @Suppress("DEPRECATION")
        startActivityForResult(PermissionsUtil.getOverlaySettings(requireContext()), REQUEST_CODE)
    }

    override fun hasPermission(): Boolean {
        // Returns false while detached rather than throwing, so callers may query before the
        // fragment is attached.
        val context = getContext()
        return if (context != null) {
            PermissionsUtil.isOverlayPermissionGranted(context)
        } else {
            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes go to the superclass; for this one the result code is ignored and
        // the permission rechecked.
        if (requestCode == REQUEST_CODE) {
            invokeCallback()
        } else {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val REQUEST_CODE: Int = 9465
        private const val TAG: String = "OverlayPermissionFragmentHelper"

        @JvmStatic
        fun with(fragmentManager: FragmentManager): OverlayPermissionFragmentHelper {
            return fragmentManager.findFragmentByTag(TAG)
                    as OverlayPermissionFragmentHelper? ?: run {
                val helper = OverlayPermissionFragmentHelper()
                helper.arguments = Bundle.EMPTY
                // commit runs asynchronously, so the returned helper is not yet attached and
                // requestPermission would throw on requireContext.
                fragmentManager.beginTransaction().add(helper, TAG).commit()
                helper
            }
        }
    }

}
