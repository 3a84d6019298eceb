/*
 * Requests one runtime permission from inside a fragment with no view, and reports to a
 * PermissionCallback whether it is granted. with() finds or adds one fragment per permission name.
 * onAttach restores that name from the arguments and reports the current state, and
 * requestPermission() shows the system dialog. A denial that can no longer be asked again sends
 * the user to the app's settings page, and the state is read again when they return.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class PermissionFragmentHelper extends Fragment implements PermissionHelper {
    private static final String TAG = "PermissionFragmentHelper";
    private static final String ARG_PERMISSION = "permission";
    private static final int REQUEST_PERMISSION = 6410;
    private static final int REQUEST_PERMISSION_FROM_SETTINGS = 6411;

    public static PermissionFragmentHelper with(final FragmentManager fragmentManager, String permission) {
        // The tag includes the permission, so "PermissionFragmentHelper" plus
        // "android.permission.READ_CONTACTS" and a tag for a different permission give two
        // separate fragments in the same FragmentManager.
        String tag = TAG + permission;
        PermissionFragmentHelper permissionFragmentHelper = (PermissionFragmentHelper) fragmentManager.findFragmentByTag(tag);
        if (permissionFragmentHelper == null) {
            permissionFragmentHelper = new PermissionFragmentHelper();
            Bundle args = new Bundle();
            // Kept in the arguments so the permission name survives the system recreating the
            // fragment.
            args.putString(ARG_PERMISSION, permission);
            permissionFragmentHelper.setArguments(args);
            fragmentManager.beginTransaction().add(permissionFragmentHelper, tag).commit();
        }
        return permissionFragmentHelper;
    }

    private String mPermission;

    private PermissionCallback mCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mPermission is null until this runs, so requestPermission must only be called on an
        // attached fragment.
        mPermission = getArguments().getString(ARG_PERMISSION);
        if (mCallback != null) {
            mCallback.updatePermissionSetting(hasPermission());
        }
    }

    @Override
    public void setCallback(final PermissionCallback callback) {
        mCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermission() {
        requestPermissions(new String[]{mPermission}, REQUEST_PERMISSION);
    }

    @Override
    public boolean hasPermission() {
        Context context = getContext();
        return context != null && ContextCompat.checkSelfPermission(context, mPermission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only the first entry is checked, which matches the single-permission array that
        // requestPermission sends; results for other request codes or permissions go to the
        // superclass.
        if (requestCode == REQUEST_PERMISSION && permissions.length > 0 && mPermission.equals(permissions[0])) {
            String permission = permissions[0];
            int grantResult = grantResults[0];
            boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                if (mCallback != null) {
                    mCallback.updatePermissionSetting(true);
                }
            } else {
                boolean shouldShowRationale = shouldShowRequestPermissionRationale(permission);
                // After a denial, a false rationale flag means the system will not show the dialog
                // again, so the app settings page is the only way left to grant the permission,
                // and the callback then fires from onActivityResult. A true flag means the user
                // can still be asked, so false is reported directly.
                if (!shouldShowRationale) {
                    startActivityForResult(getAppSettingsIntent(requireContext()), REQUEST_PERMISSION_FROM_SETTINGS);
                } else {
                    if (mCallback != null) {
                        mCallback.updatePermissionSetting(false);
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        if (requestCode == REQUEST_PERMISSION_FROM_SETTINGS) {
            if (mCallback != null) {
                // Reads the permission again, because the settings page returns no grant result.
                mCallback.updatePermissionSetting(hasPermission());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Intent getAppSettingsIntent(final Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name opens this app's own details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }
}
