/*
 * Plays a list of audio jobs in rotation through one MediaPlayer on the music stream, and manages
 * audio focus, volume and the hardware volume keys while it plays. startWith tears down any
 * previous session, fills the job queue and builds a fresh player, then startAudioLoop takes the
 * next job and prepares it asynchronously. onPrepared requests focus, applies the volume and
 * starts playback, then schedules the next loop after the job's duration; onCompletion restarts
 * the loop for ONCE jobs. The queue, player, current job and volume behaviour are shared state,
 * and loop restarts run on the main-thread handler. stop restores focus, volume and the activity's
 * volume-key stream.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.content.Context
import android.database.ContentObserver
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AudioJob
import timber.log.Timber

/**
 * doAfterEachAudioJob receives each job whose playback completes, and doAfterUserDecreasedVolume
 * runs whenever the observed stream volume falls below the volume this service last set.
 */
class AudioService(
    private val doAfterEachAudioJob: (AudioJob) -> Unit,
    internal val doAfterUserDecreasedVolume: () -> Unit
) {
    private val context = BlaulichtApp.get().applicationContext

    private var player: MediaPlayer? = null
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Used as a rotation: getNextAudioJob polls the head and offers it back to the tail, so jobs
     * cycle in order. Jobs with zero duration are removed the first time they are reached.
     */
    private val audioList: Queue<AudioJob> = LinkedList()

    /**
     * The MediaPlayer callbacks only receive the player, so the prepared and completion listeners
     * read the job from here.
     */
    private val currentAudioJob = CurrentAudioJob()

    /**
     * Main-looper handler that runs delayed loop restarts and delivers the ContentObserver
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var volumeBehaviour: VolumeBehaviour = Default
    private val focusManager = FocusManager()
    internal val volumeManager = VolumeManager()
    private val volumeObserver = VolumeObserver()

    /**
     * A single Runnable instance lets destroy cancel any pending post or postDelayed of the loop
     * with removeCallbacks.
     */
    private val startAudioLoopRunnable = Runnable { startAudioLoop() }

    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build()

    private val completionHandler = CompletionListenerHandler()

    private val preparedListenerHandler = PreparedListenerHandler()

    /**
     * An empty list is only logged; setup still runs, and startAudioLoop then finds an empty queue
     * and switches the volume keys back to MUSIC.
     */
    fun startWith(jobs: List<AudioJob>, volumeBehaviour: VolumeBehaviour) {
        with(Timber) {
            if (jobs.isEmpty()) d("No audio was provided.")
        }

        setup(jobs, volumeBehaviour)
    }

    private fun setup(jobs: List<AudioJob>, volumeBehaviour: VolumeBehaviour) {
        with(Timber) {
            d("Starting setup for player service.")
        }

        try {
            // destroy must run first so the old player is released, pending switches are cancelled
            // and the queue is emptied before the new jobs are added. If either step throws
            // IllegalStateException, the error is logged and the loop is still started.
            destroy()
            create(jobs, volumeBehaviour)
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }

        startAudioLoop()
    }

    fun stop() {
        Timber.d("Stopping player.")
        destroy()
    }

    private fun create(jobs: List<AudioJob>, volumeBehaviour: VolumeBehaviour) {
        Timber.d("Setting up audio service.")

        this.volumeBehaviour = volumeBehaviour
        audioList.addAll(jobs)
        player = MediaPlayer().apply {
            setAudioAttributes(audioAttributes)
        }
        volumeObserver.register()
    }

    /**
     * The observer is unregistered before volumeManager.reset, so the volume restore is not
     * reported back as a user change. Clearing the controls handler returns the activity's volume
     * keys to MUSIC.
     */
    private fun destroy() {
        try {
            UserFacingAudioControlsHandler.clear()

            handler.removeCallbacks(startAudioLoopRunnable)

            volumeObserver.unregister()
            focusManager.resetAudioFocus()
            volumeManager.reset()

            player?.run {
                // isPlaying and stop can throw in some player states, so runCatching lets reset
                // and release still run.
                runCatching {
                    if (isPlaying) {
                        stop()
                    }
                }
                reset()
                release()
            }

            audioList.clear()
            player = null
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * Example: a queue [A(0s), B(30s)] polls A and drops it, then polls B and puts it back,
     * returning B with queue [B]. If every job has zero duration the queue empties, poll returns
     * null and the result is a failure.
     */
    private fun getNextAudioJob(): Result<AudioJob> {
        if (audioList.isEmpty()) return Result.failure(NoSuchElementException())

        var job: AudioJob? = null

        while (job == null) {
            val tmpJob = audioList.poll() ?: return Result.failure(NoSuchElementException())

            // Jobs with a duration of 0 are dropped from the queue
            if (tmpJob.durationSeconds != 0) {
                audioList.offer(tmpJob)
                job = tmpJob
            }
        }

        return Result.success(job)
    }

    private fun setNextAudioJob(player: MediaPlayer, audioJob: AudioJob) {
        currentAudioJob.update(audioJob)

        // If the job's URI cannot be set, a bundled resource is used instead. If that also fails,
        // the exception is logged and sent to Crashlytics, and nothing is rethrown.
        runCatching {
            player.setDataSource(context, audioJob.audioUri)
        }.onFailure {
            runCatching {
                // Fall back to a bundled audio resource
                "android.resource://net.ut11.ccmp.blaulicht/${R.raw.blep}".let(Uri::parse).let {
                    player.setDataSource(context, it)
                }
            }.exceptionOrNull()?.let { e ->
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Runs on the first start, after each positive duration elapses, and after each ONCE job
     * completes. Each time, it moves the player on to the next job in the rotation.
     */
    private fun startAudioLoop() {
        Timber.d("Beginning audio loop.")

        getNextAudioJob().onSuccess { job ->
            UserFacingAudioControlsHandler.setTargetStream(UserFacingAudioControlsHandler.TargetStream.AUDIO_SERVICE)
            Timber.d("Job valid, continuing with loop.")

            // After destroy, player is null, so a late restart only updates the target stream and
            // plays nothing.
            player?.let { request ->
                request.reset()

                setNextAudioJob(request, job)

                request.run {
                    setOnPreparedListener(preparedListenerHandler)
                    setOnCompletionListener(completionHandler)
                    prepareAsync()
                    isLooping = with(job) {
                        // Positive durations loop until the delayed loop start switches jobs, and
                        // DURATION_ENDLESS loops with no switch. A looping player does not report completion,
                        // so only non-looping jobs reach onCompletion.
                        durationSeconds > 0 || durationSeconds == AudioJob.DURATION_ENDLESS
                    }
                }
            }
        }.onFailure {
            // No playable job is left, so the volume keys are handed back to the normal music
            // controls.
            UserFacingAudioControlsHandler.setTargetStream(UserFacingAudioControlsHandler.TargetStream.MUSIC)
            Timber.d("Invalid audio job. Returning from audio loop.")
        }
    }

    /**
     * A process-wide singleton that keeps a weak reference to the current activity and sets its
     * volumeControlStream. All changes run on the main thread under one mutex, so they apply one
     * at a time.
     */
    object UserFacingAudioControlsHandler : CoroutineScope by GlobalScope {
        internal var activity: WeakReference<AppCompatActivity> = WeakReference(null)

        /**
         * Re-applies the target stream each time the activity resumes, and detaches itself when
         * that activity is destroyed.
         */
        private val observer = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                launchWithLock {
                    applyTargetStream(activity)
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                owner.lifecycle.removeObserver(this)
            }
        }

        internal val mutex = Mutex()

        internal var targetStream: TargetStream = TargetStream.AUDIO_SERVICE

        /**
         * Only stores the value. It reaches the activity on its next onResume, or when clear
         * applies it.
         */
        fun setTargetStream(t: TargetStream) {
            launchWithLock {
                Timber.d("Setting targetStream: ${t.name}")
                targetStream = t
            }
        }

        /**
         * Moves the lifecycle observer from the previous activity to the new one. The weak
         * reference keeps the handler from holding the activity alive.
         */
        fun setTargetActivity(ref: WeakReference<AppCompatActivity>) {
            launchWithLock {
                Timber.d("Connecting ${activity.get()} to UserFacingAudioControlsHandler")
                stopObserving(activity)
                activity.clear()
                activity = ref
                observe(activity)
            }
        }

        /**
         * Applies MUSIC to the activity before detaching, so the volume keys are restored even
         * while the activity stays in the foreground.
         */
        fun clear() {
            launchWithLock {
                Timber.d("Stopping UserFacingAudioControlsHandler, releasing: ${activity.get()}")

                targetStream = TargetStream.MUSIC
                applyTargetStream(activity)

                stopObserving(activity)
                activity.clear()
            }
        }

        /**
         * Does nothing and returns null when the activity has already been collected.
         */
        internal fun applyTargetStream(
            reference: WeakReference<AppCompatActivity>,
        ) = reference.get()?.run {
            Timber.d("Applying targetStream: ${targetStream.name}")
            volumeControlStream = targetStream.stream
        }

        internal fun observe(reference: WeakReference<AppCompatActivity>) {
            // Any exception from adding the observer is swallowed. A collected activity is
            // skipped.
            runCatching {
                reference.get()?.let { activity ->
                    activity.lifecycle.let { lifecycle ->
                        lifecycle.addObserver(observer)
                    }
                }
            }
        }

        internal fun stopObserving(reference: WeakReference<AppCompatActivity>) {
            runCatching {
                reference.get()?.let { activity ->
                    activity.lifecycle.let { lifecycle ->
                        lifecycle.removeObserver(observer)
                    }
                }
            }
        }

        /**
         * Every caller funnels through here, so each change runs on Dispatchers.Main while holding
         * the mutex.
         */
        private fun launchWithLock(action: suspend () -> Unit) {
            launch(Dispatchers.Main) {
                mutex.withLock {
                    action()
                }
            }
        }

        enum class TargetStream(val stream: Int) {
            MUSIC(AudioManager.STREAM_MUSIC),
            AUDIO_SERVICE(AudioManager.STREAM_MUSIC)
        }
    }

    /**
     * Holds the job most recently loaded into the player. It is replaced on every loop and never
     * cleared.
     */
    private class CurrentAudioJob {
        private var currentAudioJob: AudioJob? = null

        fun update(audioJob: AudioJob) {
            currentAudioJob = audioJob
        }

        fun getOrNull(): AudioJob? = currentAudioJob
    }

    /**
     * Only non-looping jobs reach this. Each completed job goes to doAfterEachAudioJob, but only
     * ONCE jobs start the next job; other non-looping jobs stop after the callback.
     */
    private inner class CompletionListenerHandler : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            val audioJob = currentAudioJob.getOrNull() ?: return

            Timber.d("Info: $audioJob did finish.")

            doAfterEachAudioJob(audioJob)

            if (AudioJob.ONCE == audioJob.durationSeconds) {
                Timber.d("Audiojob was marked as ONCE, starting new one.\nInfo: $audioJob")

                // Posting, rather than calling startAudioLoop directly, resets the player outside
                // its own completion callback.
                handler.post(startAudioLoopRunnable)
            }
        }
    }

    /**
     * Runs after each prepareAsync. Focus is requested again for every job, but the volume is set
     * only once per session, because VolumeProducer ignores calls until it is reset.
     */
    private inner class PreparedListenerHandler : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            val audioJob = currentAudioJob.getOrNull() ?: return

            Timber.d("Audio is prepared. Starting to play.\nInfo: $audioJob")

            focusManager.requestAudioFocus()
            volumeManager.configure(audioJob.overrideVolumePercent)

            mp?.start()

            // For example, a 30-second job starts the next loop after 30000 ms. The player keeps
            // looping the current job until then.
            if (0 < audioJob.durationSeconds) {
                Timber.d("New audio queued in = ${audioJob.durationSeconds * 1000}")
                handler.postDelayed(
                    startAudioLoopRunnable,
                    audioJob.durationSeconds * 1000L
                )
            }
        }
    }

    /**
     * On API 26 and later, a single AudioFocusRequest is built lazily and reused, so the request
     * that is abandoned is the same one that was requested. Older versions use the stream-based
     * calls with a null listener.
     */
    private inner class FocusManager {
        private var focusRequest: AudioFocusRequest? = null

        fun requestAudioFocus() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (focusRequest == null) {
                    focusRequest =
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                            .setAudioAttributes(audioAttributes)
                            .build()
                }

                focusRequest?.let { focusRequest ->
                    audioManager.requestAudioFocus(focusRequest)
                }
            } else {
                audioManager.requestAudioFocus(
                    null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        }

        fun resetAudioFocus() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest?.let { focusRequest ->
                    audioManager.abandonAudioFocusRequest(focusRequest)
                }
            } else {
                audioManager.abandonAudioFocus(null)
            }
        }
    }

    internal inner class VolumeManager {
        private val volumeProducer = VolumeProducer()
        /**
         * appVolume is the volume this service last set or accepted, and it is the baseline for
         * detecting user changes. resetVolume is the volume that reset restores. Both are read
         * when the AudioService is constructed.
         */
        private var appVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        private var resetVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        fun configure(overrideVolumePercent: Int) {
            with(Timber) {
                d("Volume override percent = $overrideVolumePercent")
            }

            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

            // Percentage of the stream's max volume, rounded, at least 1; USE_CALL_VOLUME keeps the
            // stream's current volume.
            val targetVolume = if (overrideVolumePercent == AudioJob.USE_CALL_VOLUME) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                else (overrideVolumePercent * maxVolume / 100f + .5).toInt().coerceAtLeast(1)

            Timber.d("Overriding audio volume to $targetVolume of $maxVolume")

            volumeProducer.produce(targetVolume) { volume ->
                runCatching {
                    Timber.d("Setting $volume volume, while targeting $targetVolume.")
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        volume,
                        0
                    )
                }
                // Updating appVolume after every step makes the observer see its own changes as
                // onSame, so they are not treated as user input.
                appVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            }
        }

        /**
         * Stops any ramp in progress and takes the user's new level as both the baseline and the
         * restore value, so reset keeps it.
         */
        fun onUserIncreasedVolume() {
            volumeProducer.stopProducing()

            appVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            resetVolume = appVolume
        }

        fun doOnVolumeChange(
            onDecrease: () -> Unit,
            onSame: () -> Unit,
            onIncrease: () -> Unit
        ) {
            with(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                when {
                    this < appVolume -> onDecrease()
                    this == appVolume -> onSame()
                    else -> onIncrease()
                }
            }
        }

        /**
         * Clears the once-only flag so the next session can set the volume again, then restores
         * resetVolume.
         */
        fun reset() {
            volumeProducer.reset()

            runCatching {
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    resetVolume,
                    0
                )
            }
        }

        internal inner class VolumeProducer : CoroutineScope by GlobalScope {
            /**
             * Set on the first produce call and cleared only by reset. This limits volume setup to
             * once per session and also blocks a new ramp after stopProducing.
             */
            private var producingIsDone = false
            private var volumeJob: Job? = null

            fun produce(targetVolume: Int, action: (Int) -> Unit) {
                Timber.d("VolumeProducer trying to run!")

                if (producingIsDone) {
                    Timber.d("VolumeProducer is already running or done, canceling call.")
                    return
                }

                producingIsDone = true

                when (val behaviour = volumeBehaviour) {
                    is Default -> {
                        Timber.d("Setting default volume behaviour.")
                        action(targetVolume)
                    }

                    is IncreaseSteadily -> {
                        // Example: target 10 over 4 seconds gives an increase of 2.5 per step. The
                        // steps 2.5, 5, 7.5 and 10 round to 3, 5, 8 and 10. The first step is
                        // applied immediately and the target is reached at the start of the fourth
                        // second.
                        val secondLimit = behaviour.durationInSeconds

                        // A non-positive duration would divide by zero or skip every step, so the
                        // target is applied at once instead.
                        if (secondLimit <= 0 || targetVolume <= 0) {
                            Timber.w("Invalid, cannot increase with 0 or less. Calling directly.")
                            action(targetVolume)
                            return
                        }

                        // Runs in GlobalScope and is not tied to any lifecycle; stopProducing is
                        // the only way to cancel it.
                        volumeJob = launch {
                            Timber.d("Volume will increase steadily for the next $secondLimit seconds.")
                            val increase = targetVolume.toFloat() / secondLimit

                            var current = 0f

                            repeat(secondLimit) {
                                // Each step runs on the main thread, where the observer also reads
                                // appVolume. The delay runs off that thread.
                                withContext(Dispatchers.Main) {
                                    current += increase

                                    // coerceAtMost keeps rounding from overshooting the target.
                                    action(current.roundToInt().coerceAtMost(targetVolume))
                                }
                                delay(1000L)
                            }
                        }
                    }
                }
            }

            fun reset() {
                Timber.d("Resetting VolumeProducer.")
                stopProducing()
                producingIsDone = false
            }

            /**
             * Cancels the ramp without clearing producingIsDone, so later onPrepared calls do not
             * start it again.
             */
            fun stopProducing() {
                volumeJob?.cancel()
                volumeJob = null
            }
        }
    }

    internal inner class VolumeObserver {
        /**
         * Observes all of Settings.System, including descendants, so any settings change triggers
         * a volume comparison; unchanged volumes end in onSame.
         */
        private val volumeChangeObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                volumeManager.doOnVolumeChange(
                    onDecrease = {
                        Timber.d("User decreased volume.")
                        doAfterUserDecreasedVolume()
                    },
                    onSame = {},
                    onIncrease = {
                        Timber.d("User increased volume.")
                        volumeManager.onUserIncreasedVolume()
                    }
                )
            }

            // Returning false means the observer is not notified of changes it makes itself.
            override fun deliverSelfNotifications(): Boolean {
                return false
            }
        }

        fun register() {
            // Registration and unregistration failures are only logged, so teardown and setup
            // continue.
            runCatching {
                Timber.d("Registering VolumeObserver")
                context.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI,
                    true,
                    volumeChangeObserver
                )
            }.onFailure { Timber.e(it) }
        }

        fun unregister() {
            runCatching {
                Timber.d("Unregistering VolumeObserver")
                context.contentResolver.unregisterContentObserver(volumeChangeObserver)
            }.onFailure { Timber.e(it) }
        }
    }
}
