/*
 * Checks whether alarms are stored locally, then fetches either new or all alarms over Retrofit,
 * writes them through AlarmDao and reports progress and errors to the view. Settings are fetched
 * only when forced or not recent. A successful settings response replaces the cached settings,
 * starts the GCM service and runs the three permission handlers again, so the view matches the new
 * values. Database work runs on the io scheduler, and its results come back on the main thread.
 */
package net.ut11.ccmp.blaulicht.activity;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.database.dao.AlarmDao;
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity;
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntityKt;
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.CustomerFeature;
import net.ut11.ccmp.blaulicht.models.Settings;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.network.models.NetworkModelSettings;
import net.ut11.ccmp.blaulicht.network.models.NetworkModelSettingsKt;
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository;
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class MainActivityPresenter implements MainActivityContract.Presenter {
    private final MainActivityContract.View mViews;
    private final AlarmDao mAlarmDao;
    private final AvailabilityRepository mAvailabilityRepository;
    private final ApiMethods mApiMethods;
    private final BlaulichtSettings mSettings;

    public MainActivityPresenter(MainActivityContract.View views, ApiMethods apiMethods,
                                 BlaulichtSettings settings,
                                 AvailabilityRepository availabilityRepository) {
        mViews = views;
        // The DAO comes from the application's database rather than from the constructor, so
        // BlaulichtApp must be set up before this presenter is built.
        mAlarmDao = BlaulichtApp.get().getDatabase().alarmDao();
        mAvailabilityRepository = availabilityRepository;
        mApiMethods = apiMethods;
        mSettings = settings;
    }

    @Override
    public void loadAlarms() {
        // The query runs on the io scheduler, and the answer is handled on the main thread, where
        // the spinner is shown and the request is queued. An empty table triggers the full list
        // and a forced settings load. A failing query is only logged, and the spinner is never
        // shown.
        mAlarmDao.hasAlarms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasAlarms -> {
                    mViews.showLoading();
                    if (hasAlarms) {
                        // Just load new ones.
                        mApiMethods.loadAlarmList().enqueue(mAlarmListCallback);
                    } else {
                        // Load all.
                        mApiMethods.loadFullAlarmList().enqueue(mAlarmListCallback);

                        loadSettings(true);
                    }
                }, Timber::e);
    }

    @Override
    public void loadAvailabilities() {
       // The completion handler is empty, and errors are only logged; no scheduler is set here.
       mAvailabilityRepository.fetchAvailabilitiesIfNotLocal()
               .subscribe(()->
               {
               }, Timber::e);
    }

    @Override
    public void handleAlarmCreationPermission(boolean granted) {
        if (granted) {
            mViews.showAlarmCreationGranted();
        } else {
            mViews.showAlarmCreationNotGrated();
        }
    }

    @Override
    public void handleAvailabilityPermission(boolean hasFeature) {
        if (hasFeature) {
            mViews.showAvailabilityGranted();
        } else {
            mViews.showAvailabilityNotGranted();
        }
    }

    @Override
    public void handleShowOutgoingPermission(boolean granted) {
        if (granted) {
            mViews.showOutgoingAlarmsGranted();
        } else {
            mViews.showOutgoingAlarmsNotGranted();
        }
    }

    @Override
    public void loadSettings(boolean forceLoad) {
        // Example: loadSettings(false) with recent settings does nothing, while loadSettings(true)
        // always queues a request.
        if (forceLoad || !mSettings.isRecent()) {
            mApiMethods.loadSettings().enqueue(mSettingsCallback);
        }
    }

    private final Callback<NetworkModelSettings> mSettingsCallback = new Callback<>() {
        @Override
        public void onResponse(@NonNull Call<NetworkModelSettings> call,
                               @NonNull Response<NetworkModelSettings> response) {
            NetworkModelSettings settings = response.body();
            // A failed status or a null body leaves the cached settings and the UI unchanged and
            // only writes a log entry.
            if (response.isSuccessful() && settings != null) {
                Settings appSettings = NetworkModelSettingsKt.getAppModel(settings);
                mSettings.setSettings(appSettings);
                new IntentUtils().startGcmService(mViews.getContext(), appSettings);
                // The permission handlers run after setSettings, so the view reflects the newly
                // stored values.
                handleAlarmCreationPermission(appSettings.getCanComposeAlarm());
                handleShowOutgoingPermission(appSettings.getShowOutgoingAlarms());
                handleAvailabilityPermission(appSettings.hasCustomerFeature(CustomerFeature.AVAILABILITY));
            } else {
                Timber.e("no body");
            }
        }

        @Override
        public void onFailure(@NonNull Call<NetworkModelSettings> call, @NonNull Throwable throwable) {
            Timber.e(throwable);
        }
    };

    private final Callback<List<Alarm>> mAlarmListCallback = new Callback<>() {
        @Override
        public void onResponse(@NonNull Call<List<Alarm>> call,
                               @NonNull Response<List<Alarm>> response) {
            // A successful body is converted to entities and written on the io scheduler, and
            // onAlarmLoadingFinished runs on the main thread once the write completes. A null body
            // finishes at once, and a failed status shows the list error.
            if (response.isSuccessful()) {
                List<Alarm> alarms = response.body();
                if (alarms != null) {
                    List<AlarmEntity> alarmEntities = AlarmEntityKt.asEntities(alarms);
                    Completable.fromRunnable(() -> mAlarmDao.insertOrUpdateAlarms(alarmEntities))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mViews::onAlarmLoadingFinished, Timber::e);

                } else {
                    mViews.onAlarmLoadingFinished();
                }
            } else {
                mViews.showAlarmListLoadingError();
            }
            // Runs in every branch, so the spinner is hidden before the asynchronous write has
            // finished.
            mViews.hideLoading();
        }

        @Override
        public void onFailure(@NonNull Call<List<Alarm>> call, @NonNull Throwable throwable) {
            Timber.e(throwable);

            mViews.showNetworkError();
            mViews.hideLoading();

            // HTTP exceptions and unresolved hosts are only logged and shown to the user; any
            // other failure is also recorded in Crashlytics.
            if (!(throwable instanceof HttpException) && !(throwable instanceof UnknownHostException)) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(throwable);
            }
        }
    };
}
