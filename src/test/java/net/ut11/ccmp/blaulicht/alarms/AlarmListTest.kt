package net.ut11.ccmp.blaulicht.alarms

import host.BlaulichtHost
import org.junit.Assert.assertTrue
import org.junit.Test

class AlarmListTest : AlarmsTestBase() {

    @Test
    fun alarmsAppearAfterRefresh() {
        signIn(ANNA)
        val text = uniqueText("Kellerbrand")
        server.sendAlarm(BERND, alarmJson(text))
        val main = BlaulichtHost.launch()
        waitUntil("the alarm in the list") { texts(main).any { text in it } }
        println(texts(main))
        assertTrue("Heute" in texts(main))
    }
}
