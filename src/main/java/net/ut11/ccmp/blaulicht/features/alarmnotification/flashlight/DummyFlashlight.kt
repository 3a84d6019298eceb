package net.ut11.ccmp.blaulicht.features.alarmnotification.flashlight

import java.io.IOException

// Flashlight implementation that does nothing
class DummyFlashlight : Flashlight {
    /**
     * Both methods are no-ops, so the flash state never changes.
     */
    @Throws(IOException::class)
    override fun turnFlashOn() {
        // Do nothing
    }

    override fun turnFlashOff() {
        // Do nothing
    }
}
