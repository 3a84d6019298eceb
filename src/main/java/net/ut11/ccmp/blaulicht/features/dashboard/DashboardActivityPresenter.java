/*
 * Reloads one alarm's detail from the API and stores it locally. onReloadDetailData enqueues the
 * request with a shared callback. A successful response with a non-null body is converted with
 * asEntity and written through AlarmDao. An HTTP error status makes the view show a loading error.
 * A transport failure is logged and shown as no connection. A successful response with an empty
 * body does nothing.
 */
package net.ut11.ccmp.blaulicht.features.dashboard;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.database.dao.AlarmDao;
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntityKt;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DashboardActivityPresenter implements DashboardActivityContract.Presenter {

	private final AlarmDao mAlarmDao;
	private final ApiMethods mApiMethods;
	private final DashboardActivityContract.View mViews;

	public DashboardActivityPresenter(BlaulichtApp blaulichtApp, DashboardActivityContract.View views) {
		mApiMethods = blaulichtApp.getApiRequests();
		mAlarmDao = blaulichtApp.getDatabase().alarmDao();
		mViews = views;
	}

	@Override
	public void onReloadDetailData(String id) {
		mApiMethods
			.loadAlarmDetail(id)
			.enqueue(mAlarmDetailCallback);
	}

	private final Callback<Alarm> mAlarmDetailCallback = new Callback<Alarm>() {

		@Override
		public void onResponse(Call<Alarm> call, Response<Alarm> response) {
			if (response.isSuccessful()) {
				final Alarm alarm = response.body();
				if (alarm != null) {
					// The write runs on Schedulers.io(), and a failed write is only logged. The
					// view is not called on success or on a failed write.
					Completable.fromRunnable(() -> mAlarmDao.insertOrUpdateAlarm(AlarmEntityKt.asEntity(alarm)))
						.subscribeOn(Schedulers.io())
						.subscribe(() -> {
							// ignore
						}, e -> Timber.e(e));
				}
			} else {
				mViews.showAlarmDetailLoadingError();
			}
		}

		@Override
		public void onFailure(Call<Alarm> call, Throwable t) {
			Timber.e(t);
			mViews.showNoConnection();
		}

	};

}
