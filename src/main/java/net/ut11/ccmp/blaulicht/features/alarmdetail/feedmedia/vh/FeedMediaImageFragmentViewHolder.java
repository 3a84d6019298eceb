/*
 * Holds the error text, progress bar and image view of a feed image layout, each looked up once by
 * id so callers reuse the references instead of searching again.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ut11.ccmp.blaulicht.R;

public class FeedMediaImageFragmentViewHolder {
    public final TextView tvError;
    public final ProgressBar progress;
    public final ImageView ivFeedImage;

    public FeedMediaImageFragmentViewHolder(View view) {
        tvError = view.findViewById(R.id.tvError);
        progress = view.findViewById(R.id.progress);
        ivFeedImage = view.findViewById(R.id.ivFeedImage);
    }
}
