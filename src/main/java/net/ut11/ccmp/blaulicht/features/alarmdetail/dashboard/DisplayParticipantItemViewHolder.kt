/*
 * Sealed base for the list's holders, so a when over them can be exhaustive.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

sealed class DisplayParticipantItemViewHolder(binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root)
