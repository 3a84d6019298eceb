/*
 * Contract for recording screen views, user actions and exceptions; the problem message defaults
 * to null, so callers may omit it.
 */
package net.ut11.ccmp.blaulicht.analytics

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import net.ut11.ccmp.blaulicht.analytics.actions.Action

interface AnalyticsInterface {
    fun registerView(activity: AppCompatActivity)
    fun registerView(fragment: Fragment)
    fun registerAction(action: Action)
    fun registerProblem(e: Exception, message: String? = null)
}
