/*
 * Hosts the main screen, which has a two-page alarm pager with tabs, swipe-to-refresh, a new-alarm
 * button and a toolbar menu; a user who is not verified, or who is entering a new number, is sent
 * to registration instead and the activity finishes. onCreate builds a MainActivityPresenter and
 * feeds it the cached settings. The presenter answers through the MainActivityContract.View
 * methods here, which toggle the button, the tab strip, the pager lock, the availability menu item
 * and the refresh spinner. Results from the battery-optimization and new-alarm screens return
 * through onActivityResult. onResume rebuilds the menu, and a lifecycle observer tints the
 * availability item from a LiveData colour.
 */
package net.ut11.ccmp.blaulicht.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.time.LocalDate;
import java.util.stream.Collectors;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.activity.showcase.ShowcaseManager;
import net.ut11.ccmp.blaulicht.activity.vh.MainActivityViewHolder;
import net.ut11.ccmp.blaulicht.features.alarmnotification.listener.BlaulichtNotificationListenerService;
import net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionActivity;
import net.ut11.ccmp.blaulicht.features.availability.overview.AvailabilityOverviewActivity;
import net.ut11.ccmp.blaulicht.features.disabledoze.DisableBatteryOptimizationActivity;
import net.ut11.ccmp.blaulicht.features.disabledoze.PermissionWorker;
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionsUtil;
import net.ut11.ccmp.blaulicht.features.newalarm.NewAlarmActivity;
import net.ut11.ccmp.blaulicht.features.registration.registrationinfo.RegistrationActivity;
import net.ut11.ccmp.blaulicht.features.settings.SettingsActivity;
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtPreferences;
import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences;
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.models.CustomerFeature;
import net.ut11.ccmp.blaulicht.models.Settings;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository;

import timber.log.Timber;

