package net.ut11.ccmp.blaulicht.settings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class ProfilesTest : ServerTestBase() {

    private fun RecyclerView.itemWithText(text: String): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }.first { item ->
            ArrayList<View>().also { item.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
    }

    @Test
    fun `a new notification profile keeps its name and the groups chosen from the settings`() {
        signIn()
        val main = BlaulichtHost.start(MainActivity.getIntent(app))
        waitUntil("the settings") { app.settings.settings.customerParticipationData.isNotEmpty() }
        main.findViewById<BottomNavigationView>(R.id.btmNav)!!.selectedItemId = R.id.mainSettingsFragment
        idle()
        val custom = main.findViewById<View>(R.id.mode_custom)!!
        custom.findViewById<View>(R.id.clModeLayout)!!.performClick()
        custom.findViewById<View>(R.id.btn_settings)!!.performClick()
        val modes = BlaulichtHost.next(main) as AppCompatActivity

        modes.findViewById<View>(R.id.btn_notification_profiles)!!.performClick()
        idle()
        modes.findViewById<View>(R.id.fab)!!.performClick()
        idle()
        waitUntil("the new profile's screen") { modes.findViewById<View>(R.id.et_name)?.isShown == true }
        modes.findViewById<EditText>(R.id.et_name)!!.setText("Nacht")
        modes.findViewById<CustomSettingsToggle>(R.id.cst_vibration)!!.binding.root.performClick()
        modes.findViewById<View>(R.id.btn_groups)!!.performClick()
        idle()
        val groups = modes.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the groups") { groups.adapter!!.itemCount > 0 }
        groups.itemWithText("Atemschutz: AS").findViewById<View>(R.id.mc_group_checkbox)!!.performClick()
        waitUntil("the saved group") {
            runBlocking { app.database.alarmProfileDao().findAllWithGroupsSuspending() }.singleOrNull()?.groups?.isNotEmpty() == true
        }

        val profile = runBlocking { app.database.alarmProfileDao().findAllWithGroupsSuspending() }.single()
        assertEquals("Nacht", profile.alarmProfile.name)
        assertEquals(listOf("K1001" to "AS"), profile.groups.map { it.customerNumber to it.groupCode })
        assertEquals(false, profile.alarmProfile.settings!!["vibration"])

        modes.onBackPressedDispatcher.onBackPressed()
        idle()
        modes.onBackPressedDispatcher.onBackPressed()
        idle()
        val list = modes.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the profile list") { list.adapter!!.itemCount == 1 }
        val row = list.itemWithText("Nacht")
        assertEquals("FF Musterdorf: AS", row.findViewById<TextView>(R.id.caption)!!.text.toString())
    }
}
