/*
 * Headless fragment that opens the notification listener settings and tells an optional
 * PermissionCallback whether the given listener component is enabled, as checked by
 * PermissionsUtil. with adds it under a fixed tag with the ComponentName in its arguments, and
 * onAttach reads that back before the first status push. Later pushes come on each resume and when
 * the settings activity returns with this fragment's request code.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class NotificationListenerPermissionHelper : Fragment(), PermissionHelper {

    private var callback: PermissionCallback? = null
    /**
     * Only read by hasPermission once a context exists, which is after onAttach has assigned it.
     */
    private lateinit var notificationListener: ComponentName

    private fun invokeCallback() {
        callback?.updatePermissionSetting(hasPermission())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        @Suppress("DEPRECATION")
        this.notificationListener = requireArguments().getParcelable(ARGS_NOTIFICATION_LISTENER)!!
        invokeCallback()
    }

    override fun onResume() {
        super.onResume()
        invokeCallback()
    }

    override fun setCallback(callback: PermissionCallback?) {
        this.callback = callback
    }

    override fun requestPermission() {
        @Suppress("DEPRECATION")
        startActivityForResult(PermissionsUtil.getNotificationListenerSettings(), REQUEST_CODE)
    }

    override fun hasPermission(): Boolean {
        val context = getContext()
        return if (context != null) {
            PermissionsUtil.isNotificationListenerPermissionGranted(
                context,
                notificationListener
            )
        } else {
            false
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is ignored; the permission is simply rechecked.
        if (requestCode == REQUEST_CODE) {
            invokeCallback()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val ARGS_NOTIFICATION_LISTENER: String =
            "ARGS_NOTIFICATION_LISTENER"
        private const val REQUEST_CODE: Int = 7365

        private const val TAG: String = "NotificationListenerPermissionHelper"

        @JvmStatic
        fun with(
            fragmentManager: FragmentManager,
            notificationListener: ComponentName
        ): NotificationListenerPermissionHelper {
            // An already added fragment is returned unchanged, so a different notificationListener
            // passed on a later call is ignored.
            return fragmentManager.findFragmentByTag(TAG)
                    as NotificationListenerPermissionHelper? ?: run {
                    val helper = NotificationListenerPermissionHelper()
                    val args = Bundle().apply {
                        putParcelable(
                            ARGS_NOTIFICATION_LISTENER,
                            notificationListener
                        )
                    }
                    helper.arguments = args
                    fragmentManager.beginTransaction().add(helper, TAG).commit()
                    helper
                }
        }
    }

}
