/*
 * Looks up the video view of a feed video layout once by id and keeps the reference for callers.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.vh;

import android.view.View;
import android.widget.VideoView;

import net.ut11.ccmp.blaulicht.R;

public class FeedMediaVideoFragmentViewHolder {
    public final VideoView videoView;

    public FeedMediaVideoFragmentViewHolder(View view) {
        videoView = view.findViewById(R.id.videoView);
    }
}
