/*
 * Signals a new chat message inside the app through a broadcast that carries no data. Sending
 * targets this package and requires receivers to hold the notifications permission. The registered
 * receiver is not exported and requires senders to hold that permission too. Nothing here
 * unregisters the returned receiver, so the caller must.
 */
package net.ut11.ccmp.blaulicht.features.gcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import net.ut11.ccmp.blaulicht.BlaulichtApp

object Notifications {

    private const val PERMISSION_NOTIFICATION = "net.ut11.ccmp.blaulicht.permission.NOTIFICATIONS"
    private const val ACTION_NEW_CHAT_MESSAGE = "net.ut11.ccmp.blaulicht.ACTION_NEW_CHAT_MESSAGE"

    @JvmStatic
    fun broadcastNewChatMessageIntent() {
        BlaulichtApp.get().applicationContext.sendBroadcast(
            Intent(ACTION_NEW_CHAT_MESSAGE).apply { setPackage(BlaulichtApp.get().packageName) },
            PERMISSION_NOTIFICATION
        )
    }

    @JvmStatic
    fun registerReceiver(onReceive: () -> Unit): BroadcastReceiver {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Intent contents are ignored; the lambda runs on the main thread since no handler
                // is given.
                onReceive()
            }
        }
        ContextCompat.registerReceiver(
            BlaulichtApp.get().applicationContext,
            receiver,
            IntentFilter(ACTION_NEW_CHAT_MESSAGE),
            PERMISSION_NOTIFICATION,
            null,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        return receiver
    }

}
