/*
 * Full-screen alarm popup that shows an incoming alarm's sender, title, type, summary, date, an
 * optional map preview and an optional voice message, and lets the user answer, open details or
 * silence the alarm. onCreate takes the alarm from the intent or the view model and finishes at
 * once if there is none. Otherwise it starts a lifecycle-bound active timer, lays out the map and
 * the colored views, wires the buttons, and collects the view model's participation states through
 * ParticipationStateCollector. Every MapView lifecycle call is wrapped in runCatching, so a map
 * failure cannot crash the popup. Voice playback goes through the process-wide AudioPlayer, with
 * this activity as the listener that switches the play, stop and progress views.
 */
package net.ut11.ccmp.blaulicht.features.gcm.popup

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.analytics.Analytics
import net.ut11.ccmp.blaulicht.analytics.actions.PopupCancelButton
import net.ut11.ccmp.blaulicht.analytics.actions.PopupDetailButton
import net.ut11.ccmp.blaulicht.analytics.actions.PopupStopButton
import net.ut11.ccmp.blaulicht.databinding.ActivityPopupBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AnswerNotPossibleDialog
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.AudioService
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.utils.AlarmNotificationServicesManager
import net.ut11.ccmp.blaulicht.utils.audio.AudioPlayer
import net.ut11.ccmp.blaulicht.utils.ext.addPulseAnimation
import net.ut11.ccmp.blaulicht.utils.ext.setUserLocationEnabled

@AndroidEntryPoint
class PopupActivity : Hilt_PopupActivity(), OnMapReadyCallback, AudioPlayer.OnPlayStateListener {
    private val vm: PopupViewModel by viewModels()

    /**
     * Internal so ParticipationStateCollector can toggle these views; it is assigned in onCreate
     * before any early return.
     */
    internal lateinit var binding: ActivityPopupBinding
    /**
     * Assigned only after the null check in onCreate; onMapReady and the click listeners depend on
     * it.
     */
    private lateinit var alarm: Alarm
    private val analytics by lazy { Analytics() }

