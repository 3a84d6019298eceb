/*
 * Binds one menu item id to the action that MenuActions runs for it.
 */
package net.ut11.ccmp.blaulicht.utils.ext

import androidx.annotation.IdRes

class MenuPair(
    @IdRes val resId: Int,
    val action: () -> Unit
)
