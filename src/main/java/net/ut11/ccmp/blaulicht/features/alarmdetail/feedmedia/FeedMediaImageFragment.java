/*
 * Shows one image attachment with pinch zoom and lets the user share it. onCreateView reads the
 * attachment from the "media" argument and loads its URL into the image view with Glide while a
 * progress indicator shows. If the load fails, the image is swapped for an error text. The share
 * button starts a second Glide request for a bitmap. saveCompressedImage writes that bitmap as a
 * JPEG under the app's external pictures folder and turns it into a FileProvider content URI,
 * which share hands to the system chooser.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.BaseFragment;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.vh.FeedMediaImageFragmentViewHolder;
import net.ut11.ccmp.blaulicht.models.FeedAttachment;
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi;

public class FeedMediaImageFragment extends BaseFragment {
    private FeedAttachment mAttachment;
    private FeedMediaImageFragmentViewHolder mViewHolder;
    /**
     * Subfolder under the app's external pictures directory. Every share writes the same image.jpg
     * here, so each new share overwrites the previous file.
     */
    private final String DIR = "share";

    public FeedMediaImageFragment() {
    }

    /**
     * The attachment travels in the fragment arguments under "media", so a fragment recreated by
     * the system can still read it in onCreateView.
     */
    public static FeedMediaImageFragment newInstance(FeedAttachment attachment) {
        Bundle args = new Bundle();
        args.putParcelable("media", attachment);
        FeedMediaImageFragment fragment = new FeedMediaImageFragment();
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
        View view = inflater.inflate(R.layout.fragment_feed_media_image, container, false);

        // Precondition: the fragment was built through newInstance, so the "media" argument is
        // present.
        mAttachment = getArguments().getParcelable("media");

        mViewHolder = new FeedMediaImageFragmentViewHolder(view);
        // The progress indicator stays visible until one of the two listener callbacks below hides
        // it.
        mViewHolder.progress.setVisibility(View.VISIBLE);

        Glide.with(this).load(mAttachment.getAttachmentUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mViewHolder.progress.setVisibility(View.GONE);
                mViewHolder.ivFeedImage.setVisibility(View.GONE);
                mViewHolder.tvError.setVisibility(View.VISIBLE);
                // Returning false leaves Glide's default failure handling on the target in place.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mViewHolder.progress.setVisibility(View.GONE);

                // Zoom is attached only after a successful load. It starts at scale 1 and is
                // capped at 4x.
                PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(mViewHolder.ivFeedImage);
                photoViewAttacher.setScale(1);
                photoViewAttacher.setMaximumScale(4.0f);

                // Returning false lets Glide go on and place the drawable into the image view
                // itself.
                return false;
            }
        }).into(mViewHolder.ivFeedImage);

        // Sharing does not reuse the drawable on screen; it starts its own bitmap load.
        view.findViewById(R.id.action_share).setOnClickListener(v -> downloadImage());

        return view;
    }

    /**
     * Loads the attachment again as an ARGB_8888 bitmap bounded by a 1920x1920 target size. It
     * skips the memory cache and keeps only the source data in the disk cache, so a repeat share
     * need not download again. The decoded bitmap goes straight to saveCompressedImage. An
     * IOException while writing is recorded in Crashlytics and shown to the user as a short toast.
     */
    private void downloadImage() {
        Glide
                .with(this)
                .asBitmap()
                .load(mAttachment.getAttachmentUrl())
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .override(1920, 1920)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            saveCompressedImage(resource);
                        } catch (IOException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Toast.makeText(requireContext(), R.string.feed_image_share_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Speichert ein komprimiertes JPG in einem unsichtbaren Verzeichnis innerhalb der App, dann wird über einen sicherer FileProvider
     * die Bild-URL direkt für das Sharing Menu freigegeben.
     */
    private void saveCompressedImage(Bitmap resource) throws IOException {
        // getExternalFilesDir needs no storage permission, and its contents are removed with the
        // app. The FileProvider path configuration must cover this share folder, or getUriForFile
        // throws IllegalArgumentException.
        File dir = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), DIR);
        // The mkdirs result is ignored; on repeat shares the folder already exists.
        dir.mkdirs();
        File file = new File(dir, "image.jpg");
        OutputStream fOut = new FileOutputStream(file);
        // JPEG quality 90 of 100 keeps the file small while staying close to the source.
        resource.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
        fOut.flush();
        fOut.close();
        // The authority is the package name plus ".fileprovider" and has to match the provider
        // declared for the app.
        String authority = requireContext().getPackageName() + ".fileprovider";
        Uri contentUri = FileProvider.getUriForFile(requireContext(), authority, file);
        share(contentUri);
    }

    private void share(Uri contentUri) {
        // The read-URI grant lets the chosen receiving app open the content URI without any file
        // permission. The null argument leaves the chooser without a custom title.
        startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND)
                        .setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, contentUri)
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
    }
}
