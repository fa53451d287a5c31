/*
 * Stacks two full-size images: a centre-cropped avatar and, added after it so it draws on top, a
 * cover scaled to fit. Callers set the cover first and then load the avatar. setCoverResource
 * empties the avatar, so an earlier image does not show under a new cover before loadAvatar fills
 * it.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;

/**
 * A round avatar under a cover image that shows its rank (a numbered frame, or an empty seat when
 * no avatar is loaded).
 */
public class NumAvatarView extends FrameLayout {

    private final ImageView avatarImage;
    private final ImageView coverImage;

    public NumAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public NumAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarImage = new AppCompatImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverImage = new AppCompatImageView(context);
        // FIT_CENTER keeps the whole cover visible at its own aspect ratio, unlike the cropped
        // avatar under it.
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the cover and clears the avatar, which loadAvatar then fills again.
     */
    public void setCoverResource(@DrawableRes int resId) {
        coverImage.setImageResource(resId);
        avatarImage.setImageDrawable(null);
    }

    public void loadAvatar(String url) {
        // ImageLoader loads the url as a circle into the avatar, with the default avatar drawable
        // passed for both of its drawable arguments.
        ImageLoader.loadCircle(getContext(), url, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default, avatarImage);
    }
}
