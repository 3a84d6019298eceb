/*
 * Builds settings intents for, and checks, the exemptions and permissions the app asks for:
 * battery optimization, drawing overlays, posting notifications, notification listener access,
 * reading contacts and auto-revoke. The checks combine into a required set of three and a full set
 * of five. isPermissionsOkayForUserChoices picks between those two sets using the choice stored in
 * PermissionPreferences.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.util.Set;

public class PermissionsUtil {

    private PermissionsUtil() {
        // Throws even when reached through reflection, so the class is used only through its
        // static methods.
        throw new IllegalStateException("restricted");
    }

    @TargetApi(Build.VERSION_CODES.M)
    static Intent getBatteryOptimizationSettings(Context context) {
        return new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
    }

    public static Intent getNotificationListenerSettings() {
        return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
    }

    public static Intent getOverlaySettings(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * The auto-revoke action exists from Android 11, which matches the version check in
     * isAutoRevokeWhitelistGranted.
     */
    public static Intent getAutoRevokeWhitelistSettings(Context context) {
        return new Intent(Intent.ACTION_AUTO_REVOKE_PERMISSIONS,
                Uri.parse("package:" + context.getPackageName()));
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimization(final Context context) {
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final String packageName = context.getPackageName();
        return powerManager.isIgnoringBatteryOptimizations(packageName);
    }

    public static boolean isNotificationListenerPermissionGranted(final Context context, final ComponentName componentName) {
        // From API 27 the system is asked about the exact listener component; before that, any
        // enabled listener from this package counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager.isNotificationListenerAccessGranted(componentName);
        } else {
            Set<String> enabledNotificationListeners = NotificationManagerCompat.getEnabledListenerPackages(context);
            return enabledNotificationListeners.contains(context.getPackageName());
        }
    }

    public static boolean isOverlayPermissionGranted(final Context context) {
        // Devices below Android 10 count as granted without asking the system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context);
    }

    public static boolean isReadContactsPermissionGranted(final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPostNotificationPermissionGranted(final Context context) {
        // API 33 is Android 13, where posting notifications became a runtime permission; older
        // versions always report true.
        return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAutoRevokeWhitelistGranted(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getPackageManager().isAutoRevokeWhitelisted();
        }
        // Below Android 11 there is no auto-revoke to be exempt from, so the method returns true.
        return true;
    }

    public static boolean isAllPermissionsGranted(final Context context, final ComponentName notificationListener) {
        return isIgnoringBatteryOptimization(context) && isOverlayPermissionGranted(context) && isPostNotificationPermissionGranted(context) && isNotificationListenerPermissionGranted(context, notificationListener) && isReadContactsPermissionGranted(context);
    }

    public static PermissionPreferences getPermissionPreferences(final Context context) {
        return new PermissionPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static boolean isAllRequiredPermissionsGranted(final Context context) {
        return isPostNotificationPermissionGranted(context) && isOverlayPermissionGranted(context) && isIgnoringBatteryOptimization(context);
    }

    public static boolean isPermissionsOkayForUserChoices(final Context context, final ComponentName notificationListener) {
        // For example, take an Android 12 device with the battery exemption and overlay access but
        // no contacts permission. The default choice (true) runs all five checks and returns
        // false. A stored false runs only the three required checks and returns true, because
        // posting notifications needs no grant below API 33.
        return PermissionsUtil.getPermissionPreferences(context).getUserWantsAlsoRecommendedPermissions() ? isAllPermissionsGranted(context, notificationListener) : isAllRequiredPermissionsGranted(context);
    }
}
