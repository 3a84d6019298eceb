/*
 * Draws a three-ring marker on a Google map and, when given a lifecycle, pulses the ring radii
 * with an animator tied to that lifecycle. It also toggles the my-location layer only while a
 * location permission is held. The circles are added at once with fixed radii. The animator is
 * made at call time but set up and started only in onCreate, then paused, resumed and ended with
 * the lifecycle.
 */
package net.ut11.ccmp.blaulicht.utils.ext

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.animation.Animation
import androidx.annotation.ColorInt
import androidx.core.app.ActivityCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

fun GoogleMap.addPulseAnimation(
    latLng: LatLng,
    @ColorInt color: Int,
    lifecycle: Lifecycle?
) {
    // The outer ring is darkened 30% toward black and the middle ring 15%, while the inner dot
    // keeps the given color.
    val outerColor = ColorUtils.blendARGB(color, Color.BLACK, 0.3f)
    val innerColor = ColorUtils.blendARGB(color, Color.BLACK, 0.15f)

    val circleOptions1 = CircleOptions()
        .center(latLng)
        .radius(30.0)
        .strokeWidth(15f)
        .strokeColor(outerColor)
        .clickable(false)

    val circleOptions2 = CircleOptions()
        .center(latLng)
        .radius(20.0)
        .strokeWidth(10f)
        .strokeColor(innerColor)
        .clickable(false)

    val circleOptions3 = CircleOptions()
        .center(latLng)
        .radius(10.0)
        .strokeWidth(10f)
        .fillColor(color)
        .strokeColor(color)
        .clickable(false)

    // The circles start at 30, 20 and 10 metres, and keep these radii when no animation runs.
    val circle1 = addCircle(circleOptions1)
    val circle2 = addCircle(circleOptions2)
    val circle3 = addCircle(circleOptions3)
    if (lifecycle != null) {
        // With no lifecycle or below API 33, no animator is made and the rings stay static.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Each step sets the inner radius to the value and keeps gaps of 10, so at 25 the
            // rings are 45, 35 and 25.
            val valueAnimator = ValueAnimator.ofInt(10, 25)
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                // addObserver replays the events it missed, so onCreate still starts the pulse
                // when the lifecycle is already created.
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    var lastValue = 0.0
                    valueAnimator.addUpdateListener {
                        if (it.animatedValue == lastValue) return@addUpdateListener // Don't fire
                        lastValue = (it.animatedValue as Int).toDouble()
                        circle1.radius = lastValue + 20
                        circle2.radius = lastValue + 10
                        circle3.radius = lastValue
                    }

                    // Set duration and repeat mode
                    valueAnimator.duration = 1000
                    // Reverse mode with infinite repeats swings the value from 10 to 25 in one
                    // second and back, without end.
                    valueAnimator.repeatMode = ValueAnimator.REVERSE
                    valueAnimator.repeatCount = Animation.INFINITE

                    Timber.d("Starting Pulse")
                    valueAnimator.start()
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    Timber.d("Resuming Pulse")
                    valueAnimator.resume()
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    Timber.d("Pausing Pulse")
                    try {
                        valueAnimator.pause()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    Timber.d("Ending Pulse")
                    try {
                        valueAnimator.end()
                        // Removing the observer after ending stops later events from reaching the
                        // finished animator.
                        owner.lifecycle.removeObserver(this)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            })
        }
    }
}

fun GoogleMap.setUserLocationEnabled(context: Context, show: Boolean) {
    // If neither location permission is granted the call changes nothing, and the layer keeps its
    // last state.
    if (
        ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        || ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        // Set the map to show the user's location.
        isMyLocationEnabled = show
    }
}
