/*
 * Shows a checklist of permissions and lets the user grant each one: battery optimization
 * exemption, drawing over other apps, posting notifications, notification listener access and
 * reading contacts. Each button either calls a helper obtained from the child fragment manager or
 * makes a runtime request. Every helper callback, permission result, resume and checkbox change
 * leads back to buildScreenAndApplyStates. That method rereads the real grant state through
 * PermissionsUtil and refreshes button enablement, labels and the choice between Skip and Done.
 * The checkbox mirrors a preference stored in PermissionPreferences and controls whether the
 * listener and contacts buttons are active. Closing cancels PermissionWorker's notification and
 * finishes the host activity with RESULT_OK.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import at.norvatix.utilities.A3ChromeCustomTab;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.BaseFragment;
import net.ut11.ccmp.blaulicht.databinding.FragmentDisableBatteryOptimizationBinding;
import net.ut11.ccmp.blaulicht.features.alarmnotification.listener.BlaulichtNotificationListenerService;
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.BatteryOptimizationFragmentHelper;
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.NotificationListenerPermissionHelper;
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.OverlayPermissionFragmentHelper;
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionFragmentHelper;
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionPreferences;
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionsUtil;
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi;

public class DisableBatteryOptimizationFragment extends BaseFragment {

    /**
     * Argument key for the boolean that says whether the screen was opened from settings.
     * getSystemMode and isFromSettings both read it.
     */
    private static final String ARG_FROM_SETTINGS = "from_settings";

    /**
     * Set in onCreateView and cleared in onDestroyView. Every method that touches it, such as
     * buildScreenAndApplyStates or onPause, needs a live view.
     */
    private FragmentDisableBatteryOptimizationBinding binding;
    /**
     * Created in onCreate and unbound in onDestroy, so it outlives any recreation of the view.
     */
    private A3ChromeCustomTab chromeCustomTab;

    public static Fragment newInstance(boolean fromSettings) {
        var fragment = new DisableBatteryOptimizationFragment();
        var bundle = new Bundle();
        bundle.putBoolean(ARG_FROM_SETTINGS, fromSettings);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SystemUi getSystemMode() {
        // A missing bundle falls back to the same colorSurface pair as the non-settings case. From
        // settings, the first slot becomes colorPrimaryDark and the third value is false.
        var arguments = getArguments();
        if (arguments == null) {
            return new SystemUi(
                    R.attr.colorSurface,
                    R.attr.colorSurface,
                    null,
                    null
            );
        }
        if (arguments.getBoolean(ARG_FROM_SETTINGS)) {
            return new SystemUi(
                    R.attr.colorPrimaryDark,
                    R.attr.colorSurface,
                    false,
                    null
            );
        } else {
            return new SystemUi(
                    R.attr.colorSurface,
                    R.attr.colorSurface,
                    null,
                    null
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity means the fragment must already be attached. The helper gets a
        // one-element list holding the help page address that btOptimizationHelpMore opens later.
        chromeCustomTab = new A3ChromeCustomTab(requireActivity(),
                Collections.singletonList("https://help.example/portal/en/kb/app/app-for-android"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the construction in onCreate and releases the custom tabs service binding.
        chromeCustomTab.unbindCustomTabsService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDisableBatteryOptimizationBinding.inflate(inflater, container, false);

        // Below API 29 the overlay row is hidden. Its button state is still computed on each
        // rebuild, but it stays invisible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.llOverlayPermission.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding lets the old view hierarchy go. Any code that uses binding
        // afterwards has to wait for the next onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each helper is obtained from the child fragment manager. The listener helper also gets
        // the component name of BlaulichtNotificationListenerService, the same component the state
        // checks use.
        var optimizationHelper = BatteryOptimizationFragmentHelper.with(getChildFragmentManager());
        var overlayPermissionHelper = OverlayPermissionFragmentHelper.with(getChildFragmentManager());
        var readContactsPermissionHelper = PermissionFragmentHelper.with(
                getChildFragmentManager(),
                Manifest.permission.READ_CONTACTS
        );
        var ourNotificationListenerPermissionHelper = NotificationListenerPermissionHelper.with(
                getChildFragmentManager(),
                new ComponentName(requireContext(), BlaulichtNotificationListenerService.class)
        );

        // Every callback ignores the flag it receives and rebuilds the whole screen from the real
        // permission state.
        optimizationHelper.setCallback(isGranted -> buildScreenAndApplyStates());
        overlayPermissionHelper.setCallback(isGranted -> buildScreenAndApplyStates());
        ourNotificationListenerPermissionHelper.setCallback(isGranted -> buildScreenAndApplyStates());
        readContactsPermissionHelper.setCallback(aBoolean -> buildScreenAndApplyStates());


        binding.btOptimizationHelpMore.setOnClickListener(v -> showWebsite("https://help.example/portal/en/kb/app/app-for-android"));
        binding.btExemptBatteryOptimization.setOnClickListener(v -> optimizationHelper.requestPermission());
        binding.btOverlayPermission.setOnClickListener(view1 -> overlayPermissionHelper.requestPermission());
        binding.btNotificationPermission.setOnClickListener(view1 -> ourNotificationListenerPermissionHelper.requestPermission());
        binding.btReadContactsPermission.setOnClickListener(view1 -> readContactsPermissionHelper.requestPermission());
        // If the system says a rationale is due, a dialog offers the app details page. Otherwise a
        // normal runtime request with code 1 is made, and its result arrives in
        // onRequestPermissionsResult. The row is hidden below API 33.
        binding.btNotifications.setOnClickListener(view1 -> {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                showPermissionRequestDialog();
            } else {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        });
        // Skip and Done close the screen the same way; showDoneOrSkip only decides which one is
        // visible and enabled.
        binding.btSkip.setOnClickListener(view1 -> closePermissionScreen());
        binding.btDone.setOnClickListener(view1 -> closePermissionScreen());

        // The checkbox is seeded from the stored preference before the listener is attached, so
        // this initial setChecked never opens the warning dialog.
        binding.cbNoWarning.setChecked(getUserWantsAlsoRecommendedPermissions());

        // Stores the value at once. For example, unchecking stores false and shows the warning.
        // Choosing No there stores true and rechecks the box, which runs this listener again with
        // true and rebuilds without a second dialog.
        binding.cbNoWarning.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            setUserWantsAlsoRecommendedPermissions(isChecked);
            if (!isChecked) {
                showUseAlsoRecommendedPermissionsWarning();
            }
            buildScreenAndApplyStates();
        });
        buildScreenAndApplyStates();
    }

    /**
     * Resolves the theme's colorPrimary into a color int for the tab. A false return from openUrl
     * is reported as a missing browser in a short snackbar.
     */
    private void showWebsite(String url) {
        var typedValue = new TypedValue();
        requireActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        if (!chromeCustomTab.openUrl(url, typedValue.data)) {
            Snackbar.make(requireView(), R.string.error_no_browser_installed, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Rebuilding on resume picks up permissions the user changed in system settings while away
        // from this screen.
        super.onResume();
        buildScreenAndApplyStates();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the checkbox state again so the stored preference matches what the user last saw.
        setUserWantsAlsoRecommendedPermissions(binding.cbNoWarning.isChecked());
    }

    /**
     * Button states are set first, then the footer. Both read the checkbox itself rather than the
     * stored preference.
     */
    public void buildScreenAndApplyStates() {
        setPermissionButtonsStates(binding.cbNoWarning.isChecked());
        showDoneOrSkip();
    }

    /**
     * Three outcomes. All permissions granted with the box checked gives an enabled Done, and
     * required ones granted with the box unchecked gives Skip. Anything else gives a disabled
     * Done. Example: with the box checked and contacts missing, the last branch is taken even when
     * every required permission is granted.
     */
    private void showDoneOrSkip() {
        if (PermissionsUtil.isAllPermissionsGranted(requireContext(), new ComponentName(requireContext(), BlaulichtNotificationListenerService.class))
                && binding.cbNoWarning.isChecked()) {
            binding.btSkip.setVisibility(View.GONE);
            binding.btDone.setVisibility(View.VISIBLE);
            binding.btDone.setEnabled(true);
        } else if (PermissionsUtil.isAllRequiredPermissionsGranted(requireContext()) && !binding.cbNoWarning.isChecked()) {
            binding.btSkip.setVisibility(View.VISIBLE);
            binding.btDone.setVisibility(View.GONE);
        } else {
            binding.btSkip.setVisibility(View.GONE);
            binding.btDone.setVisibility(View.VISIBLE);
            binding.btDone.setEnabled(false);
        }
    }

    /**
     * The flag only gates the notification listener and contacts buttons; the other three depend
     * on their grant state alone.
     */
    private void setPermissionButtonsStates(boolean wantToBeAlarmedWithoutInternetConnection) {
        setupBatteryOptimization();
        setupCanDisplayOverOtherApps();
        setupSystemNotifications();
        setupNotificationListening(wantToBeAlarmedWithoutInternetConnection);
        setupContacts(wantToBeAlarmedWithoutInternetConnection);
    }

    private void setupNotificationListening(boolean wantToBeAlarmedWithoutInternetConnection) {
        var componentName = new ComponentName(requireContext(), BlaulichtNotificationListenerService.class);
        var isOurNotificationListenerPermissionGranted = PermissionsUtil.isNotificationListenerPermissionGranted(
                requireContext(), componentName);
        // The button is enabled only while the permission is missing and the box is checked. The
        // label still reads Allow whenever the permission is missing, even when the button is
        // disabled.
        binding.btNotificationPermission.setEnabled(!isOurNotificationListenerPermissionGranted && wantToBeAlarmedWithoutInternetConnection);
        setButtonTextDependingOnState(binding.btNotificationPermission, !isOurNotificationListenerPermissionGranted);
    }

    private void setupContacts(boolean wantToBeAlarmedWithoutInternetConnection) {
        var isReadContactsPermissionGranted = PermissionsUtil.isReadContactsPermissionGranted(requireContext());
        binding.btReadContactsPermission.setEnabled(!isReadContactsPermissionGranted && wantToBeAlarmedWithoutInternetConnection);
        setButtonTextDependingOnState(binding.btReadContactsPermission, !isReadContactsPermissionGranted);
    }

    private void setupSystemNotifications() {
        // Below API 33 the notifications row is hidden and its button is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            binding.llNotifications.setVisibility(View.GONE);
        } else {
            var isPostNotificationPermissionGranted = PermissionsUtil.isPostNotificationPermissionGranted(requireContext());
            binding.btNotifications.setEnabled(!isPostNotificationPermissionGranted);
            setButtonTextDependingOnState(binding.btNotifications, !isPostNotificationPermissionGranted);
        }
    }

    private void setupCanDisplayOverOtherApps() {
        var isOverlayPermissionGranted = PermissionsUtil.isOverlayPermissionGranted(requireContext());
        binding.btOverlayPermission.setEnabled(!isOverlayPermissionGranted);
        setButtonTextDependingOnState(binding.btOverlayPermission, !isOverlayPermissionGranted);
    }

    private void setupBatteryOptimization() {
        var isIgnoringBatteryOptimization = PermissionsUtil.isIgnoringBatteryOptimization(requireContext());
        binding.btExemptBatteryOptimization.setEnabled(!isIgnoringBatteryOptimization);
        setButtonTextDependingOnState(binding.btExemptBatteryOptimization, !isIgnoringBatteryOptimization);
    }

    /**
     * The label shows the allow text while the permission is missing and the granted text once it
     * is held.
     */
    private void setButtonTextDependingOnState(Button button, boolean permissionNotGranted) {
        if (permissionNotGranted) {
            button.setText(R.string.battery_optimization_system_notification_action_allow);
        } else {
            button.setText(R.string.battery_optimization_system_notification_action_granted);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any result, whatever the request code, rebuilds the screen, including the result of the
        // post-notifications request with code 1.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        buildScreenAndApplyStates();
    }

    /**
     * The only action opens this app's system details page, where the permission can be enabled by
     * hand. No result is awaited, so onResume picks up the change.
     */
    private void showPermissionRequestDialog() {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.battery_optimization_system_notification_dialog_rationale_title)
                .setMessage(R.string.battery_optimization_system_notification_dialog_rationale_message)
                .setPositiveButton(R.string.battery_optimization_system_notification_dialog_rationale_action, (dialogInterface, which) -> {
                    Intent notificationSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    notificationSettingsIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(notificationSettingsIntent);
                })
                .show();

    }

    /**
     * Returns early when the fragment is detached. The dialog cannot be cancelled, so the user
     * must pick Yes, which keeps the box unchecked and stores false, or No, which stores true and
     * rechecks the box.
     */
    private void showUseAlsoRecommendedPermissionsWarning() {
        var context = getContext();
        if (context == null) {
            return;
        }
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.disable_battery_optimization_no_warning_popup_title)
                .setMessage(R.string.disable_battery_optimization_no_warning_popup_text)
                .setPositiveButton(R.string.common_yes, (dialogInterface, i) -> {
                    setUserWantsAlsoRecommendedPermissions(false);
                    binding.cbNoWarning.setChecked(getUserWantsAlsoRecommendedPermissions());
                })
                .setNegativeButton(R.string.common_no, (dialogInterface, i) -> {
                    setUserWantsAlsoRecommendedPermissions(true);
                    binding.cbNoWarning.setChecked(getUserWantsAlsoRecommendedPermissions());
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * Each read and write fetches the preferences anew through PermissionsUtil with the current
     * context.
     */
    private PermissionPreferences getPermissionPreferences() {
        return PermissionsUtil.getPermissionPreferences(getContext());
    }

    private boolean isFromSettings() {
        var arguments = getArguments();
        // Missing arguments count as false.
        return arguments != null && arguments.getBoolean(ARG_FROM_SETTINGS, false);
    }

    public boolean getUserWantsAlsoRecommendedPermissions() {
        return getPermissionPreferences().getUserWantsAlsoRecommendedPermissions();
    }

    public void setUserWantsAlsoRecommendedPermissions(Boolean userWantsAlsoRecommendedPermissions) {
        getPermissionPreferences().setUserWantsAlsoRecommendedPermissions(userWantsAlsoRecommendedPermissions);
    }

    /**
     * Cancels PermissionWorker's notification, reports RESULT_OK to the caller and finishes the
     * host activity. The fragment must be attached.
     */
    public void closePermissionScreen() {
        PermissionWorker.cancelNotification(requireContext());
        var activity = requireActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
