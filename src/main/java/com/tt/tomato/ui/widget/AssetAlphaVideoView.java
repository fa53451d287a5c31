/*
 * Plays a queue of asset videos in order through an alpha-player controller that draws into this
 * layout. For each entry, loadCurrentVideo works out a local path under the mp4 directory and
 * plays an existing file at once; otherwise it copies the asset first and continues on the UI
 * thread. playFile wraps the file in a DataSource and creates the controller on first use. The
 * controller's endAction calls advanceOrFinish, which loads the next entry or, after the last one,
 * calls reset. reset hides the view, empties the queue and releases the controller, so the next
 * playback builds a new one.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.en.download.IDownloadListener;
import com.en.download.util.DownloadFileUtil;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.controller.IPlayerController;
import com.ss.ugc.android.alpha_player.controller.PlayerController;
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.model.ScaleType;
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.util.ResourceUtil;
import com.tt.tomato.util.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the asset videos in videoUrls one after another, copying each asset to a local file before
 * it plays. The view stays invisible until the player action's startAction callback runs.
 */
public class AssetAlphaVideoView extends FrameLayout {
    /**
     * Kept for the player Configuration and for copying assets.
     */
    private final Context context;
    /**
     * Position in videoUrls of the entry being loaded or played; it starts at 0 and reset sets it
     * back to 0.
     */
    private int currentIndex;
    private final List<String> videoUrls;
    private IPlayerController playerController;
    private boolean prepared;
    /**
     * Set only when the context is a LifecycleOwner; when it is null, copied assets are skipped
     * instead of played.
     */
    private LifecycleOwner lifecycleOwner;

    public AssetAlphaVideoView(@NonNull Context context) {
        this(context, null);
    }

    public AssetAlphaVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetAlphaVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) context;
        }
        videoUrls = new ArrayList<>();
    }

    /**
     * Precondition: currentIndex must be below videoUrls.size(); with an empty list, get(0) throws
     * IndexOutOfBoundsException.
     */
    private void loadCurrentVideo() {
        String asset = videoUrls.get(currentIndex);
        String dstDir = PathConfig.getMp4Dir();
        final String toPath = DownloadFileUtil.INSTANCE.buildLocalPath(asset, dstDir);
        File toFile = new File(toPath);
        // Reuses an earlier copy at the same local path, so each asset is copied at most once
        // while the file exists.
        if (!TextUtils.isEmpty(toPath) && toFile.exists()) {
            playFile(toFile);
            return;
        }
        // Both the success and failure callbacks move to the UI thread before touching the view or
        // the controller.
        ResourceUtil.copyAssetFile(context, asset, toPath, new IDownloadListener() {
            @Override
            public void onDownloadStart(@NonNull String url, long current, long total) {

            }

            @Override
            public void onDownloadSuccess(@NonNull String url, @Nullable Uri savedUri, @Nullable String savedPath) {
                // Plays toFile, the path computed above, rather than the savedPath the listener
                // reports.
                ThreadHelper.getInstance().runOnUiThread(() -> onDownloaded(toFile));
            }

            private void onDownloaded(File file) {
                // With no lifecycle owner the copied file is never played; the queue moves
                // straight to the next entry.
                if (lifecycleOwner == null) {
                    advanceOrFinish();
                    return;
                }
                Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
                // Once the host is destroyed, the chain stops here: nothing plays and currentIndex
                // does not advance.
                if (state == Lifecycle.State.DESTROYED) {
                    return;
                }
                playFile(file);
            }

            private void playNext() {
                advanceOrFinish();
            }

            @Override
            public void onDownloadFailure(@NonNull String url, @Nullable String error) {
                // A failed copy skips that entry and continues with the next one.
                ThreadHelper.getInstance().runOnUiThread(this::playNext);
            }
        });
    }

    private void playFile(File file) {
        DataSource dataSource = new DataSource();
        // The directory and the file name are passed separately, so the directory gets a trailing
        // slash.
        dataSource.baseDir = file.getParent() + "/";
        dataSource.setPortraitPath(file.getName(), 2);
        dataSource.setLandscapePath(file.getName(), 2);
        // If isValid() returns false, this returns without playing or advancing.
        if (dataSource.isValid()) {
            // Created lazily on the first playable file, and again after reset has set it to null.
            if (playerController == null) {
                initPlayer();
            }
            playerController.start(dataSource);
        }
    }

    /**
     * Example with 3 URLs: at index 1, 1 < 2, so the index becomes 2 and that entry loads; at
     * index 2, 2 < 2 fails, so reset runs. With an empty list, 0 < -1 fails and reset runs.
     */
    private void advanceOrFinish() {
        int size = videoUrls.size();
        if (currentIndex < size - 1) {
            currentIndex++;
            loadCurrentVideo();
        } else {
            this.reset();
        }
    }

    /**
     * The controller is detached from this view before release, and setting it to null forces
     * initPlayer on the next play.
     */
    public void reset() {
        setVisibility(INVISIBLE);
        currentIndex = 0;
        prepared = false;
        videoUrls.clear();

        if (playerController != null) {
            playerController.detachAlphaView(this);
            playerController.release();
            playerController = null;
        }
    }

    private void initPlayer() {
        // lifecycleOwner may be null here when the context was not a LifecycleOwner.
        Configuration configuration = new Configuration(context, lifecycleOwner);
        configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_SURFACE_VIEW);
        playerController = PlayerController.Companion.get(configuration, new DefaultSystemPlayer());
        playerController.attachAlphaView(AssetAlphaVideoView.this);
        playerController.setPlayerAction(new IPlayerAction() {
            @Override
            public void startAction() {
                // The view only becomes visible here, so it stays hidden from reset until the next
                // video actually starts.
                setVisibility(VISIBLE);
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, @NonNull ScaleType scaleType) {

            }

            @Override
            public void endAction() {
                // The end of each video is what drives the queue forward.
                advanceOrFinish();
            }
        });
    }
}
