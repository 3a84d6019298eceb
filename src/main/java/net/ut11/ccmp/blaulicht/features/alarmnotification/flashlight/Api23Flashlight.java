/*
 * Drives the torch of the first camera id that CameraManager lists, and keeps the on/off state in
 * a flag so repeated calls do nothing.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.flashlight;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.io.IOException;

public class Api23Flashlight implements Flashlight {

    private boolean isFlashlightOn = false;
    private CameraManager mCameraManager;

    public Api23Flashlight(CameraManager cameraManager) {
        mCameraManager = cameraManager;
    }

    @Override
    public void turnFlashOn() throws IOException {
        if (isFlashlightOn) return;
        try {
            String[] cameraIds = mCameraManager.getCameraIdList();
            // With no camera the method returns quietly and the flag stays false, so a later call
            // tries again.
            if(cameraIds.length == 0) {
                return;
            }
            mCameraManager.setTorchMode(cameraIds[0], true);
        } catch (CameraAccessException e) {
            // Access errors reach the caller as IOException and leave the flag false.
            throw new IOException(e);
        }
        isFlashlightOn = true;
    }

    @Override
    public void turnFlashOff() {
        if(!isFlashlightOn) return;
        try {

            String[] cameraIds = mCameraManager.getCameraIdList();
            if (cameraIds.length == 0) {
                return;
            }
            mCameraManager.setTorchMode(cameraIds[0], false);
        } catch (CameraAccessException | IllegalArgumentException e) {

        }
        // The flag is cleared even when the camera call threw, so the next turnFlashOn sends the
        // torch request again.
        isFlashlightOn = false;
    }
}
