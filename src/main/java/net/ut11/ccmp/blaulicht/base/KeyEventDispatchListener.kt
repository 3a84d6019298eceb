/*
 * Lets an implementer receive a dispatched KeyEvent and answer with a Boolean.
 */
package net.ut11.ccmp.blaulicht.base

import android.view.KeyEvent

interface KeyEventDispatchListener {
    fun dispatchKeyEvent(event: KeyEvent): Boolean
}
