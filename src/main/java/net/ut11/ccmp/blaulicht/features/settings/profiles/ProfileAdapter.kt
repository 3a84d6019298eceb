package net.ut11.ccmp.blaulicht.features.settings.profiles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import net.ut11.ccmp.blaulicht.databinding.ItemProfilesProfileBinding

/**
 * Lists the alarm profiles; a tap on a row hands its uid to the actions.
 */
class ProfileAdapter(
    private val actions: ProfileViewHolderActions
) : ListAdapter<ProfileDisplayData, ProfileViewHolder>(ProfileDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = ItemProfilesProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding, actions)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows match by id; any change of name or groups rebinds the row.
     */
    private class ProfileDiffUtil : DiffUtil.ItemCallback<ProfileDisplayData>() {
        override fun areItemsTheSame(oldItem: ProfileDisplayData, newItem: ProfileDisplayData): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ProfileDisplayData, newItem: ProfileDisplayData): Boolean {
            return oldItem == newItem
        }
    }
}
