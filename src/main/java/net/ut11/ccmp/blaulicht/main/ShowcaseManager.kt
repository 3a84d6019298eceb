/*
 * Shows the showcase dialog once, tracked by a boolean flag in a private shared-preferences file.
 * run shows the dialog only while the flag is true, which includes when it was never written, and
 * then clears it. reset sets the flag again, so the next run shows the dialog once more.
 */
package net.ut11.ccmp.blaulicht.main

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.utils.showDialog

class ShowcaseManager {

    companion object {
        private const val PREF_NAME = "showcase"
        private const val DO_SHOWCASE_KEY = "key_do_showcase"

        private fun getPrefs(): SharedPreferences = BlaulichtApp
                .get()
                .applicationContext
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun reset() {
            getPrefs().edit().putBoolean(DO_SHOWCASE_KEY, true).apply()
        }

        @JvmStatic
        fun run(activity: AppCompatActivity) {
            if (getPrefs().getBoolean(DO_SHOWCASE_KEY, true)) {
                activity.supportFragmentManager.showDialog(ShowcaseFragment(), "showcase")
                getPrefs().edit().putBoolean(DO_SHOWCASE_KEY, false).apply()
            }
        }
    }
}
