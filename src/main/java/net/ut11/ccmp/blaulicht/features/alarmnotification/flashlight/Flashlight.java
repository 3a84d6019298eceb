/*
 * Contract for switching a flashlight; only turning it on reports failure.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.flashlight;

import java.io.IOException;

public interface Flashlight {

    void turnFlashOn() throws IOException;

    void turnFlashOff();
}
