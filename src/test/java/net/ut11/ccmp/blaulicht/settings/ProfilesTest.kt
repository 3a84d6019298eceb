/*
 * Walks from the main screen's settings tab into the custom mode's settings and creates a
 * notification profile with a name, vibration off and two groups. It checks the database row, then
 * the profile's screen and the profile list that show it. waitUntil is used wherever results come
 * from background threads (server, Room), and plain idle() where the work is posted on the main
 * thread only. BlaulichtHost.next returns the activity that the main one started, and the rest of
 * the test runs in it.
 */
package net.ut11.ccmp.blaulicht.settings

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle
import net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileViewModel
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class ProfilesTest : ServerTestBase() {

    /**
     * Lays the list out at an exact 1080 × 4000 px so its rows are bound as child views; only rows
     * that fit in this height exist. It returns the first row whose subtree holds a view whose
     * text contains the given string, matched without regard to case. first throws if no row
     * matches.
     */
    private fun RecyclerView.itemWithText(text: String): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }.first { item ->
            ArrayList<View>().also { item.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
    }

    @Test
    fun `a new notification profile keeps its name and the groups chosen from the settings, and shows them`() {
        signIn()
        val main = BlaulichtHost.start(MainActivity.getIntent(app))
        // The settings from the server must have customer participation data before the settings
        // tab is opened, since the groups to choose come from it later.
        waitUntil("the settings") { app.settings.settings.customerParticipationData.isNotEmpty() }
        main.findViewById<BottomNavigationView>(R.id.btmNav)!!.selectedItemId = R.id.mainSettingsFragment
        idle()
        val custom = main.findViewById<View>(R.id.mode_custom)!!
        // The first click selects the custom mode; its settings button then starts the activity
        // picked up on the next line.
        custom.findViewById<View>(R.id.clModeLayout)!!.performClick()
        custom.findViewById<View>(R.id.btn_settings)!!.performClick()
        val modes = BlaulichtHost.next(main) as AppCompatActivity

        modes.findViewById<View>(R.id.btn_notification_profiles)!!.performClick()
        idle()
        modes.findViewById<View>(R.id.fab)!!.performClick()
        idle()
        // The profile's screen is known to be shown only once its name field is visible.
        waitUntil("the new profile's screen") { modes.findViewById<View>(R.id.et_name)?.isShown == true }
        modes.findViewById<EditText>(R.id.et_name)!!.setText("Nacht")
        modes.findViewById<CustomSettingsToggle>(R.id.cst_vibration)!!.binding.root.performClick()
        modes.findViewById<View>(R.id.btn_groups)!!.performClick()
        idle()
        val groups = modes.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the groups") { groups.adapter!!.itemCount > 0 }
        // The user taps the second group once the first one shows as chosen.
        val selection = ViewModelProvider(modes.supportFragmentManager.findFragmentByTag("group")!!)[GroupSelectionProfileViewModel::class.java]
        // Each wait requires exactly index + 1 checked groups, so the second click only happens
        // after the first choice is saved: 1 after the first group, 2 after the second.
        for ((index, group) in listOf("Atemschutz: AS", "Einsatzgruppe: WR").withIndex()) {
            groups.itemWithText(group).findViewById<View>(R.id.mc_group_checkbox)!!.performClick()
            waitUntil("the saved group") { selection.alarmProfileGroupsList.value.count { it.isChecked } == index + 1 }
        }

        // single() also asserts that exactly one profile was saved. Its groups pair each customer
        // number with a group code, and its settings map holds vibration as false.
        val profile = runBlocking { app.database.alarmProfileDao().findAllWithGroupsSuspending() }.single()
        assertEquals("Nacht", profile.alarmProfile.name)
        assertEquals(setOf("K1001" to "AS", "K2002" to "WR"), profile.groups.map { it.customerNumber to it.groupCode }.toSet())
        assertEquals(false, profile.alarmProfile.settings!!["vibration"])

        // Going back from the group list leaves the profile's screen, which lists one text per
        // customer of the chosen groups; the wait holds until both are shown.
        modes.onBackPressedDispatcher.onBackPressed()
        idle()
        // The profile's screen shows its groups' customers.
        val chosen = modes.findViewById<ViewGroup>(R.id.ll_groups_list)!!
        waitUntil("the profile's groups") { texts(chosen).size == 2 }
        assertEquals(setOf("FF Musterdorf", "Wasserrettung Seeblick"), texts(chosen).toSet())
        // A second back returns to the profile list. Its row caption lists one "customer: group"
        // line per group, joined with a newline.
        modes.onBackPressedDispatcher.onBackPressed()
        idle()
        val list = modes.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the profile list") { list.adapter!!.itemCount == 1 }
        val row = list.itemWithText("Nacht")
        assertEquals("FF Musterdorf: AS\nWasserrettung Seeblick: WR", row.findViewById<TextView>(R.id.caption)!!.text.toString())
    }
}
