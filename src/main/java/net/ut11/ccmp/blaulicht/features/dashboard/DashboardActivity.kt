/*
 * Shows how the participants of one alarm have responded, for the alarm whose ID arrives as an
 * intent extra. The view model is given that ID after its model is observed. Each emitted model
 * goes to the function filter view and to DashboardController, which builds the list.
 * Swipe-to-refresh asks the presenter to reload, and its error callbacks stop the spinner and show
 * a snackbar. The options menu switches the list between short and detailed rows.
 */
package net.ut11.ccmp.blaulicht.features.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposables
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.ActivityDashboardBinding
import net.ut11.ccmp.blaulicht.models.participantStatus

@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity(), DashboardActivityContract.View {

	companion object {
		private const val EXTRA_ALARM_ID = "alarmID"

		/**
		 * Callers must use this builder, because alarmId asserts the extra is non-null and would
		 * throw during setup if it were missing.
		 */
		fun newIntent(context: Context, alarmID: String) = Intent(context, DashboardActivity::class.java)
			.putExtra(EXTRA_ALARM_ID, alarmID)
	}

	/**
	 * Read once on first access, which happens in setup, so the extra must be present when
	 * onCreate runs.
	 */
	private val alarmId by lazy { intent.getStringExtra(EXTRA_ALARM_ID)!! }

	private lateinit var binding: ActivityDashboardBinding

	private val viewModel: DashboardViewModel by viewModels()

	private lateinit var controller: DashboardController

	/**
	 * These are assigned only in onCreateOptionsMenu, so showShortInfo depends on the menu having
	 * been created first.
	 */
	lateinit var menuShort: MenuItem
	lateinit var menuFull: MenuItem

	private var mPresenter: DashboardActivityPresenter? = null

	private var disposable = Disposables.disposed()

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityDashboardBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setup()
	}

	private fun setup() {
		// The presenter must exist before the refresh listener can fire, because that listener
		// dereferences it with !!.
		mPresenter = DashboardActivityPresenter(BlaulichtApp.get(), this)

		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		binding.swipeRefresh.setOnRefreshListener(mOnRefreshListener)

		controller = DashboardController()
		binding.list.adapter = controller.adapter
		binding.list.layoutManager = LinearLayoutManager(this)

		binding.functionView.setOnFunctionClickedListener(viewModel)
		// Every new model ends a running refresh and updates the function view, so the spinner
		// also stops when a reload produces fresh data. When showAll is false, the function view
		// filters acknowledgements.
		viewModel.model.observe(this) { model ->
			binding.swipeRefresh.isRefreshing = false
			binding.functionView.setFilterAcknowledgements(!model.showAll)
			binding.functionView.setRecipientStatus(
				model.alarm.participantStatus(model.filterFunctions, true)
			)
			controller.model = model
		}

		// Called after observe is registered, so the first model for this alarm reaches the
		// observer.
		viewModel.setAlarmId(alarmId)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_dashboard, menu)
		menuShort = menu.findItem(R.id.menu_info_short)
		menuFull = menu.findItem(R.id.menu_info_full)
		return true
	}

	override fun onDestroy() {
		super.onDestroy()
		disposable.dispose()
	}

	// region Button Views

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				finish()
			}
			R.id.menu_info_full -> showShortInfo(false)
			R.id.menu_info_short -> showShortInfo(true)
			else -> return super.onOptionsItemSelected(item)
		}
		return true
	}

	private fun showShortInfo(isShort: Boolean) {
		// Only one of the two menu items is visible at a time. For example, isShort = true hides
		// "short", shows "full" and turns detail rows off.
		menuShort.isVisible = !isShort
		menuFull.isVisible = isShort
		controller.isDisplayingDetail = !isShort
	}

	// endregion

	private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
		// The spinner stops either when the next model arrives or through one of the error
		// callbacks below.
		mPresenter!!.onReloadDetailData(alarmId)
	}

	// region Errors
	override fun showAlarmDetailLoadingError() {
		binding.swipeRefresh.isRefreshing = false
		Snackbar.make(
			findViewById(android.R.id.content),
			getString(R.string.alarm_detail_loading_error),
			Snackbar.LENGTH_LONG
		).show()
	}

	override fun showNoConnection() {
		binding.swipeRefresh.isRefreshing = false
		Snackbar.make(
			findViewById(android.R.id.content),
			getString(R.string.error_no_connection_text),
			Snackbar.LENGTH_LONG
		).show()
	}

	// endregion

}
