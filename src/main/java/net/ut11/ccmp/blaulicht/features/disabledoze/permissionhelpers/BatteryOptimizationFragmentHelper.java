/*
 * Runs the system screen that exempts this app from battery optimization from inside a fragment
 * with no view, and reports the exemption state to a PermissionCallback. A caller gets the one
 * instance from with(), sets a callback, then calls requestPermission(). The state is read again
 * from PowerManager on attach, on every resume and when the settings screen returns.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

@RequiresApi(api = Build.VERSION_CODES.M)
public class BatteryOptimizationFragmentHelper extends Fragment implements PermissionHelper {
    private static final String TAG = "BatteryOptimizationFragmentHelper";
    private static final int REQUEST_EXEMPTION_FROM_SETTINGS = 4431;

    public static BatteryOptimizationFragmentHelper with(final FragmentManager fragmentManager) {
        // Reuses a fragment already added under the fixed tag, so repeated calls keep one instance
        // per FragmentManager.
        BatteryOptimizationFragmentHelper batteryOptimizationFragmentHelper = (BatteryOptimizationFragmentHelper) fragmentManager.findFragmentByTag(TAG);
        if (batteryOptimizationFragmentHelper == null) {
            batteryOptimizationFragmentHelper = new BatteryOptimizationFragmentHelper();
            batteryOptimizationFragmentHelper.setArguments(Bundle.EMPTY);
            // The commit runs later, so a callback set right after with() returns is already in
            // place when onAttach reports the first state.
            fragmentManager.beginTransaction().add(batteryOptimizationFragmentHelper, TAG).commit();
        }
        return batteryOptimizationFragmentHelper;
    }

    /**
     * The callback is not kept when the fragment is recreated; after the system restores the
     * fragment, with() returns it without a callback until setCallback is called again.
     */
    private PermissionCallback mCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mCallback != null) {
            mCallback.updatePermissionSetting(hasPermission());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCallback != null) {
            mCallback.updatePermissionSetting(hasPermission());
        }
    }

    @Override
    public void setCallback(final PermissionCallback callback) {
        mCallback = callback;
    }

    @Override
    public void requestPermission() {
        Intent intent = PermissionsUtil.getBatteryOptimizationSettings(requireContext());
        try {
            startActivityForResult(intent, REQUEST_EXEMPTION_FROM_SETTINGS);
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public boolean hasPermission() {
        // Returns false while detached, since there is no Context to query.
        return getContext() != null && PermissionsUtil.isIgnoringBatteryOptimization(getContext());
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // The result code is ignored because the exemption is read back from the system instead.
        if (requestCode == REQUEST_EXEMPTION_FROM_SETTINGS) {
            if (mCallback != null) {
                mCallback.updatePermissionSetting(hasPermission());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
