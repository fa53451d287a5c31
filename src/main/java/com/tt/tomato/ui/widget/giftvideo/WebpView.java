/*
 * Plays a queue of animated WebP images one at a time, each in a full-size child image view.
 * enqueue shows an entry at once when no child is attached, and otherwise appends it to
 * pendingQueue, so having a child means busy. playWebp loads the downloaded local copy if one
 * exists, or else loads the URL and starts a background download. When the image is ready, a
 * delayed countdown message is posted. On that message, resetView removes the child and plays the
 * next entry. When the queue is empty, or after release, the listener gets onComplete.
 */
package com.tt.tomato.ui.widget.giftvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.integration.webp.decoder.WebpFrameCacheStrategy;
import com.bumptech.glide.integration.webp.decoder.WebpFrameLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.en.download.dl.Download;
import com.en.download.util.DownloadFileUtil;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.util.FileProvider7;
import com.tt.tomato.util.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WebpView extends FrameLayout {

    /**
     * One queued item. A durationMillis of zero or less means the display time comes from the
     * animation's own summed frame delays.
     */
    public static class Webp {
        private final String url;
        private final long   durationMillis;

        public Webp(String url, long durationMillis) {
            this.url = url;
            this.durationMillis = durationMillis;
        }

        public long getDurationMillis() {
            return durationMillis;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds the view only weakly, so pending delayed messages do not keep a discarded view alive.
     * A message that arrives after the view is collected is ignored.
     */
    public static class WebpCountdownHandler extends Handler {
        private final WeakReference<WebpView> viewRef;

        public WebpCountdownHandler(WebpView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            WebpView view = this.viewRef.get();
            // What 1 is the only message: the end of the current image's display time.
            if (view != null && message.what == 1) {
                WebpView.onCountdownFinished(view);
            }

        }
    }

    private final Context context;

    /**
     * Set by release and never cleared. After that, enqueue and playWebp only report onComplete.
     */
    private boolean     released = false;
    private GiftVideoListener listener;

    /**
     * Entries waiting while a child is showing, played in insertion order from index 0. It is null
     * after release.
     */
    private List<Webp>      pendingQueue;
    private WebpCountdownHandler countdownHandler;

    /**
     * Runs when the countdown ends: it hides and empties the view, then moves on. This gives a
     * chain that continues until the queue runs dry.
     */
    private void resetView() {
        setVisibility(INVISIBLE);
        removeAllViews();
        playNext();
    }

    /**
     * Reads the decoder through private fields, WebpDrawable.state to WebpState.frameLoader to
     * WebpFrameLoader.webpDecoder, because the frame delays are not public. It then sums getDelay
     * for every frame.
     */
    private int computeTotalDelay(Drawable drawable) {
        WebpDrawable webpDrawable = (WebpDrawable) drawable;
        int delay = 0;
        try {
            //反射获取Frames
            Field stateField = WebpDrawable.class.getDeclaredField("state");
            stateField.setAccessible(true);
            Field frameLoaderField = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState").getDeclaredField("frameLoader");
            frameLoaderField.setAccessible(true);
            Option<WebpFrameCacheStrategy> option = WebpFrameLoader.FRAME_CACHE_STRATEGY;
            Field webpDecoderField = WebpFrameLoader.class.getDeclaredField("webpDecoder");
            webpDecoderField.setAccessible(true);
            Object webpDecoderObj = webpDecoderField.get(frameLoaderField.get(stateField.get(drawable)));
            //反射获取Frame的delay
            Method getDelayMethod = WebpDecoder.class.getDeclaredMethod("getDelay", int.class);
            getDelayMethod.setAccessible(true);
            int totalFrameCount = webpDrawable.getFrameCount();
            for (int i = 0; i < totalFrameCount; i++) {
                // For example, three frames of 100 ms each give 300. The sum is in milliseconds
                // and is used directly as the countdown delay.
                delay += (int) getDelayMethod.invoke(webpDecoderObj, i);
            }
            return delay;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any reflection failure discards the partial sum and returns 0, so the countdown fires at
        // once and the next entry starts.
        return 0;
    }

    /**
     * Takes from the head of the queue. The listener only hears onComplete when nothing is left to
     * play.
     */
    private void playNext() {
        if (pendingQueue != null && pendingQueue.size() > 0) {
            LogUtil.logWarning("WebpView", "start next webp");
            playWebp(pendingQueue.remove(0));
        } else if (listener != null) {
            listener.onComplete();
        }
    }

    private void playWebp(final Webp webp) {
        if (released) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        // Invalid entries are skipped without adding a child, which moves straight on to the next
        // one.
        if (isInvalid(webp)) {
            playNext();
            return;
        }
        setVisibility(VISIBLE);
        final AppCompatImageView view = new AppCompatImageView(getContext());
        // Both sizes are MATCH_PARENT. Attaching this child is what makes enqueue treat the view
        // as busy from here on.
        addView(view, new ViewGroup.LayoutParams(-1, -1));
        final String url = webp.getUrl();
        // 是否已下载
        final String filePath = DownloadFileUtil.INSTANCE.getFilePath(url, PathConfig.getResourceDir(), false);
        final File file = new File(filePath);
        final Uri fileUri;
        // Uses the cached file through a content URI when the download path is non-empty and
        // exists. Otherwise it loads the remote URL and queues a download so a later play can use
        // the local file.
        if (!TextUtils.isEmpty(filePath) && file.exists()) {// 如果存在，直接读本地缓存文件
            fileUri = FileProvider7.getUriForFile(context, file);
        } else {
            fileUri = Uri.parse(url);// 本地文件不存在，后台去下载
            Download.Companion.getInstance().downloadUrl(url, PathConfig.getResourceDir());
        }
        LogUtil.logWarning("WebpView", String.format(Locale.getDefault(), "start webp succeed, millisecond:%d, url: %s", webp.getDurationMillis(), url));

        final long duration = webp.getDurationMillis();
        CircleCrop circleCrop = new CircleCrop();
        Glide.with(this.context)
             .load(fileUri)
             .addListener(new RequestListener<Drawable>() {
                             @Override
                             public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object object, Target<Drawable> target, @NonNull DataSource dataSource, boolean b) {
                                 // If clear or resetView has already detached this child, the late
                                 // result is ignored, so no stray countdown or queue advance
                                 // happens. Returning false lets Glide still set the result on its
                                 // target.
                                 if (view.getParent() != WebpView.this) {
                                     return false;
                                 }
                                 if (drawable instanceof WebpDrawable) {
                                     // Plays the animation once, so it does not loop while the
                                     // countdown runs.
                                     applyLoopCount(WebpView.this, (WebpDrawable) drawable, 1);
                                 }
                                 long drawableDuration = duration;
                                 // A caller-given positive duration wins. Only a WebpDrawable can
                                 // supply a duration from its frames, so a static image with no
                                 // duration gets a delay of 0.
                                 if (duration <= 0 && drawable instanceof WebpDrawable) {
                                     drawableDuration = getDrawableDuration(WebpView.this, drawable);
                                 }
                                 // The handler is null after release, and then no countdown is
                                 // scheduled.
                                 if (getCountdownHandler(WebpView.this) != null) {
                                     getCountdownHandler(WebpView.this).sendEmptyMessageDelayed(1, drawableDuration);
                                 }
                                 return false;
                             }

                             @Override
                             public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object object, @NonNull Target<Drawable> target, boolean b) {
                                 if (view.getParent() != WebpView.this) {
                                     return false;
                                 }
                                 // On failure the child is dropped and the view hidden before
                                 // advancing, so the next entry sees an idle view.
                                 removeAllViews();
                                 setVisibility(INVISIBLE);
                                 advanceQueue(WebpView.this);
                                 return false;
                             }
                         }
             )
             .optionalTransform(circleCrop)
             .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(circleCrop))
             .useAnimationPool(true)
             .into(view);
    }

    private void setLoopCount(WebpDrawable webpDrawable, int loopCount) {
        webpDrawable.setLoopCount(loopCount);
    }

    private boolean isInvalid(Webp webp) {
        return webp == null || TextUtils.isEmpty(webp.getUrl()) || !webp.getUrl().matches("^http\\S+.webp$");
    }

    public void setGiftVideoListener(GiftVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any pending countdown and empties the queue. Because the child is removed, any load
     * still in progress is ignored. Visibility and the listener are left as they are.
     */
    public void clear() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
    }

    /**
     * After release, this reports onComplete at once. An invalid entry is dropped and, if nothing
     * is showing, playNext runs in its place.
     */
    public void enqueue(Webp webp) {
        if (released) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        if (isInvalid(webp)) {
            if (getChildCount() == 0) {
                playNext();
            }
            return;
        }
        // A child means an image is on screen, so the entry waits its turn. With no child it plays
        // now.
        if (getChildCount() > 0) {    // 正在显示，入队
            pendingQueue.add(webp);
        } else {                    // 空闲，直接显示
            playWebp(webp);
        }
    }

    /**
     * clear runs first so pending messages are removed before the handler reference is dropped.
     * enqueue checks released before it touches the now-null queue.
     */
    public void release() {
        clear();
        released = true;
        if (countdownHandler != null) {
            countdownHandler = null;
        }
        if (pendingQueue != null) {
            pendingQueue = null;
        }
    }

    public WebpView(Context context) {
        this(context, null);
    }

    public WebpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"HandlerLeak"})
    public WebpView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.context = ctx;
        pendingQueue = new ArrayList<>();
        // Handler() binds to the constructing thread's Looper, so countdown callbacks and view
        // changes run on that thread.
        countdownHandler = new WebpCountdownHandler(this);
    }

    /**
     * These package-level helpers let the handler and the Glide listener reach private members and
     * methods.
     */
    static WebpCountdownHandler getCountdownHandler(WebpView webpView) {
        return webpView.countdownHandler;
    }

    static int getDrawableDuration(WebpView view, Drawable drawable) {
        return view.computeTotalDelay(drawable);
    }

    static void applyLoopCount(WebpView view, WebpDrawable webpDrawable, int loopCount) {
        view.setLoopCount(webpDrawable, loopCount);
    }

    static void advanceQueue(WebpView webpView) {
        webpView.playNext();
    }

    static void onCountdownFinished(WebpView webpView) {
        webpView.resetView();
    }
}
