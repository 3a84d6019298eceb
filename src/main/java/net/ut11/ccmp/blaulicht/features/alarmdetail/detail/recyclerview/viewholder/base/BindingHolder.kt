package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ViewHolder that keeps the row's view binding. Rows without content to fill leave bind as it is.
 */
abstract class BindingHolder<T, VB : ViewBinding>(val binding: VB) :
    RecyclerView.ViewHolder(binding.root) {

    open fun bind(data: T) {
    }
}
