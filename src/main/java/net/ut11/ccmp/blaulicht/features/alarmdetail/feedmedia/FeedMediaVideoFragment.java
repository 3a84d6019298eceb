/*
 * Plays one video attachment in a VideoView with standard media controls. onCreateView reads the
 * attachment from the "media" argument. It builds an HTTP Basic Authorization header from the
 * current app user's msisdn and token and passes it, together with the attachment URL, to the
 * video view. Playback starts on its own once the media player reports that it is prepared.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.BaseFragment;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.vh.FeedMediaVideoFragmentViewHolder;
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;
import net.ut11.ccmp.blaulicht.models.FeedAttachment;
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi;

import okhttp3.Credentials;

public class FeedMediaVideoFragment extends BaseFragment {
    private static final String TAG = "FeedMediaVideoFragment";

    private FeedAttachment mAttachment;
    private FeedMediaVideoFragmentViewHolder mViewHolder;

    public FeedMediaVideoFragment() {
    }

    /**
     * The attachment goes into the fragment arguments under "media", the key that onCreateView
     * reads back.
     */
    public static FeedMediaVideoFragment newInstance(FeedAttachment attachment) {
        Bundle args = new Bundle();
        args.putParcelable("media", attachment);
        FeedMediaVideoFragment fragment = new FeedMediaVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public SystemUi getSystemMode() {
        return new SystemUi(R.attr.colorPrimaryDark, R.attr.colorSurface, false, null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_media_video, container, false);

        mAttachment = getArguments().getParcelable("media");
        mViewHolder = new FeedMediaVideoFragmentViewHolder(view);

        // The controller is anchored to the video view, so its play, pause and seek controls
        // appear over the video.
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(mViewHolder.videoView);

        mViewHolder.videoView.setMediaController(mediaController);
        AppUser snapshot = AppUser.getSnapshot();
        // Credentials.basic joins msisdn and token with a colon, Base64-encodes the result and
        // prefixes "Basic ". This way the stream request carries the logged-in user's credentials.
        String authToken = Credentials.basic(snapshot.getMsisdn(), snapshot.getToken());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authToken);
        // The headers go along with the URI so the player sends them on its own HTTP requests for
        // the stream.
        mViewHolder.videoView.setVideoURI(Uri.parse(mAttachment.getAttachmentUrl()), headers);
        // Preparation in VideoView runs asynchronously, so setting the listener right after the
        // URI still catches the prepared callback.
        mViewHolder.videoView.setOnPreparedListener(mOnPreparedListener);

        return view;
    }

    /**
     * Starts playback through the view instead of the raw MediaPlayer, so the VideoView's own
     * playback state and attached controller stay in sync.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mViewHolder.videoView.start();
        }
    };
}
