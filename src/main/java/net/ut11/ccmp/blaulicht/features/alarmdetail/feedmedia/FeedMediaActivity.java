/*
 * Shows a single feed attachment full screen. newIntent packs the attachment under the "media"
 * extra, and createFragment reads it back to pick an image or video fragment by the attachment's
 * type string. If the extra is missing, the case is recorded in Crashlytics and the activity
 * finishes.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.AndroidEntryPoint;

import net.ut11.ccmp.blaulicht.models.FeedAttachment;

@AndroidEntryPoint
public class FeedMediaActivity extends Hilt_FeedMediaActivity {
    public static Intent newIntent(Context context, FeedAttachment media) {
        Intent intent = new Intent(context, FeedMediaActivity.class);
        // The cast selects the Parcelable putExtra overload, which matches the
        // getParcelableExtra("media") read in createFragment.
        intent.putExtra("media", (Parcelable) media);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested ahead of super.onCreate because window features must be requested before any
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        hideToolbar();
    }

    @Override
    public Fragment createFragment() {
        FeedAttachment attachment = getIntent().getParcelableExtra("media");
        if (attachment != null) {
            // Matching is exact and case-sensitive. "image" gives the zoomable image fragment and
            // "video" the video fragment; any other type falls through to the null return.
            if (attachment.getType().equals("image"))
                return FeedMediaImageFragment.newInstance(attachment);
            if (attachment.getType().equals("video"))
                return FeedMediaVideoFragment.newInstance(attachment);
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Attachment is null"));
            finish();
        }
        return null;
    }
}
