/*
 * Headless fragment that opens a system settings screen and tells an optional PermissionCallback
 * whether the related permission is granted. The companion's with returns the fragment already
 * added under its tag or adds a new one, so one instance per FragmentManager holds the callback.
 * The status is pushed on attach, on every resume and when the settings activity returns with this
 * fragment's request code. The check itself is delegated to PermissionsUtil.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class AutoRevokeWhitelistPermissionFragmentHelper : Fragment(), PermissionHelper {

    private var callback: PermissionCallback? = null

    /**
     * Does nothing while no callback is set, so a callback set after attach first hears on the
     * next resume or result.
     */
    private fun invokeCallback() {
        callback?.updatePermissionSetting(hasPermission())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        invokeCallback()
    }

    override fun onResume() {
        super.onResume()
        invokeCallback()
    }

    override fun setCallback(callback: PermissionCallback?) {
        this.callback = callback
    }

    /**
     * requireContext throws until the fragment is attached, which happens only after the commit in
     * with has executed.
     */
    override fun requestPermission() {
        @Suppress("DEPRECATION")
        startActivityForResult(
            PermissionsUtil.getAutoRevokeWhitelistSettings(requireContext()),
            REQUEST_CODE
        )
    }

    override fun hasPermission(): Boolean {
        // Returns false while detached instead of throwing, so the status can be queried at any
        // time.
        val context = getContext()
        return if (context != null) {
            PermissionsUtil.isAutoRevokeWhitelistGranted(context)
        } else {
            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is ignored; the permission is simply rechecked.
        if (requestCode == REQUEST_CODE) {
            invokeCallback()
        } else {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val REQUEST_CODE = 1359
        private const val TAG = "AutoRevokeWhitelistPermissionFragmentHelper"

        @JvmStatic
        fun with(fragmentManager: FragmentManager):
                AutoRevokeWhitelistPermissionFragmentHelper {
            return fragmentManager.findFragmentByTag(TAG)
                    as AutoRevokeWhitelistPermissionFragmentHelper? ?: run {
                    val helper = AutoRevokeWhitelistPermissionFragmentHelper()
                    helper.arguments = Bundle.EMPTY
                    fragmentManager.beginTransaction().add(helper, TAG).commit()
                    helper
                }
        }
    }

}