@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class MainActivity extends AppCompatActivity implements MainActivityContract.View {
    /**
     * The two request codes tell the child screens apart in onActivityResult, so their values only
     * need to differ.
     */
    private static final int REQUEST_NEW_ALARM = 200;
    private static final int REQUEST_DOZE_DISABLED = 201;
    @Inject BlaulichtSettings mSettings;
    @Inject AvailabilityRepository availabilityRepository;
    @Inject ApiMethods apiMethods;
    private MainActivityViewHolder mViewHolder;
    /**
     * Set in onCreateOptionsMenu and null before that, which is why the availability view
     * callbacks check it before touching the menu.
     */
    private Menu mMenu;
    private ShowcaseManager mShowcaseManager;
    private MainActivityContract.Presenter mPresenter;
    /**
     * True from launching the battery-optimization screen until its result arrives; onResume uses
     * it to hold back the settings showcase while that screen is pending.
     */
    private boolean mShowingBatteryOptimization;

    public static Intent newIntent(Context context){
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mViewHolder = new MainActivityViewHolder(this);
        UserPreferences userPreferences = new UserPreferences(this);
        BlaulichtPreferences blaulichtPreferences = new BlaulichtPreferences(this);
        // Read once so that the same value decides the branch and is passed to registration before
        // resetNewNumberInput clears it.
        boolean isNewNumberInput = blaulichtPreferences.isNewNumberInput();

        // Only a verified user who is not entering a new number gets the main UI. Otherwise the
        // presenter, showcase manager and listeners are never set up, and the activity hands off
        // to registration and finishes.
        if (userPreferences.isVerified() && !isNewNumberInput) {
            // With missing permissions the battery-optimization screen is started for a result,
            // but setup below still runs, so the main UI is ready once that screen returns.
            if (!isPermissionsOkayForUserChoices()) {
                startActivityForResult(DisableBatteryOptimizationActivity.newIntent(this), REQUEST_DOZE_DISABLED);
                mShowingBatteryOptimization = true;
            }

            // Clears any notification PermissionWorker posted, both here and again after the
            // battery-optimization screen returns with a non-cancel result.
            PermissionWorker.cancelNotification(this);

            setupActionbar();

            mShowcaseManager = new ShowcaseManager();

            // Must be created before the listeners and handle* calls below, all of which go
            // through mPresenter.
            mPresenter = new MainActivityPresenter(this, apiMethods, mSettings, availabilityRepository);

            mViewHolder.fab.setOnClickListener(mOnNewAlarmClickListener);
            mViewHolder.swipeRefresh.setOnRefreshListener(mOnRefreshListener);

            mViewHolder.viewPager.setAdapter(new MainActivityPagerAdapter(this, getSupportFragmentManager()));
            // Page changes are broadcast locally for other components; a second page listener,
            // added after the tabs are bound, receives the swipeRefresh layout.
            mViewHolder.viewPager.addOnPageChangeListener(new BroadcastPageChangeListener(this));
            mViewHolder.tabLayout.setupWithViewPager(mViewHolder.viewPager);

            mViewHolder.viewPager.addOnPageChangeListener(new LockSwipeRefreshWhilePagingListener(mViewHolder.swipeRefresh));

            // The cached settings set the initial UI state at once; loadSettings(false) then
            // fetches only if the cache is not recent, and a successful fetch repeats the same
            // three handle* calls with fresh values.
            Settings settings = mSettings.getSettings();
            mPresenter.handleAlarmCreationPermission(settings.getCanComposeAlarm());
            mPresenter.handleShowOutgoingPermission(settings.getShowOutgoingAlarms());
            mPresenter.handleAvailabilityPermission(settings.hasCustomerFeature(CustomerFeature.AVAILABILITY));
            mPresenter.loadSettings(false);
            // The presenter fetches only new alarms when the database already holds some, and
            // otherwise the full list plus a forced settings reload.
            mPresenter.loadAlarms();
            askForNativeRatingOnceAMonth();
        } else {
            // The flag is handed to registration as it was read, then reset so the next start of
            // this activity sees it cleared.
            openRegistration(isNewNumberInput);
            blaulichtPreferences.resetNewNumberInput();
            // Finishing here leaves mShowcaseManager and mPresenter unset for this instance.
            finish();
        }
    }

    /**
     * Delegates to PermissionsUtil, passing the component name of
     * BlaulichtNotificationListenerService alongside this context.
     */
    private boolean isPermissionsOkayForUserChoices() {
        return PermissionsUtil.isPermissionsOkayForUserChoices(this,
                new ComponentName(this, BlaulichtNotificationListenerService.class)
        );
    }

    /**
     * Stores today's epoch day on the first run. On later starts, once the stored day lies more
     * than one month back, it requests the Play in-app review flow and launches it; when the
     * launch task completes, the stored value is reset to 0, so the next start stores today again
     * and the wait restarts. Example: a day stored 35 days ago is before today minus one month, so
     * the review is requested, while one stored 20 days ago is not. If requestReviewFlow fails,
     * the stored day is kept and the request repeats on every start.
     */
    private void askForNativeRatingOnceAMonth() {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String key = "rating_date";
        // 0 is the marker for no stored day, so epoch day 0 itself cannot be told apart from an
        // empty value.
        long epochDay = preferences.getLong(key, 0L);
        if (epochDay == 0L) {
            // First time starting, set to today.
            preferences.edit().putLong(key, LocalDate.now().toEpochDay()).apply();
        } else {
            LocalDate pushDate = LocalDate.ofEpochDay(epochDay);
            if (pushDate.isBefore(LocalDate.now().minusMonths(1))) {
                ReviewManager reviewManager = ReviewManagerFactory.create(getApplicationContext());
                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                request.addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        // addOnCompleteListener runs on success and on failure alike, so the
                        // stored day is reset after any finished launch.
                        Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                        flow.addOnCompleteListener(this, task1 -> {
                            // Reset date
                            preferences.edit().putLong(key, 0L).apply();
                        });
                    }
                });
            }
        }
    }

    /**
     * Installs the view holder's toolbar as the action bar with the title shown and the up arrow
     * hidden; the null check covers getSupportActionBar returning nothing.
     */
    private void setupActionbar() {
        setSupportActionBar(mViewHolder.toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    private void openRegistration(boolean isNewNumberInput) {
        startActivity(RegistrationActivity.newIntent(this, isNewNumberInput));
    }

    /**
     * Called by the presenter after fetched alarms have been written, or when the response body
     * was null; it only stops the refresh spinner.
     */
    @Override
    public void onAlarmLoadingFinished() {
        mViewHolder.swipeRefresh.setRefreshing(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        mMenu = menu;

        // Each inflation, including those caused by invalidateOptionsMenu in onResume, produces a
        // new availability item and so gets a new observer through setupAvailabilityMenuItem.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        if(mMenu != null) {
            var availabilityMenu = mMenu.findItem(R.id.menuAvailability);
            if(availabilityMenu != null) {
                setupAvailabilityMenuItem(availabilityMenu);
            }
        }
        return true;
    }

    /**
     * Visibility follows the AVAILABILITY feature in the cached settings, and only a visible item
     * gets an observer. It is added to the activity lifecycle, which brings a new observer up to
     * the current state, so if the activity is already resumed its onResume runs at once and
     * starts following the colour.
     */
    private void setupAvailabilityMenuItem(MenuItem menuItem) {
        menuItem.setVisible(mSettings.getSettings().hasCustomerFeature(CustomerFeature.AVAILABILITY));

        if(menuItem.isVisible()) {
            var liveData = availabilityRepository.getCurrentlyActiveAvailabilityColor();
            var availabilityMenuObserver = new AvailabilityMenuObserver(liveData, menuItem);
            // Bind to the currently active state
            getLifecycle().addObserver(availabilityMenuObserver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mShowingBatteryOptimization) {
            // The settings showcase points at the menuSettings item and is held back while the
            // battery-optimization screen is pending.
            mShowcaseManager.showSettingsShowCase(this, mViewHolder.toolbar, R.id.menuSettings);
        }

        // Forces onCreateOptionsMenu to run again, so the availability item is re-evaluated
        // against the current cached settings on every resume.
        invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_NEW_ALARM && resultCode == RESULT_OK) {
            // After a successful new alarm the pager moves to page 1, which is the all-alarms list
            // in MainActivityPagerAdapter.
            mViewHolder.viewPager.setCurrentItem(1);
        } else if (requestCode == REQUEST_DOZE_DISABLED) {
            // Cleared before the result is handled, so the onResume that follows can show the
            // showcase again.
            mShowingBatteryOptimization = false;

            if (resultCode == RESULT_CANCELED) {
                // Cancelling the battery-optimization screen closes the main screen as well.
                finish();
            } else {
                PermissionWorker.cancelNotification(this);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menuSettings) {
            startActivity(SettingsActivity.newIntent(this));

            // The showcase targets this same menu item, so opening settings dismisses it.
            mShowcaseManager.hide();
        } else if (itemId == R.id.menuReload) {
            onRefreshData();
        } else if (itemId == R.id.menuAvailability){
            showAvailability();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Manual refresh, from the menu or from a swipe, loads alarms and forces a settings fetch
     * regardless of how recent the cache is.
     */
    private void onRefreshData() {
        mPresenter.loadAlarms();
        mPresenter.loadSettings(true);
    }

    /**
     * Keeps only the customers that have the AVAILABILITY feature. With more than one left, the
     * selection screen opens; otherwise the overview opens directly for the first remaining
     * customer.
     */
    private void showAvailability()
    {
        // Filter customertList if the features doesn't contain availabilities
        var customerList = mSettings.getSettings().getCustomerParticipationData()
                .stream()
                .filter(c-> {
                    return c.hasFeature(CustomerFeature.AVAILABILITY);
                })
                .collect(Collectors.toList());

        if(customerList.size() > 1) {
            // There is more than one customer. Show the selection
            startActivity(AvailabilityCustomerSelectionActivity.newIntent(this));
        } else {
            // Open directly with the specific customer selected
            var customerNumber = customerList.get(0).getCustomerNumber();
            startActivity(AvailabilityOverviewActivity.newIntent(this, customerNumber));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses a visible showcase and consumes the key; default back handling runs
        // only when no showcase is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && mShowcaseManager.isShowing()) {
            mShowcaseManager.hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showAlarmCreationNotGrated() {
        // GONE removes the button from layout as well as hiding it; showAlarmCreationGranted
        // restores it.
        mViewHolder.fab.setVisibility(View.GONE);
    }

    @Override
    public void showAlarmCreationGranted() {
        mViewHolder.fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOutgoingAlarmsGranted() {
        // unlock pairs with lock in showOutgoingAlarmsNotGranted, and the tab strip is shown or
        // hidden with it.
        mViewHolder.viewPager.unlock();
        mViewHolder.tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOutgoingAlarmsNotGranted() {
        mViewHolder.viewPager.lock();
        mViewHolder.tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAvailabilityNotGranted() {
        // Before the menu exists, this does nothing, and setupAvailabilityMenuItem later sets the
        // item's visibility from the cached settings instead.
        if(mMenu != null) {
            mMenu.findItem(R.id.menuAvailability).setVisible(false);
        }
    }

    @Override
    public void showAvailabilityGranted() {
        if(mMenu != null) {
            mMenu.findItem(R.id.menuAvailability).setVisible(true);
        }

        // Availabilities are requested only when the feature is granted, and even if the menu does
        // not exist yet.
        mPresenter.loadAvailabilities();
    }

    @Override
    public void showAlarmListLoadingError() {
        // Used for an unsuccessful HTTP status; connection failures go to showNetworkError, which
        // shows a longer message.
        Snackbar.make(findViewById(android.R.id.content), R.string.alarm_list_loading_error, Snackbar.LENGTH_SHORT).show();
        mViewHolder.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showNetworkError() {
        mViewHolder.swipeRefresh.setRefreshing(false);

        Snackbar.make(findViewById(android.R.id.content),
                getString(R.string.error_no_connection_text), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        mViewHolder.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mViewHolder.swipeRefresh.setRefreshing(false);
    }

    @Override
    public Context getContext() {
        // The presenter passes this context to IntentUtils.startGcmService after settings arrive.
        return this;
    }

    /**
     * The request code lets onActivityResult switch to page 1 after a successful creation.
     */
    private final View.OnClickListener mOnNewAlarmClickListener = v ->
            startActivityForResult(NewAlarmActivity.newIntent(MainActivity.this),
                    REQUEST_NEW_ALARM);

    /**
     * Swipe-to-refresh follows the same path as the reload menu item.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = this::onRefreshData;

    /**
     * Connects the colour LiveData to one menu item while the activity is resumed. onResume
     * observes it and tints the icon and title with each emitted colour; onPause removes the
     * LiveData observers and unregisters itself, so only the next menu rebuild binds the item
     * again.
     */
    private class AvailabilityMenuObserver implements DefaultLifecycleObserver {
        public AvailabilityMenuObserver(LiveData<Integer> liveData, MenuItem menuItem) {
            this.liveData = liveData;
            this.menuItem = menuItem;
        }

        private final LiveData<Integer> liveData;
        private final MenuItem menuItem;

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);

            Timber.d("Adding availability observer.");
            liveData.observe(owner, color -> {
                if(menuItem == null)
                    return;


                // The emitted Integer is a colour resource id, resolved to an ARGB value here.
                int colorInt = ContextCompat.getColor(getApplicationContext(), color);

                Drawable originalDrawable = menuItem.getIcon();
                Drawable wrappedDrawable = originalDrawable;
                // mutate() is called before tinting so the tint is applied to this drawable's own
                // state rather than to state shared with other drawables from the same resource.
                wrappedDrawable.mutate();

                wrappedDrawable.setTint(colorInt);

                menuItem.setIcon(wrappedDrawable);

                SpannableString s = new SpannableString(menuItem.getTitle());
                // The span covers the whole title, from 0 to its length, in the same colour as the
                // icon.
                s.setSpan(new ForegroundColorSpan(colorInt), 0, s.length(), 0);
                menuItem.setTitle(s);
            });
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onPause(owner);

            Timber.d("Removing availability observer.");
            // removeObservers(owner) drops every observer this owner added to the LiveData, not
            // only the one from onResume.
            liveData.removeObservers(owner);
            owner.getLifecycle().removeObserver(this);
        }
    }
}
