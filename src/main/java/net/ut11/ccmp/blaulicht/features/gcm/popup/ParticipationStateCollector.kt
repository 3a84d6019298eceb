/*
 * Mirrors each participation request state from the popup's view model onto the popup activity.
 * While loading, it shows a progress indicator and blocks taps. On a network error it offers an
 * SMS fallback dialog. On success it stops the alarm, opens the alarm detail screen and closes the
 * popup. It writes straight to the activity's binding, so collection must start only after that
 * binding is inflated.
 */
package net.ut11.ccmp.blaulicht.features.gcm.popup

import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.FlowCollector
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity
import net.ut11.ccmp.blaulicht.models.Alarm

internal class ParticipationStateCollector(
    private val activity: PopupActivity,
    private val alarm: Alarm,
) : FlowCollector<PopupViewModel.ParticipationState> {

    /**
     * Reacts to the current [state].
     */
    override suspend fun emit(state: PopupViewModel.ParticipationState) {
        with(activity) {
            binding.cpiProgress.visibility = if (state is PopupViewModel.Loading) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The buttons and the close icon are made unclickable rather than disabled, so they
            // keep their look while ignoring taps during a pending request.
            binding.btnNo.isClickable = state !is PopupViewModel.Loading
            binding.btnYes.isClickable = state !is PopupViewModel.Loading
            binding.btnDetail.isClickable = state !is PopupViewModel.Loading
            binding.ivClose.isClickable = state !is PopupViewModel.Loading


            when (state) {
                is PopupViewModel.InternetError -> {
                    // The dialog's SMS button sends the same answer (state.answer) to the alarm's
                    // sender number as a fallback for the failed request.
                    Toast.makeText(activity, R.string.notification_reply_failed, Toast.LENGTH_SHORT).show()
                    val builder = MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.alarmdetail_ask_sms_title)
                        .setMessage(R.string.alarmdetail_ask_sms_description)
                        .setCancelable(true)
                        .setPositiveButton("SMS") { _, _ ->
                            val intent = A3IntentExtensions.newSmsIntent(
                                phoneNumber = alarm.senderPhoneNumber,
                                textToSend = state.answer,
                            )

                            activity.startActivity(intent)
                        }
                        .setNegativeButton(R.string.stop_alarm) { dialog, _ -> dialog.dismiss() }

                    // Showing a dialog on an activity that is already finishing has no window to
                    // attach to, so it is skipped then.
                    if (!isFinishing) builder.show()
                }
                PopupViewModel.ParticipationSuccess -> {
                    Toast.makeText(activity, R.string.notification_reply_successful, Toast.LENGTH_SHORT).show()

                    tryToStopAlarmService(removeNotification = true)
                    // The detail screen is opened only when the alarm id is neither null nor
                    // empty, for example "" skips it.
                    alarm.alarmId?.takeIf { it.isNotEmpty() }?.let {
                        val intent = AlarmDetailActivity.newIntent(activity, it, false, true, false)
                        startActivity(intent)
                    }

                    // Runs after startActivity, so the detail screen is already launched while the
                    // popup and the activities below it in its task are finished.
                    finishAffinity()
                }
                // Loading needs nothing beyond the progress and clickability updates above.
                PopupViewModel.Loading -> {}
            }
        }
    }
}
