package at.norvatix.utilities;

import android.os.Build;

/**
 * Device and platform checks.
 */
public final class A3Device {

    private A3Device() {
    }

    /**
     * @return true on Android 5.0 (API 21) and later
     */
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
