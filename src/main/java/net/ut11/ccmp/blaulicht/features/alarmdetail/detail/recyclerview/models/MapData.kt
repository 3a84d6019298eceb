/*
 * Map row model whose data-class equality compares location, address, pois and typeColor when
 * diffing.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

import com.google.android.gms.maps.model.LatLng
import net.ut11.ccmp.blaulicht.models.PointOfInterest

data class MapData(
    val location: LatLng,
    val address: String? = null,
    val pois: List<PointOfInterest>,
    val typeColor: Int
) : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = DiffAble.MAP
}
