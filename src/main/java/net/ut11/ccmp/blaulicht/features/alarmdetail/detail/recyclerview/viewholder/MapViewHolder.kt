/*
 * Shows an alarm location on an embedded Google map, with an optional address line, a pulse
 * animation and point-of-interest markers whose icons load through Glide. bind shows a progress
 * view until getMapAsync hands over the map. It then clears and restyles the map, centres the
 * camera and starts one bitmap request for each distinct icon URL. Markers are added on the UI
 * thread and checked against a bind counter, so icon loads that finish after a rebind add nothing.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailMapBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.getActivity
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.MapData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder
import net.ut11.ccmp.blaulicht.models.PointOfInterest
import net.ut11.ccmp.blaulicht.utils.ext.addPulseAnimation
import net.ut11.ccmp.blaulicht.utils.ext.setUserLocationEnabled
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils
import timber.log.Timber

class MapViewHolder(binding: ItemAlarmDetailMapBinding, private val glideRequestManager: RequestManager) :
    BindingHolder<MapData, ItemAlarmDetailMapBinding>(binding) {

    /**
     * Goes up on every bind; each bind captures its own value so that late callbacks can tell when
     * they are stale.
     */
    private var bindGeneration = 0

    override fun bind(data: MapData) {
        // Example: the first bind captures 1 and a rebind sets the field to 2, so icon callbacks
        // from the first bind see 1 != 2 and stop adding markers.
        val generation = ++bindGeneration
        binding.llProgress.isVisible = true
        binding.mapLayout.isVisible = false
        binding.mapLayout.createIfNecessary(binding.map, null)
        binding.tvAddress1.isVisible = data.address != null
        binding.tvAddress1.text = data.address

        binding.map.getMapAsync { googleMap ->
            binding.mapLayout.isVisible = true
            binding.llProgress.isVisible = false
            val context = binding.root.context
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_style))
            // A recycled holder reuses the same map, so markers and shapes from the previous data
            // are removed first.
            googleMap.clear()
            googleMap.setOnMapClickListener { IntentUtils.showMaps(context, data.location) }
            googleMap.setUserLocationEnabled(itemView.context, false)

            googleMap.addPulseAnimation(data.location, ContextCompat.getColor(itemView.context, data.typeColor), binding.root.findViewTreeLifecycleOwner()?.lifecycle)
            // Zoom level 15 centred on the alarm location.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(data.location, 15f))

            // Grouping cuts the icon loads to one per distinct URL: five POIs that share two URLs
            // start two requests, and each request marks its group with a single descriptor.
            data.pois
                .groupBy { it.iconUrl }
                .forEach { (url, pois) ->
                    glideRequestManager
                        .asBitmap()
                        .load(url)
                        .addListener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                Timber.d("Error loading icon $e")
                                // Returning true marks the failure as handled; the POIs of that
                                // group get no markers.
                                return true
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                BitmapDescriptorFactory.fromBitmap(resource)
                                    .also { icon ->
                                        val activity = context.getActivity() ?: return@also
                                        // GoogleMap calls must run on the main thread, so adding
                                        // markers is posted there.
                                        activity.runOnUiThread {
                                            for (poi in pois) {
                                                // Stops adding markers once the activity is
                                                // finishing or the holder has been rebound.
                                                if (activity.isFinishing || generation != bindGeneration) break
                                                // Markers are flat and use the POI's fractional
                                                // anchor when one can be computed, or the default
                                                // anchor otherwise.
                                                googleMap.addMarker(
                                                    MarkerOptions()
                                                        .position(LatLng(poi.coordinates.lat, poi.coordinates.lon))
                                                        .apply { poi.evaluateAnchor()?.let { anchor(it.u, it.v) } }
                                                        .icon(icon)
                                                        .flat(true)
                                                )
                                            }
                                        }
                                    }
                                // Returns true, so this listener counts as having handled the
                                // result.
                                return true
                            }
                        })
                        .submit()
                }
        }
    }

    /**
     * Turns a pixel anchor into fractions of the icon size: an anchor of (16, 32) on a 32x32 icon
     * gives (0.5, 1.0), the bottom centre. It is null when the anchor or size is missing or either
     * dimension is zero, which avoids a division by zero.
     */
    private fun PointOfInterest.evaluateAnchor() =
        if (iconAnchor != null && iconSize != null && iconSize.width != 0 && iconSize.height != 0)
            Anchor(
                iconAnchor.x.toFloat() / iconSize.width,
                iconAnchor.y.toFloat() / iconSize.height
            )
        else null

    /**
     * Fractional anchor values passed to MarkerOptions.anchor, where u runs across the width and v
     * down the height.
     */
    private data class Anchor(
        val u: Float,
        val v: Float
    )
}
