/*
 * Nests the MapView's state and the frame layout's own state in one Bundle under separate keys,
 * and unpacks both on restore. Restoring is what runs the map's onCreate, onStart and onResume. A
 * flag makes every later call do nothing.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.MapView

/**
 * Hosts a MapView as its first child, creates it once and saves and restores its state.
 */
class MapListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var created = false

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // The first child must be a MapView, or this cast throws.
        val child: MapView = getChildAt(0) as MapView
        child.onSaveInstanceState(Bundle().also { bundle.putParcelable("map", it) })
        bundle.putParcelable("parent", super.onSaveInstanceState())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A null state returns here, before the map is created.
        val bundle = state as Bundle? ?: return
        val child: MapView = getChildAt(0) as MapView
        val parcel = bundle.getParcelable<Bundle>("map")
        createIfNecessary(child, parcel)
        super.onRestoreInstanceState(bundle.getParcelable("parent"))
    }

    /**
     * The flag is set right after onCreate, so any later call skips all three lifecycle calls,
     * even with a different bundle.
     */
    fun createIfNecessary(mapView: MapView, bundle: Bundle?) {
        if (created) return
        mapView.onCreate(bundle)
        created = true
        mapView.onStart()
        mapView.onResume()
    }
}
