/*
 * A view that plays a queue of SVGA gift animations one at a time. addToQueue appends an item and
 * starts playback if nothing is playing. playCurrent decodes the item from the local cache, or
 * downloads it first and then decodes it. When parsing completes, onComplete shows the view and
 * starts the animation. onFinished, which runs after each single pass and also when an item is
 * skipped, moves to the next item. After the last item it clears the queue, hides the view and
 * notifies the listener. stopAndClear stops everything without notifying.
 */
package com.tt.tomato.ui.widget.giftvideo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.en.download.IDownloadListener;
import com.en.download.dl.Download;
import com.en.download.util.DownloadFileUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.util.ThreadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class GiftSvgaImageView extends SVGAImageView implements SVGACallback,
    SVGAParser.ParseCompletion {

  /**
   * Items waiting to play. currentIndex points at the current one, and the list is cleared when
   * the last item finishes or when stopAndClear runs.
   */
  private List<String> playQueue;
  private int currentIndex;
  private GiftVideoListener giftListener;
  /**
   * True from the first addToQueue until the queue drains or stopAndClear runs. It decides whether
   * new items start playback and whether a parsed animation may start.
   */
  private boolean playing;
  private LifecycleOwner lifecycleOwner;

  public GiftSvgaImageView(Context context) {
    this(context, null);
  }

  public GiftSvgaImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GiftSvgaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Plays each animation once, so onFinished fires after a single pass and moves the queue
    // forward.
    setLoops(1);
    playQueue = new ArrayList<>();
    setCallback(this);
    setScaleType(ScaleType.CENTER_CROP);
  }

  private void playCurrent() {
    // currentIndex must be a valid index into playQueue.
    String item = playQueue.get(currentIndex);

    //如果如果缓存没有
    String path = PathConfig.getResourceDir();
    String filePath = DownloadFileUtil.INSTANCE.getFilePath(item, path, false);
    File cacheFile = new File(filePath);
    // A cached file is decoded straight away without any download. The parser reports back to
    // onComplete or onError.
    if (!TextUtils.isEmpty(filePath) && cacheFile.exists()) {
      try {
        FileInputStream inputStream = new FileInputStream(cacheFile);
        SVGAParser.Companion.shareParser().decodeFromInputStream(inputStream, item, this, true);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        // A file that cannot be opened counts as finished, so the queue keeps moving.
        onFinished();
      }
    } else {
      Download.Companion
          .getInstance()
          .downloadSoftRef(item, path, true, new IDownloadListener() {

            private void playDownloadedFile(File cacheFile, String item) {
              // With no lifecycle owner, the downloaded item is skipped. With a destroyed owner,
              // nothing is called, so the queue stays marked as playing.
              if (null == lifecycleOwner) {
                GiftSvgaImageView.this.onFinished();
              } else {
                if (lifecycleOwner.getLifecycle().getCurrentState()
                    != Lifecycle.State.DESTROYED) {
                  try {
                    FileInputStream inputStream = new FileInputStream(cacheFile);
                    SVGAParser.Companion.shareParser()
                        .decodeFromInputStream(inputStream, item, GiftSvgaImageView.this, true);
                  } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    GiftSvgaImageView.this.onFinished();
                  }
                }
              }
            }

            private void skipToNext() {
              GiftSvgaImageView.this.onFinished();
            }

            @Override
            public void onDownloadStart(@NonNull String url, long sessionId,
                long totalSize) {

            }

            @Override
            public void onDownloadSuccess(@NonNull String url, @Nullable Uri uri,
                @Nullable String message) {
              // Download callbacks switch to the UI thread before touching the view. The file is
              // the cache path resolved before the download, and the url is the parse key.
              ThreadHelper.getInstance().runOnUiThread(() -> playDownloadedFile(cacheFile, url));
            }

            @Override
            public void onDownloadFailure(@NonNull String url, @Nullable String error) {
              ThreadHelper.getInstance().runOnUiThread(() -> skipToNext());
            }
          });
    }
  }


  @Override
  public void onStep(int frame, double percentage) {

  }


  public void setGiftVideoListener(GiftVideoListener giftVideoListener) {
    this.giftListener = giftVideoListener;
  }

  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  public void addToQueue(String path) {
    playQueue.add(path);
    // While playing, a new item waits and is reached by onFinished. For example, with [a] playing,
    // adding b makes the size 2, so after a finishes index 0 < 1 and b plays.
    if (!playing) {
      playing = true;
      // Starts at index 0 because the queue was cleared when the last run ended.
      currentIndex = 0;
      playCurrent();
    }
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onError() {
    //解析出错，跳过当前项
    onFinished();
  }

  @Override
  public void onFinished() {
    // Moves forward while items remain. For example, with size 3 and index 2, control goes to the
    // else branch and the queue ends.
    if (currentIndex < playQueue.size() - 1) {
      currentIndex++;
      playCurrent();
    } else {
      playing = false;
      playQueue.clear();
      currentIndex = 0;
      // Hidden until the next parse completes and onComplete shows the view again.
      setVisibility(GONE);
      if (giftListener != null) {
        giftListener.onComplete();
      }
    }
  }

  public void stopAndClear() {
    // Clearing playing first means a parse that finishes later will neither show the view nor
    // start it.
    playing = false;
    if (isAnimating()) {
      stopAnimation();
    }
    playQueue.clear();
    currentIndex = 0;
    setVisibility(GONE);
  }

  @Override
  public void onRepeat() {

  }

  @Override
  public void onComplete(@NonNull SVGAVideoEntity videoItem) {
    // The view becomes visible here only while the queue has not been stopped.
    if (playing && getVisibility() != VISIBLE) {
      setVisibility(VISIBLE);
    }
    // Does not start a second animation over a running one, and does not start after the queue has
    // been stopped.
    if (!isAnimating() && playing) {
      setImageDrawable(new SVGADrawable(videoItem));
      startAnimation();
    }
  }
}