    /**
     * The duration is raised to at least 30 seconds and then truncated, so 1.0 becomes 30 and 45.7
     * becomes 45. The timer is added as a lifecycle observer and holds the activity only weakly.
     */
    private fun initPopupActiveTimer(alarmDurationInSeconds: Double) {

        val timerDurationSeconds = max(
            alarmDurationInSeconds,
            30.0
        ).toInt()

        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val timer = PopUpActiveTimer(
            durationInSeconds = timerDurationSeconds,
            keyguardManager = keyguardManager,
            activity = WeakReference(this)
        )

        lifecycle.addObserver(timer)

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is forced only from Android 9 (API 28) on; older versions keep their default
        // orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The map is only shown if its creation did not fail
        val mapCreateResult = runCatching {
            binding.map.onCreate(savedInstanceState)
        }

        // Passed as a weak reference so the handler does not keep a destroyed popup alive.
        AudioService.UserFacingAudioControlsHandler.setTargetActivity(WeakReference(this))

        // Falls back to the view model's alarm when the extra is missing or is not an Alarm.
        val alarm = (intent.getSerializableExtra(EXTRA_ALARM) as? Alarm) ?: vm.alarm
        // Without an alarm nothing can be shown, so the popup closes and removes its task, and the
        // return skips all further setup.
        if (alarm == null) {
            finishAndRemoveTask()
            return
        }
        analytics.registerView(this)
        this.alarm = alarm




        // A missing extra defaults to 1, which the 30-second minimum raises to 30.
        initPopupActiveTimer(
            alarmDurationInSeconds = intent.getIntExtra(EXTRA_ALARM_DURATION_IN_SECONDS, 1).toDouble()
        )


        // With coordinates and a working map, the map stays invisible until onMapReady reveals it,
        // and the layout starts at progress 0 with a start-to-end transition the user can drag.
        // Otherwise the layout is pinned at its end state, and the end-to-end transition leaves
        // nothing to drag.
        if (alarm.alarmCoordinates != null && mapCreateResult.isSuccess) {
            binding.mapContainer.visibility = View.INVISIBLE
            binding.map.visibility = View.INVISIBLE
            binding.map.getMapAsync(this)
            binding.ivDrag.visibility = View.VISIBLE
            binding.root.setProgress(0f)
            binding.root.setTransition(R.id.start, R.id.end)
        } else {
            binding.mapContainer.visibility = View.GONE
            binding.map.visibility = View.GONE
            binding.ivDrag.visibility = View.GONE
            binding.root.setProgress(1f)
            binding.root.setTransition(R.id.end, R.id.end)
        }

        // This single color from the alarm type tints the header, the buttons and the progress
        // indicator.
        val textColor = ContextCompat.getColor(this, vm.alarmTypeData.textColor)
        val textColorStateList = ColorStateList.valueOf(textColor)

        binding.fw.run {
            text = vm.fwName
            visibility = if (vm.fwName.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.header.run {
            text = vm.alarmTitle
            visibility = if (vm.alarmTitle.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.tvTypeHeader.run {
            text = vm.alarmTypeData.title
            setTextColor(textColor)
        }
        binding.tvSummary.run {
            text = vm.alarmMessageText
            visibility = if (vm.alarmMessageText.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.date.text = vm.timeAndDateLong.format(this, alarm.startDate)

        binding.run {
            // The answer buttons and their prompt appear only for alarms that need
            // acknowledgement.
            btnYes.visibility = if (alarm.isNeedsAcknowledgement) View.VISIBLE else View.GONE
            btnNo.visibility = if (alarm.isNeedsAcknowledgement) View.VISIBLE else View.GONE

            tvParticipate.visibility = if (alarm.isNeedsAcknowledgement) View.VISIBLE else View.GONE

            btnDetail.setTextColor(textColor)
            btnDetail.iconTint = textColorStateList
            btnYes.setBackgroundColor(textColor)
            btnNo.strokeColor = textColorStateList
            btnNo.setTextColor(textColor)
            btnStopService.setTextColor(textColor)
            btnStopService.iconTint = textColorStateList
            cpiProgress.setIndicatorColor(textColor)

            // The voice message group shows only for a non-null, non-empty audio URL; the labelled
            // return has no further effect.
            alarm.audioUrl.let {
                vgVoiceAlarm.isVisible = it.isNullOrEmpty().not()
                return@let
            }
        }

        // Closing removes the notification and the whole task, unlike back and destroy, which keep
        // the notification.
        binding.ivClose.setOnClickListener {
            analytics.registerAction(PopupCancelButton())

            tryToStopAlarmService(removeNotification = true)
            finishAndRemoveTask()
        }

        binding.btnStopService.setOnClickListener {
            analytics.registerAction(PopupStopButton())
            tryToStopAlarmService(removeNotification = true)
        }

        binding.btnYes.setOnClickListener {
            // An answer is sent only for an active alarm or one that came by SMS; otherwise an
            // explanatory dialog is shown, unless the activity is finishing.
            if (alarm.isActive() || vm.isFromSms) {
                vm.participate(true)
            } else {
                if (!isFinishing) {
                    AnswerNotPossibleDialog.show(this)
                }
            }
        }
        binding.btnNo.setOnClickListener {
            if (alarm.isActive() || vm.isFromSms) {
                vm.participate(false)
            } else {
                if (!isFinishing) {
                    AnswerNotPossibleDialog.show(this)
                }
            }
        }

        binding.btnDetail.setOnClickListener {
            analytics.registerAction(PopupDetailButton())
            // Alarms from SMS open the main screen, and all others open the detail screen for
            // their alarm id.
            val nextActivity = if (vm.isFromSms) {
                MainActivity.getIntent(this)
            } else {
                AlarmDetailActivity.newIntent(this, alarm.alarmId, false, true, false)
            }
            // The alarm is silenced and its notification removed before the next screen starts and
            // this task's activities finish.
            tryToStopAlarmService(true)
            startActivity(nextActivity)
            finishAffinity()
        }

        // Syncs the sound buttons with the shared player on creation, for example when its audio
        // is already loading or playing.
        handleSound()
        binding.btPlay.setOnClickListener { playAudio() }
        binding.btStop.setOnClickListener { stopAudio() }

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed; the
        // collector gets the alarm already checked above.
        lifecycleScope.launch { vm.participationRequestState.collect(ParticipationStateCollector(this@PopupActivity, alarm)) }
    }

    /**
     * Requested only when alarmCoordinates was non-null in onCreate, which is what the !! below
     * relies on. Gestures are off, so the map acts as a static preview centred at zoom 15.
     */
    override fun onMapReady(map: GoogleMap) {
        binding.mapContainer.visibility = View.VISIBLE
        binding.map.visibility = View.VISIBLE

        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_style))
        map.uiSettings.setAllGesturesEnabled(false)


        val alarmLatLng = LatLng(
            alarm.alarmCoordinates!!.latitude,
            alarm.alarmCoordinates!!.longitude
        )
        val markerColor = ContextCompat.getColor(this, vm.alarmTypeData.textColor)
        map.addPulseAnimation(alarmLatLng, markerColor, this@PopupActivity.lifecycle)

        map.setUserLocationEnabled(this, false)

        // move camera
        CameraUpdateFactory.newLatLngZoom(alarmLatLng, 15f).let {
            map.moveCamera(it)
        }
    }

    /**
     * This callback and the ones below forward to the MapView inside runCatching, because its
     * creation may have failed in onCreate.
     */
    override fun onResume() {
        super.onResume()
        runCatching {
            binding.map.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        runCatching {
            binding.map.onStart()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        runCatching {
            binding.map.onLowMemory()
        }
    }

    override fun onPause() {
        super.onPause()
        runCatching {
            binding.map.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        runCatching {
            binding.map.onStop()
        }
    }

    /**
     * Back silences the alarm but keeps its notification.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        tryToStopAlarmService(removeNotification = false)
    }

    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            binding.map.onDestroy()
        }
        // The process-wide player no longer holds this activity as its listener.
        AudioPlayer.getInstance().removePlayCompletedListener(this)
        // Also runs when onCreate returned early, since binding was already set before that
        // return.
        tryToStopAlarmService(removeNotification = false)
    }

    /** Stops the alarm services and the audio playback, ignoring any failure. */
    internal fun tryToStopAlarmService(removeNotification: Boolean) {
        try {
            AlarmNotificationServicesManager.stopAlarmServices(this, removeNotification)
            AudioPlayer.getInstance().stopAudio()
        } catch (ignored: Exception) {
        }
    }

    private fun handleSound() {
        // "unknownId" stands in when there is no alarm or id, so the player is queried with that
        // key.
        val id = vm.alarm?.alarmId ?: "unknownId"

        // Loading is checked before playing, so a loading clip shows the loading state.
        if (AudioPlayer.getInstance().isLoading(id)) showSoundIsLoading()
        else if (AudioPlayer.getInstance().isPlaying(id)) showSoundIsPlaying()
        else showSoundIsNotPlaying()
    }

    /**
     * Alarm services are stopped first with their default notification handling. The listener
     * registered here later switches the views through onPlayPrepared and onPlayCompleted. Full
     * volume is requested only when the flag is exactly true, so null counts as false.
     */
    private fun playAudio() {
        try {
            AlarmNotificationServicesManager.stopAlarmServices(this)
        } catch (ignored: Exception) {
        }

        showSoundIsLoading()
        val player = AudioPlayer.getInstance()
        player.addPlayCompletedListener(this)
        player.playAudio(vm.alarm, vm.isAlwaysFullVolume == true)
    }

    private fun stopAudio() {
        // This already stops the player and removes the notification; the explicit stopAudio call
        // repeats the stop before the views reset.
        tryToStopAlarmService(true)
        AudioPlayer.getInstance().stopAudio()
        showSoundIsNotPlaying()
    }

    private fun updateSoundUi(isLoading: Boolean, isPlaying: Boolean) {
        // Posted to the UI thread because the player's callbacks may arrive on other threads.
        runOnUiThread {
            binding.progressAudio.visibility = if (isLoading) View.VISIBLE else View.GONE

            binding.btPlay.visibility = if (isPlaying) View.GONE else View.VISIBLE

            binding.btStop.visibility = if (isPlaying) View.VISIBLE else View.GONE
        }
    }

    /**
     * Loading counts as playing, so the stop button is visible and can cancel while audio is being
     * prepared.
     */
    private fun showSoundIsLoading() = updateSoundUi(isLoading = true, isPlaying = true)
    private fun showSoundIsPlaying() = updateSoundUi(isLoading = false, isPlaying = true)
    private fun showSoundIsNotPlaying() = updateSoundUi(isLoading = false, isPlaying = false)

    // region AudioPlayer.OnPlayStateListener
    override fun onPlayPrepared() = runOnUiThread { showSoundIsPlaying() }

    override fun onPlayCompleted() = runOnUiThread { showSoundIsNotPlaying() }
    // endregion

    companion object {
        /**
         * Extra keys written by newIntent; only EXTRA_ALARM and EXTRA_ALARM_DURATION_IN_SECONDS
         * are read in this class.
         */
        const val EXTRA_ALARM = "alarm"
        const val EXTRA_SMS = "sms"
        const val EXTRA_UPDATE_ID = "update_id"
        const val EXTRA_IS_ALWAYS_FULL_VOLUME = "always_full_volume"
        const val EXTRA_ALARM_DURATION_IN_SECONDS = "alarm_duration_seconds"
        const val EXTRA_CHANGES_TEXT = "changes"

        fun newIntent(
            context: Context,
            alarm: Alarm,
            fromSMS: Boolean,
            isAlwaysFullVolume: Boolean,
            updateId: String?,
            alarmDurationInSeconds: Int,
            changesText: String?
        ): Intent {
            // NEW_TASK together with MULTIPLE_TASK starts each popup in a task of its own, so
            // every call creates a separate popup instead of reusing one. The alarm is written as
            // Serializable to match getSerializableExtra in onCreate.
            return Intent(context, PopupActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .putExtra(EXTRA_ALARM, alarm as Serializable)
                .putExtra(EXTRA_UPDATE_ID, updateId)
                .putExtra(EXTRA_SMS, fromSMS)
                .putExtra(EXTRA_IS_ALWAYS_FULL_VOLUME, isAlwaysFullVolume)
                .putExtra(EXTRA_ALARM_DURATION_IN_SECONDS, alarmDurationInSeconds)
                .putExtra(EXTRA_CHANGES_TEXT, changesText)
        }
    }
}
