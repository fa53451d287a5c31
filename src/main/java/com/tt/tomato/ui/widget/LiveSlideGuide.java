/*
 * Inflates a layout into this FrameLayout, decodes an SVGA animation from the assets and plays it
 * in the inflated image view once decoding completes. Decoding runs through a callback, so release
 * may happen before it arrives. Call release when the guide is no longer needed; it stops, clears
 * and drops the view, and a second call does nothing.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;

public class LiveSlideGuide extends FrameLayout {

    private SVGAImageView svgaView;

    public LiveSlideGuide(@NonNull Context context) {
        this(context, null);
    }

    public LiveSlideGuide(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSlideGuide(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = View.inflate(context, R.layout.live_slide_guide, this);
        svgaView = root.findViewById(R.id.live_slide_guide_siv_anim);
        ImageLoader.loadSvgaFromAssets("svga/lsg.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The field is null once release has run, so a late decode result is ignored
                // instead of restarting a released view.
                if (svgaView != null) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }
            }

            @Override
            public void onError() {
                // nothing
            }
        });
    }

    /**
     * Nulling the field lets the null check here and in onComplete skip any later work.
     */
    public void release() {
        if (svgaView != null) {
            svgaView.stopAnimation();
            svgaView.clear();
            svgaView = null;
        }
    }
}
