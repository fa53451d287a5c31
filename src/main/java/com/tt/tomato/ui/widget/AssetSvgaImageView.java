/*
 * Plays queued SVGA assets one at a time inside this view, each for a single loop. enqueue appends
 * a name, and when the view is idle it starts from index 0; loadCurrent parses the asset with this
 * view as the ParseCompletion. onComplete installs the drawable and starts it. The SVGACallback
 * onFinished then either loads the next item or, after the last one, notifies the listener,
 * empties the queue and hides the view. Parse errors go through onFinished as well, and isPlaying
 * gates starting playback and the listener callbacks.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.loader.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AssetSvgaImageView extends SVGAImageView implements SVGACallback, SVGAParser.ParseCompletion {
    /**
     * Entries stay in the list until the whole queue finishes or reset runs, so items that have
     * already played still count as present.
     */
    private List<String> urls;
    private int currentIndex;
    /**
     * True from the first enqueue until the queue drains or reset runs.
     */
    private boolean isPlaying;
    private OnAssetSvgaListener listener;
    /**
     * When false, onTouchEvent consumes every touch without passing it to the superclass.
     */
    private boolean touchEnabled = true;
    private LifecycleOwner lifecycleOwner;

    public AssetSvgaImageView(Context context) {
        this(context, null);
    }

    public AssetSvgaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetSvgaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One loop per item means onFinished fires once for each entry.
        this.setLoops(1);
        urls = new ArrayList<>();
        setCallback(this);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void enqueue(String url) {
        urls.add(url);
        // When something is already playing, the new item just waits; onFinished reaches it in
        // turn.
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        currentIndex = 0;
        loadCurrent();
    }

    /**
     * Linear scan with equals over every entry still in the list, including ones already played.
     */
    public void enqueueIfAbsent(String url) {
        for (String str : urls) {
            if (str.equals(url)) {
                return;
            }
        }
        enqueue(url);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        // 禁用触摸时直接消费事件
        if (!touchEnabled) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onError() {
        // A parse failure notifies the listener and then skips to the next item through
        // onFinished.
        if (listener != null) {
            listener.onError();
        }
        onFinished();
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
        // onFinished sets GONE after the last item, so a newly parsed item makes the view visible
        // again.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        // The isPlaying check drops parse results that arrive after reset; the isAnimating check
        // keeps a running animation from being replaced.
        if (!isAnimating() && isPlaying) {
            setImageDrawable(new SVGADrawable(svgaVideoEntity));
            startAnimation();
        }
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        // Example with [a, b]: at index 0, 0 < 1, so onItemFinished fires and b loads; at index 1,
        // onAllFinished fires and the queue clears.
        int size = urls.size();
        if (currentIndex < size - 1) {
            if (isPlaying && listener != null) {
                listener.onItemFinished();
            }
            currentIndex++;
            loadCurrent();
        } else {
            if (isPlaying && listener != null) {
                listener.onAllFinished();
            }
            isPlaying = false;
            urls.clear();
            currentIndex = 0;
            setVisibility(GONE);
        }
    }

    @Override
    public void onRepeat() {

    }

    public void setOnAssetSvgaListener(OnAssetSvgaListener listener) {
        this.listener = listener;
    }

    private void loadCurrent() {
        String asset = urls.get(currentIndex);
        ImageLoader.loadSvgaFromAssets(asset, this);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void reset() {
        // Clearing isPlaying first means a parse still in flight will not start playback when
        // onComplete arrives.
        isPlaying = false;
        if (isAnimating()) {
            stopAnimation();
        }
        urls.clear();
        currentIndex = 0;
        setVisibility(GONE);
    }

    public interface OnAssetSvgaListener {
        void onItemFinished();

        void onAllFinished();

        void onError();
    }
}
