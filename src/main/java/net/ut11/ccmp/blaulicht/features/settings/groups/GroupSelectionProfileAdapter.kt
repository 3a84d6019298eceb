/*
 * Shows a list of GroupSelectionDisplayData rows in a RecyclerView. ListAdapter diffs each newly
 * submitted list against the current one using the nested callback, and only changed rows are
 * rebound. Each row gets its own inflated binding and a view holder. Every holder shares the
 * single actions object given to the constructor, and binding just hands the row's item to its
 * holder.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import net.ut11.ccmp.blaulicht.databinding.ItemGroupSelectionProfileBinding

/**
 * Lists each customer as a header row followed by its groups as checkbox rows.
 */
class GroupSelectionProfileAdapter(
    private val actions: GroupSelectionProfileViewHolderActions
) : ListAdapter<GroupSelectionDisplayData, GroupSelectionProfileViewHolder>(GroupSelectionDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupSelectionProfileViewHolder {
        // attachToParent is false because RecyclerView adds the view itself; passing parent still
        // gives the root its layout params.
        val binding = ItemGroupSelectionProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupSelectionProfileViewHolder(binding, actions)
    }

    override fun onBindViewHolder(holder: GroupSelectionProfileViewHolder, position: Int) {
        // getItem reads from the list most recently submitted and diffed, not from any list the
        // caller still holds.
        holder.bind(getItem(position))
    }

    /**
     * Rows match by id; a changed check or taken flag rebinds the row.
     */
    private class GroupSelectionDiffUtil : DiffUtil.ItemCallback<GroupSelectionDisplayData>() {
        override fun areItemsTheSame(oldItem: GroupSelectionDisplayData, newItem: GroupSelectionDisplayData): Boolean {
            // Matching on id lets an item whose fields changed count as the same row, so it is
            // updated in place rather than removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: GroupSelectionDisplayData, newItem: GroupSelectionDisplayData): Boolean {
            // Uses GroupSelectionDisplayData's equals; only when it returns false for rows with
            // the same id is the row rebound.
            return oldItem == newItem
        }
    }
}
