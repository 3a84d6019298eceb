package net.ut11.ccmp.blaulicht.base

/**
 * Return true only when the press was fully handled here.
 */
interface BackPressedListener {
    /**
     * Handles a back press
     *
     * @return True if event was consumed
     */
    fun onBackPressed(): Boolean
}
