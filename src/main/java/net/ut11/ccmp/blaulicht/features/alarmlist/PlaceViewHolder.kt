/*
 * Wraps the inflated layout root and has no bind method, so nothing changes per item.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.databinding.ItemPlaceHolderBinding

class PlaceViewHolder(binding: ItemPlaceHolderBinding) :
    RecyclerView.ViewHolder(binding.root)
