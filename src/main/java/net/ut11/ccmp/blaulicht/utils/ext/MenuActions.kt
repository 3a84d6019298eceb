/*
 * Runs the action of the first MenuPair whose id matches, and returns false when none does so the
 * click stays unhandled.
 */
package net.ut11.ccmp.blaulicht.utils.ext

import androidx.annotation.IdRes

data class MenuActions(
    val menuPairs: List<MenuPair>
) {
    fun executeAction(@IdRes id: Int) : Boolean {
        for (p in menuPairs) {
            if (p.resId == id) {
                p.action.invoke()
                return true
            }
        }
        return false
    }
}
