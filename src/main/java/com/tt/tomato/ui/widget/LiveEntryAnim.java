/*
 * Shows a queue of room-entry banners one at a time: each banner slides in from the left, holds,
 * then fades out, while an optional SVGA or MP4 car animation plays beside it. Entries come in
 * through addEntry, are prepared on a single background thread, and are appended to a lock-guarded
 * list whose first element is the banner being shown. The slide's end listener schedules the fade.
 * The fade's end listener drops the first element and then shows the next entry, or calls reset
 * when none remain. The car players report their length through the duration callbacks, which
 * stretches how long the banner holds.
 */
package com.tt.tomato.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.en.download.IDownloadListener;
import com.en.download.dl.Download;
import com.en.download.util.DownloadFileUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ss.ugc.android.alpha_player.controller.IPlayerController;
import com.ss.ugc.android.alpha_player.controller.PlayerController;
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer;
import com.tt.tomato.R;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.data.im.payload.live.LiveEntry;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.ThreadHelper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveEntryAnim extends FrameLayout implements PlayerController.OnVideoListener,
        SVGAImageView.OnSVGAListener {
    private static final String TAG = "com.tt.tomato.ui.widget.LiveEntryAnim";
    /**
     * Single worker that runs enqueueEntry so that entries are prepared off the caller's thread in
     * submission order; release shuts it down and nulls it.
     */
    private ExecutorService executor;

    /**
     * Distance in pixels the banner travels, set to the screen width so the slide starts fully
     * off-screen to the left.
     */
    private int slideDistance;

    /**
     * Bound to the looper of the thread that constructs the view; used to show the first banner
     * and to delay the fade, and reset and release clear all its pending posts.
     */
    private Handler handler;

    private PubTextView entryView;

    /**
     * Pending banners: element 0 is the one on screen and is removed only when its fade ends.
     * Guarded by queueLock because enqueueEntry writes it from the executor thread.
     */
    private List<LiveEntry> entryQueue;
    private final Object queueLock = new Object();

    private ObjectAnimator slideAnim;
    private ObjectAnimator entryFadeAnim;
    private ObjectAnimator svgaFadeAnim;
    private ObjectAnimator mp4FadeAnim;

    private SVGAImageView svgaCarView;
    private FrameLayout mp4CarLayout;

    private LiveEntry currentEntry;

    /**
     * Length in ms last reported for the current car, or 0 when none has been reported; read once
     * when the slide ends to size the hold time.
     */
    private long videoDuration;

    /**
     * Feeds the MP4 player's Configuration and gates playback after a download, so MP4 cars need
     * it set first.
     */
    private LifecycleOwner lifecycleOwner;

    private IPlayerController player;

    public LiveEntryAnim(Context context) {
        this(context, null);
    }

    public LiveEntryAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initState sets slideDistance and initViews finds the target views before
     * initAnimators builds animators on them. The view starts invisible and becomes visible only
     * when a slide begins.
     */
    public LiveEntryAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(INVISIBLE);
        initState(context);
        initViews(context);
        initAnimators();
    }

    private void initState(Context context) {
        entryQueue = new ArrayList<>();
        handler = new Handler();
        slideDistance = ScreenUtil.getScreenWidth(context);
        // single thread pool
        executor = Executors.newSingleThreadExecutor();
    }

    private void initViews(Context context) {
        View root = View.inflate(context, R.layout.live_entry_anim, this);
        svgaCarView = root.findViewById(R.id.live_entry_anim_siv_car);
        mp4CarLayout = root.findViewById(R.id.live_entry_anim_fl_mp4_car);
        entryView = root.findViewById(R.id.live_entry_anim_pv_entry);
        entryView.setSingleLine();
        // A repeat limit of -1 keeps the marquee scrolling indefinitely; it scrolls only while the
        // view is selected, which the slide-end listener sets.
        entryView.setMarqueeRepeatLimit(-1);
        entryView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    private void initAnimators() {
        svgaFadeAnim = ObjectAnimator.ofFloat(svgaCarView, "alpha", 1.0f, 0.0f);
        svgaFadeAnim.setDuration(1000);

        mp4FadeAnim = ObjectAnimator.ofFloat(mp4CarLayout, "alpha", 1.0f, 0.0f);
        mp4FadeAnim.setDuration(1000);

        entryFadeAnim = ObjectAnimator.ofFloat(entryView, "alpha", 1.0f, 0.0f);
        entryFadeAnim.setDuration(1000);
        // The banner fade also drives the car fade: its start listener fades whichever car loadCar
        // chose, with the same SVGA-before-MP4 precedence.
        entryFadeAnim.setInterpolator(new AccelerateInterpolator(1));
        entryFadeAnim.addListener(new AnimatorListenerAdapter() {
            // Set by cancel(); Android calls onAnimationEnd after onAnimationCancel, and this flag
            // keeps a cancelled fade from advancing the queue.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
                if (currentEntry == null) {
                    return;
                }

                if (!TextUtils.isEmpty(currentEntry.getSvgaCar())) {
                    svgaFadeAnim.start();
                } else if (!TextUtils.isEmpty(currentEntry.getMp4Car())) {
                    mp4FadeAnim.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                synchronized (queueLock) {
                    if (entryQueue == null || entryQueue.isEmpty()) {
                        reset();
                        return;
                    }

                    // Drops the banner that just faded, so the next element becomes the one on
                    // screen.
                    entryQueue.remove(0);
                    if (entryQueue.isEmpty()) {
                        reset();
                        return;
                    }

                    // Stops the previous car and zeroes videoDuration so that the old length does
                    // not size the next banner's hold.
                    stopPlayback();
                    LiveEntry entry = entryQueue.get(0);
                    bindEntry(entry);
                    loadCar(entry);
                    startSlideAnim();
                }
            }
        });

        // Moves the banner over 1000 ms from one screen width left of its laid-out spot to its
        // resting position.
        slideAnim = ObjectAnimator.ofFloat(entryView, "translationX", -slideDistance, 0);
        slideAnim.setDuration(1000);
        slideAnim.setInterpolator(new DecelerateInterpolator(1));
        slideAnim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                cancelled = false;
                setVisibility(VISIBLE);
            }

            private void runEntryFade() {
                if (entryFadeAnim != null) {
                    entryFadeAnim.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Selecting the view starts the marquee for text too long for one line.
                entryView.setSelected(true);

                // Hold time before the fade: a 5000 ms SVGA gives 3000 ms. With no car,
                // videoDuration is 0, which gives -2000, so the default of 2000 is used; a value
                // above 30000 also falls back to 2000.
                long duration = videoDuration - 2000;
                if (duration < 0 || duration > 30000) {
                    duration = 2000;
                }

                handler.postDelayed(this::runEntryFade, duration);
            }
        });
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setOnUsernameClickListener(PubTextView.OnUsernameClickListener listener) {
        entryView.setOnUsernameClickListener(listener);
    }

    /**
     * Returns to idle: hides the view, stops both car players, cancels every animator, drops
     * pending handler posts such as a scheduled fade, and empties the queue, so the next addEntry
     * starts a fresh show.
     */
    public void reset() {
        videoDuration = 0;
        currentEntry = null;
        setVisibility(INVISIBLE);
        stopSvgaCar();
        releasePlayer();
        cancelAnimators();
        synchronized (queueLock) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (entryQueue != null) {
                entryQueue.clear();
            }
        }
    }

    private void loadCar(LiveEntry entry) {
        // SVGA wins when an entry has both kinds of car; an entry with neither shows only the
        // banner.
        if (!TextUtils.isEmpty(entry.getSvgaCar())) {
            loadSvga(entry.getSvgaCar());
        } else if (!TextUtils.isEmpty(entry.getMp4Car())) {
            downloadMp4(entry.getMp4Car());
        }
    }

    private void downloadMp4(String url) {
        final String saveDir = PathConfig.getResourceDir();
        // Resolves where the download library stores this URL; if a file already exists there, it
        // plays at once without a download.
        String path = DownloadFileUtil.INSTANCE.getFilePath(url, saveDir, false);
        File file = new File(path);
        if (!TextUtils.isEmpty(path) && file.exists()) {
            playMp4(file);
            return;
        }

        // Captured so that a download finishing after the queue moved on, or after reset cleared
        // currentEntry, does not play over a different banner.
        final LiveEntry entry = currentEntry;
        Download.Companion.getInstance().downloadWithListener(url, saveDir, new IDownloadListener() {
            @Override
            public void onDownloadStart(@NonNull String url, long total, long fileSize) {

            }

            @Override
            public void onDownloadSuccess(@NonNull String url, @Nullable Uri uri, @Nullable String path) {
                if (lifecycleOwner != null) {
                    // Playback is moved to the UI thread and uses the locally resolved file rather
                    // than the path passed to the callback; with no lifecycle owner, a finished
                    // download is not played.
                    ThreadHelper.getInstance().runOnUiThread(() -> onFileReady(file));
                }
            }

            private void onFileReady(File file) {
                Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
                if (state != Lifecycle.State.DESTROYED && entry == currentEntry) {
                    playMp4(file);
                }
            }

            @Override
            public void onDownloadFailure(@NonNull String url, @Nullable String path) {

            }
        });
    }

    private void loadSvga(String url) {
        URL svgaURL = null;
        try {
            // A malformed URL is logged and the car is skipped; the banner still shows.
            svgaURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (svgaURL == null) {
            return;
        }

        if (svgaCarView != null) {
            // Restores the opacity that a previous car fade left at 0.
            svgaCarView.setAlpha(1);
        }

        final LiveEntry entry = currentEntry;
        ImageLoader.loadSvgaFromUrl(svgaURL, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                // Shows the parsed result only if its entry is still current, the same staleness
                // check the MP4 download uses.
                if (svgaCarView != null && entry == currentEntry) {
                    svgaCarView.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                    svgaCarView.startAnimation(LiveEntryAnim.this);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private IPlayerController createPlayer() {
        // Ties the player to lifecycleOwner and passes this view as its listener, which is how
        // onVideoDuration receives the MP4 length.
        Configuration configuration = new Configuration(getContext(), lifecycleOwner);
        configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW);
        return PlayerController.Companion.get(configuration, new DefaultSystemPlayer(), this);
    }

    private void playMp4(File file) {
        DataSource dataSource = new DataSource();
        // The data source takes a directory plus a file name, so the cached file is split into its
        // parent with a trailing slash and its name; the same file serves both orientations.
        dataSource.baseDir = file.getParent() + "/";
        dataSource.setPortraitPath(file.getName(), 2);
        dataSource.setLandscapePath(file.getName(), 2);
        if (!dataSource.isValid() || mp4CarLayout == null) {
            return;
        }
        mp4CarLayout.setAlpha(1);
        // Any earlier player is stopped and detached before a new one attaches to the same layout.
        releasePlayer();
        player = createPlayer();
        player.attachAlphaView(mp4CarLayout);
        player.start(dataSource);
    }

    /**
     * Also cancels the MP4 fade, which animates the layout the player is detached from; the player
     * steps are skipped when none exists.
     */
    private void releasePlayer() {
        if (mp4FadeAnim != null) {
            mp4FadeAnim.cancel();
        }
        if (player != null) {
            player.stop();
            player.detachAlphaView(mp4CarLayout);
            player.release();
            player = null;
        }
    }

    private void cancelAnimators() {
        if (slideAnim != null) {
            slideAnim.cancel();
        }
        if (entryFadeAnim != null) {
            entryFadeAnim.cancel();
        }
        if (svgaFadeAnim != null) {
            svgaFadeAnim.cancel();
        }
        if (mp4FadeAnim != null) {
            mp4FadeAnim.cancel();
        }
    }

    private void startSlideAnim() {
        if (slideAnim != null) {
            slideAnim.start();
        }
    }

    private void stopSvgaCar() {
        if (svgaFadeAnim != null) {
            svgaFadeAnim.cancel();
        }
        if (svgaCarView != null) {
            svgaCarView.stopAnimation();
        }
    }

    private void bindEntry(LiveEntry entry) {
        currentEntry = entry;
        entryView.setSelected(false);
        entryView.setAlpha(1);
        // Highlight values 1 and 2 select the two upgraded backgrounds; any other value gets the
        // plain one.
        if (entry.getHighlight() == 1) {
            entryView.setBackgroundResource(R.drawable.bg_live_entry_vip);
        } else if (entry.getHighlight() == 2) {
            entryView.setBackgroundResource(R.drawable.bg_live_entry_svip);
        } else {
            entryView.setBackgroundResource(R.drawable.bg_live_entry);
        }
        entryView.setUserText(entry.getUser().getUid(), entry.getHtml());
    }

    private void showEntry(LiveEntry entry) {
        bindEntry(entry);
        loadCar(entry);
        startSlideAnim();
    }

    /**
     * Runs on the executor thread. A size of 1 after adding means nothing was showing, so the
     * banner is posted to the handler's thread; later entries wait until the fade-end listener
     * reaches them.
     */
    private void enqueueEntry(LiveEntry entry) {
        PubView.buildEntryHtml(entry);
        synchronized (queueLock) {
            entryQueue.add(entry);
            if (entryQueue.size() == 1) {
                handler.post(() -> showEntry(entry));
            }
        }
    }

    /**
     * Returns at once; the entry is prepared and queued on the executor.
     */
    public void addEntry(LiveEntry entry) {
        executor.submit(() -> enqueueEntry(entry));
    }

    /**
     * Stops the current car without touching the banner or the queue.
     */
    public void stopPlayback() {
        videoDuration = 0;
        stopSvgaCar();
        releasePlayer();
    }

    /**
     * Final teardown: the view is not meant for reuse after this, since the handler and executor
     * are nulled. shutdownNow interrupts an enqueue in progress and drops queued ones, and
     * svgaCarView is nulled, which the null checks in loadSvga and stopSvgaCar allow for.
     */
    public void release() {
        stopSvgaCar();
        svgaCarView = null;

        releasePlayer();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        executor.shutdownNow();
        executor = null;

        cancelAnimators();
        slideAnim = null;
        entryFadeAnim = null;

        if (entryQueue != null) {
            entryQueue.clear();
        }
        entryQueue = null;
    }

    @Override
    public void onVideoDuration(long ms) {
        // Reported by the MP4 player; it overwrites any earlier value and is only read when the
        // slide ends.
        videoDuration = ms;
        LogUtil.logError(TAG, "onVideoDuration:: " + ms);
    }

    @Override
    public void onSVGADuration(long ms) {
        videoDuration = ms;
        LogUtil.logError(TAG, "onSVGADuration:: " + ms);
    }
}
