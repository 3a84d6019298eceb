package net.ut11.ccmp.blaulicht.availability

import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.RemoteViewsAdapter
import android.widget.TextView
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.widget.AvailabilityWidgetProvider
import net.ut11.ccmp.blaulicht.features.widget.AvailabilityWidgetService
import net.ut11.ccmp.blaulicht.features.widget.NotificationModeWidgetProvider
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/**
 * The two home-screen widgets, driven as the launcher and the system drive them: Robolectric's AppWidgetManager
 * places them, a tap sends the PendingIntent the provider set, APPWIDGET_UPDATE is broadcast to the provider.
 */
@Config(qualifiers = "de-rAT")
class WidgetsTest : AvailabilityTestBase() {

    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** The system's APPWIDGET_UPDATE for widget [id], handed to its provider. */
    private fun appWidgetUpdate(id: Int) {
        val provider = widgets.getAppWidgetProviderFor(id)
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, provider.javaClass))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        idle()
    }

    @Test
    fun `a tap on the mode widget switches to the next notification mode`() {
        val id = widgets.createWidget(NotificationModeWidgetProvider::class.java, R.layout.widget_alarm_mode)
        val title = { widgets.getViewFor(id).findViewById<TextView>(R.id.tvLogo)!!.text.toString() }
        assertEquals(app.getString(NotificationMode.LOUD.titleResId), title())

        widgets.getViewFor(id).findViewById<View>(R.id.background)!!.performClick()
        idle()
        assertEquals(NotificationMode.SILENT, BlaulichtModeAndGeneralPreferences.getDefault().getNotificationMode())
        appWidgetUpdate(id)
        assertEquals(app.getString(NotificationMode.SILENT.titleResId), title())
    }

    /**
     * The widget as the launcher shows it: the provider's last RemoteViews applied in an AppWidgetHostView (a
     * remote list adapter is only bound there; Robolectric's own widget view drops it).
     */
    private fun launcherView(id: Int): View {
        val info = ReflectionHelpers.getField<Map<Int, Any>>(widgets, "widgetInfos")[id]!!
        return ReflectionHelpers.getField<RemoteViews>(info, "lastRemoteViews").apply(app, AppWidgetHostView(app))
    }

    /**
     * What the launcher's RemoteViewsAdapter does for the widget's list: binds the RemoteViewsService that the
     * provider named, asks its factory for the rows (on a binder thread) and shows them as collection items.
     */
    private fun showRows(list: ListView) {
        val intent = ReflectionHelpers.getField<RemoteViewsAdapter>(list, "mRemoteAdapter").remoteViewsServiceIntent
        assertEquals(AvailabilityWidgetService::class.java.name, intent.component!!.className)
        val factory = Robolectric.buildService(AvailabilityWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        lateinit var rows: List<RemoteViews>
        thread {
            factory.onDataSetChanged()
            rows = (0 until factory.count).map { factory.getViewAt(it).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) } }
        }.join()
        list.adapter = object : BaseAdapter() {
            override fun getCount() = rows.size
            override fun getItem(position: Int) = rows[position]
            override fun getItemId(position: Int) = factory.getItemId(position)
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = rows[position].apply(parent.context, parent)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
    }

    /** The texts of a view that is not on a screen. */
    private fun allTexts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.visibility == View.VISIBLE })
        else -> emptyList()
    }

    /** Which of the first row's buttons (yes, conditional, no) carries the checkmark. */
    private fun checkmarks(list: ListView) = listOf(R.id.btAvailabilityYes, R.id.btAvailabilityConditional, R.id.btAvailabilityNo)
        .map { list.getChildAt(0).findViewById<TextView>(it)!!.compoundDrawablesRelative[2] != null }

    private fun stored() = runBlocking(Dispatchers.IO) { app.database.availabilityDao().findAllSync() }

    @Test
    fun `the availability widget lists the customers and a tap on a status sets it`() {
        signIn(CLARA)
        // The app has been opened once since signing in: it has the settings and the availabilities.
        BlaulichtHost.launch()
        waitUntil("the availabilities") { stored().isNotEmpty() }

        val id = widgets.createWidget(AvailabilityWidgetProvider::class.java, R.layout.availability_widget)
        val list = launcherView(id).findViewById<ListView>(R.id.list)!!
        showRows(list)
        assertEquals(listOf("FF Musterdorf", "Manuell", "Verfügbar", "Bedingt", "Nicht verfügbar"), allTexts(list))
        assertEquals(listOf(true, false, false), checkmarks(list))

        list.getChildAt(0).findViewById<View>(R.id.btAvailabilityNo)!!.performClick()
        waitUntil("the status on the server") { onServer().status == AvailabilityStatus.UNAVAILABLE }
        // The app refreshes the widget's data once the answer is stored; the launcher then asks for the rows again.
        waitUntil("the status stored") { stored().single().status == AvailabilityStatus.UNAVAILABLE }
        showRows(list)
        assertEquals(listOf(false, false, true), checkmarks(list))
    }
}
