/*
 * Supplies the rows of an availability widget list. onCreate fetches the DAO. onDataSetChanged
 * rebuilds the shared list from stored availability entities, keeping only customers whose
 * participation data has the AVAILABILITY feature. getCount, getViewAt and getItemId read that
 * list. Rows with a manual status get three buttons, and each button's fill-in intent carries the
 * customer id and its status to AvailabilityIntentReceiver.
 */
package net.ut11.ccmp.blaulicht.features.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.dao.AvailabilityDao
import net.ut11.ccmp.blaulicht.extensionfunctions.calculateAvailability
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.models.CustomerFeature

class AvailabilityRemoteViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Only onDataSetChanged fills it; positions passed to getViewAt and getItemId index into it.
     */
    private val list = mutableListOf<AvailabilityWidgetData>()
    private lateinit var dao: AvailabilityDao

    override fun onCreate() {
        // Lateinit, so it must be set here before onDataSetChanged queries it.
        dao = BlaulichtApp.get().database.availabilityDao()
    }

    override fun onDataSetChanged() {
        // Cleared before the validity check, so an invalid user leaves an empty widget rather than
        // the previous rows.
        list.clear()
        if (!AppUser.snapshot.isValid) return

        val customerParticipation = BlaulichtApp.get().mSettings.settings.customerParticipationData

        // A synchronous query; onDataSetChanged is the RemoteViewsFactory callback where blocking
        // work is allowed.
        list.addAll(
            dao.findAllSync()
                .filter { availabilityEntity ->
                    val customerInformation = customerParticipation.find { customerData -> customerData.customerNumber == availabilityEntity.customerNumber }

                    // An entity with no matching customer number gives null, and null == true is
                    // false, so it is dropped along with customers that lack the feature.
                    customerInformation?.hasFeature(CustomerFeature.AVAILABILITY) == true
                }
                .map {
                    // Only the first component of the calculated result is used, and it can differ
                    // from the stored status.
                    val (availabilityStatus) = it.calculateAvailability()

                    // The mode depends on the stored status, not the calculated one; it controls
                    // both the label and whether buttons appear.
                    val isAutomatic = it.status == AvailabilityStatus.CALCULATED

                    AvailabilityWidgetData(
                        it.customerNumber,
                        it.customerName,
                        availabilityStatus,
                        if (isAutomatic)
                            R.string.availability_customerselection_label_automatic
                        else R.string.availability_customerselection_label_manual,
                        isAutomatic
                    )
                }
        )
    }

    override fun onDestroy() {
        list.clear()
    }

    override fun getCount(): Int = list.size

    private fun getIntent(customerId: String, status: AvailabilityStatus): Intent {
        // toUri encodes the action and extras into the data URI. Intent.filterEquals compares data
        // but not extras, so each customer and status pair stays distinct.
        return Intent().apply {
            action = AvailabilityIntentReceiver.ACTION_AVAILABILITY_CHANGE
            putExtra(AvailabilityIntentReceiver.EXTRA_CUSTOMER_ID, customerId)
            putExtra(AvailabilityIntentReceiver.EXTRA_STATUS, status)

            // Make this intent unique
            data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
        }
    }

    override fun getViewAt(position: Int): RemoteViews {
        val item = list[position]

        val views = RemoteViews(context.packageName, R.layout.availability_widget_item)

        views.setTextViewText(R.id.tvCustomerName, item.customerName)
        views.setTextViewText(R.id.tvScheduleStatus, context.getString(item.automaticOrManuelActive))

        if (item.isAutomatic) {
            // Automatic rows get no buttons and no fill-in intents, so the status cannot be
            // changed from the widget.
            views.setViewVisibility(R.id.btAvailabilityNo, View.GONE)
            views.setViewVisibility(R.id.btAvailabilityYes, View.GONE)
            views.setViewVisibility(R.id.btAvailabilityConditional, View.GONE)
        } else {
            views.setViewVisibility(R.id.btAvailabilityNo, View.VISIBLE)
            views.setViewVisibility(R.id.btAvailabilityYes, View.VISIBLE)
            views.setViewVisibility(R.id.btAvailabilityConditional, View.VISIBLE)

            views.setTextViewText(R.id.btAvailabilityYes, context.getString(R.string.availability_state_available))
            views.setTextViewText(R.id.btAvailabilityConditional, context.getString(R.string.availability_state_conditional))
            views.setTextViewText(R.id.btAvailabilityNo, context.getString(R.string.availability_state_not_available))

            // All checkmarks are cleared first, so at most one button shows the current status.
            views.setTextViewCompoundDrawablesRelative(R.id.btAvailabilityYes, 0, 0, 0, 0)
            views.setTextViewCompoundDrawablesRelative(R.id.btAvailabilityConditional, 0, 0, 0, 0)
            views.setTextViewCompoundDrawablesRelative(R.id.btAvailabilityNo, 0, 0, 0, 0)

            when (item.availabilityStatus) {
                AvailabilityStatus.AVAILABLE -> views.setTextViewCompoundDrawablesRelative(R.id.btAvailabilityYes, 0, 0, R.drawable.widget_checkmark_available, 0)
                AvailabilityStatus.CONDITIONALLY_AVAILABLE -> views.setTextViewCompoundDrawablesRelative(R.id.btAvailabilityConditional, 0, 0, R.drawable.widget_checkmark_conditional, 0)
                AvailabilityStatus.UNAVAILABLE -> views.setTextViewCompoundDrawablesRelative(R.id.btAvailabilityNo, 0, 0, R.drawable.widget_checkmark_unavailable, 0)
                // A CALCULATED result leaves every button without a checkmark.
                AvailabilityStatus.CALCULATED -> Unit
            }

            // Each button sends the status it stands for, together with the row's customer id.
            views.setOnClickFillInIntent(R.id.btAvailabilityYes, getIntent(item.customerId, AvailabilityStatus.AVAILABLE))
            views.setOnClickFillInIntent(R.id.btAvailabilityNo, getIntent(item.customerId, AvailabilityStatus.UNAVAILABLE))
            views.setOnClickFillInIntent(R.id.btAvailabilityConditional, getIntent(item.customerId, AvailabilityStatus.CONDITIONALLY_AVAILABLE))
        }

        return views
    }

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.availability_widget_loading)
    }

    /**
     * Every row uses the single item layout.
     */
    override fun getViewTypeCount(): Int = 1

    /**
     * The ID comes from the customer id's hash, which keeps it the same across rebuilds, as
     * hasStableIds declares.
     */
    override fun getItemId(position: Int): Long = list[position].customerId.hashCode().toLong()

    override fun hasStableIds(): Boolean = true
}
