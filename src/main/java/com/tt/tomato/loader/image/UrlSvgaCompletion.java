/*
 * Parse callback for SVGA files loaded by URL. On success it shows the view and plays the video
 * item, wrapping it with the dynamic entity when one is set. On error it logs the URL and hides
 * the view. The caller sets the package-visible fields before parsing ends, and url must be
 * non-null because onError calls toString on it.
 */
package com.tt.tomato.loader.image;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.util.LogUtil;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

class UrlSvgaCompletion implements SVGAParser.ParseCompletion {

    URL url;
    SVGAImageView imageView;
    SVGADynamicEntity dynamicEntity;

    @Override
    public void onError() {
        LogUtil.logError("ImageLoader", "loadSvgaFromUrl " + url.toString() + " error");
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);

            if (dynamicEntity == null) {
                imageView.setVideoItem(videoItem);
            } else {
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                imageView.setImageDrawable(drawable);
            }

            imageView.startAnimation();
        }
    }
}
