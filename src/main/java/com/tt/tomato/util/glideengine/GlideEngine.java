/*
 * Adapts PictureSelector's ImageEngine to Glide, and each method starts a Glide request tied to
 * the given context. The plain, folder and grid loads put the picture straight into an ImageView,
 * with folder and grid decoded at a fixed size and center-cropped. The preview load decodes a
 * bitmap itself so it can pick between the ImageView and the long-image view and drive the loading
 * callback. The one instance that getInstance returns holds no state.
 */
package com.tt.tomato.util.glideengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine: its previews, folders and grid cells load through Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first getInstance call.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        // The check outside the lock lets later calls skip synchronization, and the second check
        // under the lock means two threads racing on the first call still create only one engine.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide decodes to the view's size and replaces any earlier request made on the same view.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview: an image more than three times as tall as wide shows in the scrolling long
     * image view, any other in imageView.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The loading indicator shows before the request starts, and both the success and failure
        // callbacks below hide it again.
        if (callback != null) callback.onShowLoading();
        // asBitmap with a no-argument CustomTarget delivers the decoded pixels at original size
        // instead of binding them to one view, so the dimensions can be checked before choosing
        // where to show them.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.onHideLoading();
                // For example, a 1000x3001 bitmap counts as long because 3001 > 3000, while
                // 1000x3000 does not; with no long view every image goes to imageView.
                boolean longImage = longImageView != null && resource.getHeight() > resource.getWidth() * 3;
                if (longImage) {
                    // Each branch hides one view and shows the other, so exactly one of them
                    // displays the bitmap.
                    imageView.setVisibility(View.GONE);
                    longImageView.setVisibility(View.VISIBLE);
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    if (longImageView != null) longImageView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) callback.onHideLoading();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // A fixed 180 by 180 px decode, cropped to fill, keeps folder covers the same small size
        // whatever the view measures.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Same as folder covers, but 200 by 200 px for grid cells.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
