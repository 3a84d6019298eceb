package net.ut11.ccmp.blaulicht.alarm

import net.ut11.ccmp.blaulicht.notificationlistener.MessageComponents
import org.junit.Assert.assertEquals
import org.junit.Test

/** How the text of an alarm SMS is read: an info ends in "(…/i)", everything else is an alarm. */
class SmsTextTest {

    private fun type(text: String) = MessageComponents("+43676000000012", text).alarmTypeString

    @Test
    fun textEndingInSlashIIsAnInfoEverythingElseAnAlarm() {
        assertEquals("info", type("Übung Samstag 9 Uhr (FF Musterdorf/i)"))
        assertEquals("info", type("Übung Samstag\nTreffpunkt Zeughaus (FF/i)"))
        assertEquals("alarm", type("Brand Wohnhaus (FF Musterdorf)"))
        assertEquals("alarm", type("Brand (FF/i) Hauptstraße 1"))
        assertEquals("alarm", type("Info/i"))
    }
}
