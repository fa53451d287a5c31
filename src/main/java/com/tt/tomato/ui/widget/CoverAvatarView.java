package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;

import org.jetbrains.annotations.NotNull;

/**
 * A round avatar with an SVGA animation over it (e.g. the ring of a user who is live). The
 * avatar fills the view less a margin of a tenth of its size on each side; the animation fills
 * the whole view.
 */
public class CoverAvatarView extends FrameLayout {

    private final ImageView avatarImage;
    private final SVGAImageView svgaView;

    public CoverAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public CoverAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarImage = new AppCompatImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        svgaView = new SVGAImageView(context);
        svgaView.setVisibility(GONE);
        addView(svgaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams lp = (LayoutParams) avatarImage.getLayoutParams();
        lp.setMargins(w / 10, h / 10, w / 10, h / 10);
        avatarImage.setLayoutParams(lp);
    }

    public void setImage(String url) {
        ImageLoader.loadCircle(getContext(), url, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default, avatarImage);
    }

    /**
     * Plays the SVGA animation of this assets path over the avatar, in a loop.
     */
    public void loadSvga(String assetPath) {
        ImageLoader.loadSvgaFromAssets(assetPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                svgaView.setVisibility(VISIBLE);
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                svgaView.setVisibility(GONE);
            }
        });
    }

    public void setSvgaVisibility(int visibility) {
        svgaView.setVisibility(visibility);
    }
}
