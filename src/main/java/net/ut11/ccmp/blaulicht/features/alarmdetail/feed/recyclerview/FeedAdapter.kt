/*
 * Binds a list of FeedAdapterData to RecyclerView rows, one FeedViewHolder per row. ListAdapter
 * diffs each submitted list on a background thread through FeedDiffUtil and calls onBindViewHolder
 * only for rows that changed. Every holder shares the RequestManager given to the adapter, so all
 * preview loads go through it. bind rebuilds the whole row each time: alignment, author, relative
 * time, linked text, and the media block.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed.recyclerview

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailFeedEntryBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.getActivity
import net.ut11.ccmp.blaulicht.extensionfunctions.initializeLinks
import net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.FeedMediaActivity
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtDate
import timber.log.Timber
import java.text.ParseException

/**
 * The chat entries of an alarm. Own entries stand at the end side, the others at the start side.
 * An attachment shows its preview, loaded with the entry's basic auth, and a tap opens it in
 * FeedMediaActivity.
 */
class FeedAdapter(
    private val glideRequestManager: RequestManager
) : ListAdapter<FeedAdapterData, FeedAdapter.FeedViewHolder>(FeedDiffUtil) {

    /**
     * The binding is inflated with attachToParent false because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder =
        FeedViewHolder(
            ItemAlarmDetailFeedEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            glideRequestManager
        )

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class FeedViewHolder(
        private val binding: ItemAlarmDetailFeedEntryBinding,
        private val glideRequestManager: RequestManager
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: FeedAdapterData) = with(binding) {
            val item = data.feedItem

            (llMessageContainer.layoutParams as? FrameLayout.LayoutParams)?.let {
                it.gravity = if (data.isOwn) Gravity.END else Gravity.START
                llMessageContainer.layoutParams = it
            }

            tvAuthor.text = item.author?.nameToDisplay

            try {
                // A creation time ahead of the device clock is shown as now.
                BlaulichtDate.getUtcDate(item.createdAt)?.let {
                    // For example, a createdAt three minutes after the device clock becomes the
                    // current millis, so the label never shows a future time.
                    tvDate.setReferenceTime(it.time.coerceAtMost(System.currentTimeMillis()))
                }
            } catch (e: ParseException) {
                // On a parse failure, or when getUtcDate gives null, tvDate keeps whatever
                // reference time it already had.
                Timber.e(e)
            }

            // Visibility is set in both branches because a recycled row may hold other data.
            if (item.text.isNullOrEmpty()) {
                tvFeedText.isVisible = false
            } else {
                tvFeedText.gatherLinksForText(item.text)
                tvFeedText.isVisible = true
                tvFeedText.context.getActivity()?.let { tvFeedText.initializeLinks(it) }
            }

            val attachment = item.attachment
            // With no previewUrl, the full attachmentUrl is loaded as the preview. A row shows
            // media only when one of the two is present.
            val previewUrl = attachment?.previewUrl ?: attachment?.attachmentUrl
            if (attachment == null || previewUrl == null) {
                // Clearing cancels any pending load for this view, so a recycled row cannot later
                // show the previous entry's image.
                glideRequestManager.clear(ivFeedImage)
                vgMedia.isVisible = false
                // This drops the old listener, so the hidden view holds no click action that opens
                // the former entry's attachment.
                vgMedia.setOnClickListener(null)
                return@with
            }

            vgMedia.isVisible = true
            // Only the exact type string "video" shows the play overlay. Any other type shows just
            // the preview.
            ivPlayButton.isVisible = attachment.type == "video"
            // The spinner shows until one of the listener callbacks below hides it.
            progress.isVisible = true
            glideRequestManager
                .load(
                    GlideUrl(
                        previewUrl,
                        LazyHeaders.Builder().addHeader("Authorization", data.basicAuth).build()
                    )
                )
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves the failure to Glide's own handling on ivFeedImage.
                    // The listener only hides the spinner.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Timber.d("Error loading feed image $e")
                        progress.isVisible = false
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        progress.isVisible = false
                        // False lets Glide put the drawable into ivFeedImage.
                        return false
                    }
                })
                .into(ivFeedImage)

            vgMedia.setOnClickListener {
                // The click captures the attachment of this bind, and the next bind of this row
                // replaces the listener.
                it.context.startActivity(FeedMediaActivity.newIntent(it.context, attachment))
            }
        }
    }

    private object FeedDiffUtil : DiffUtil.ItemCallback<FeedAdapterData>() {
        /**
         * Rows with the same feed item id count as one entry, so a change to it rebinds that row
         * in place instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: FeedAdapterData, newItem: FeedAdapterData): Boolean =
            oldItem.feedItem.id == newItem.feedItem.id

        override fun areContentsTheSame(oldItem: FeedAdapterData, newItem: FeedAdapterData): Boolean =
            oldItem == newItem
    }
}
