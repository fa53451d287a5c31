/*
 * A FrameLayout that plays queued MP4 alpha gift videos through the alpha player library, one at a
 * time. addToQueue ignores empty paths and starts playback if nothing is playing. playCurrent
 * resolves the cache path through CoroutineTaskExecutor, then either plays the cached file or
 * downloads it and plays it. The player controller is created the first time a file plays and is
 * attached to this view. Its endAction callback calls playNext, which moves through the queue.
 * After the last item, reset hides the view and the listener is notified. release detaches and
 * frees the player.
 */
package com.tt.tomato.ui.widget.giftvideo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.en.download.IDownloadListener;
import com.en.download.dl.Download;
import com.en.download.util.DownloadFileUtil;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.controller.IPlayerControllerExt;
import com.ss.ugc.android.alpha_player.controller.PlayerController;
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.model.ScaleType;
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer;
import com.tt.im.util.coroutine.CoroutineTaskExecutor;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.util.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class Mp4GiftView extends FrameLayout {

  /**
   * Created in initPlayer on the first playable file, and set back to null by release.
   */
  private IPlayerControllerExt playerController;
  /**
   * The context given to the constructor, used to build the player configuration.
   */
  private final Context appContext;
  private final List<String> playQueue;
  private int currentIndex;
  private boolean playing;
  private GiftVideoListener giftListener;
  private LifecycleOwner lifecycleOwner;

  public Mp4GiftView(@NonNull Context context) {
    this(context, null, 0);
  }

  public Mp4GiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Mp4GiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.appContext = context;
    this.playQueue = new ArrayList<>();
  }

  public void setGiftVideoListener(GiftVideoListener giftVideoListener) {
    this.giftListener = giftVideoListener;
  }

  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  /**
   * Hides the view and empties the queue but keeps the player for later use.
   */
  public void reset() {
    setVisibility(View.GONE);
    currentIndex = 0;
    playing = false;
    playQueue.clear();
  }

  /**
   * Does nothing if no player was ever created. The next playable file builds a fresh player.
   */
  public void release() {
    if (playerController != null) {
      currentIndex = 0;
      playing = false;
      playQueue.clear();
      playerController.detachAlphaView(this);
      playerController.release();
      playerController = null;
    }
  }

  public void addToQueue(String path) {
    // Null or empty paths are ignored.
    if (!TextUtils.isEmpty(path)) {
      playQueue.add(path);
      if (!playing) {
        playing = true;
        // Points at the item just added, so any items left in the queue from earlier are not
        // played. For example, an empty queue plus a gives index 0.
        currentIndex = playQueue.size() - 1;
        playCurrent();
      }
    }
  }

  private void playCurrent() {
    String item = playQueue.get(currentIndex);

    //如果如果缓存没有
    String path = PathConfig.getResourceDir();
    // The first function resolves the cache path, and its result is passed to the second function
    // as filePath.
    CoroutineTaskExecutor.executeWithCallback(lifecycleOwner, new Function0<String>() {
      @Override
      public String invoke() {
        return DownloadFileUtil.INSTANCE.getFilePath(item, path, false);
      }
    }, new Function1<String, Unit>() {
      @Override
      public Unit invoke(String filePath) {
        File cacheFile = new File(filePath);
        if (!TextUtils.isEmpty(filePath) && cacheFile.exists()) {
          if (null == lifecycleOwner) {

          } else {
            // A cached file plays only while the lifecycle owner is set and not destroyed.
            if (lifecycleOwner.getLifecycle().getCurrentState()
                != Lifecycle.State.DESTROYED) {
              playFile(cacheFile);
            }
          }
        } else {
          Download.Companion
              .getInstance()
              .downloadSoftRef(item, path, true, new IDownloadListener() {

                private void playDownloadedFile(File cacheFile) {
                  if (null == lifecycleOwner) {
                    // After a download, a missing lifecycle owner skips to the next item.
                    playNext();
                  } else {
                    if (lifecycleOwner.getLifecycle().getCurrentState()
                        != Lifecycle.State.DESTROYED) {
                      playFile(cacheFile);
                    }
                  }
                }

                private void skipToNext() {
                  playNext();
                }

                @Override
                public void onDownloadStart(@NonNull String url, long sessionId,
                    long totalSize) {
                  Log.e("Mp4GiftView", "onDownloadStart:: " + url);
                }

                @Override
                public void onDownloadSuccess(@NonNull String url, @Nullable Uri uri,
                    @Nullable String message) {
                  Log.e("Mp4GiftView", "onDownloadSuccess:: " + url);
                  // Plays the file at the cache path resolved before the download, on the UI
                  // thread.
                  ThreadHelper.getInstance().runOnUiThread(() -> playDownloadedFile(cacheFile));
                }

                @Override
                public void onDownloadFailure(@NonNull String url, @Nullable String error) {
                  Log.e("Mp4GiftView", "onDownloadFailure:: " + url);
                  // A failed download skips to the next item, on the UI thread.
                  ThreadHelper.getInstance().runOnUiThread(() -> skipToNext());
                }
              });
        }
        // Kotlin's Function1 returning Unit accepts null from Java.
        return null;
      }
    });
  }

  private void playFile(File file) {
    DataSource dataSource = new DataSource();
    // The base directory needs a trailing slash so the file name can be appended. The same file is
    // used for both portrait and landscape.
    dataSource.baseDir = file.getParent() + "/";
    dataSource.setPortraitPath(file.getName(), 2);
    dataSource.setLandscapePath(file.getName(), 2);
    // Only a valid source starts playback, and the player is built the first time one is needed.
    if (dataSource.isValid()) {
      if (playerController == null) {
        initPlayer();
      }
      playerController.start(dataSource);
    }
  }

  private void initPlayer() {
    Configuration configuration = new Configuration(appContext, lifecycleOwner);
    configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_SURFACE_VIEW);
    playerController = PlayerController.Companion.get(configuration, new DefaultSystemPlayer());
    // Puts the player's view inside this layout. release detaches it again.
    playerController.attachAlphaView(this);
    playerController.setPlayerAction(new IPlayerAction() {
      @Override
      public void startAction() {
        Log.e("Mp4GiftView", "startAction");
        // Shown when a video starts. reset hides the view again after the queue ends.
        setVisibility(View.VISIBLE);
      }

      @Override
      public void onVideoSizeChanged(int videoWidth, int videoHeight, @NonNull ScaleType scaleType) {

      }

      @Override
      public void endAction() {
        Log.e("Mp4GiftView", "endAction");
        // The end of each video moves the queue forward.
        playNext();
      }
    });
  }


  private void playNext() {
    // For example, with [a, b] at index 0, the index becomes 1 and b plays. At index 1 the queue
    // resets and the listener is notified.
    if (currentIndex < playQueue.size() - 1) {
      currentIndex++;
      playCurrent();
    } else {
      // Clears the queue and hides the view but keeps the player controller.
      reset();
      if (giftListener != null) {
        giftListener.onComplete();
      }
    }
  }
}
