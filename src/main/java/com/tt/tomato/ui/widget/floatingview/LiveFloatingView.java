/*
 * A process-wide singleton that keeps the state of a floating live-stream window. It holds the
 * current anchor and, for each registered activity key, weak references to a container and its
 * DragView. When an activity is shown, onActivityShown releases the player and removes that
 * activity's views. If LivePlayActivity is running, it then posts a close event and keeps the
 * anchor and its IM subscription. Otherwise it unsubscribes from the anchor's live topic and
 * clears all state. Window sizes are fixed once from the screen width when the class loads.
 */
package com.tt.tomato.ui.widget.floatingview;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.tt.tomato.MainApplication;
import com.tt.tomato.data.im.payload.pk.PkBoard;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.event.CloseLiveFloatingEvent;
import com.tt.tomato.rte.player.PlayerManager;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LiveFloatingView {

  /**
   * The item is a quarter of the screen width with a 9:16 portrait height. For example, a 1080 px
   * width gives 270 × 480.
   */
  public static final int itemWidth = ScreenUtil.getScreenWidth(MainApplication.getInstance()) / 4;
  public static final int itemHeight = itemWidth * 16 / 9;

  public static final int dockWidth;
  public static final int dockHeight;

  static {
    // Sizes are built from a sixteenth of the screen width. For example, a 1080 px width gives
    // unit 67, so the dock is 469 wide and 1407 / 4 = 351 high.
    int unit = ScreenUtil.getScreenWidth(MainApplication.getInstance()) / 16;
    dockWidth = unit * 7;
    dockHeight = unit * 21 / 4;
  }

  public static LiveFloatingView getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Set to true by onActivityShown and by reset.
   */
  private boolean idle = true;

  private Anchor anchor;

  private List<Anchor> anchorList;

  /**
   * Keys are Activity.toString() values, as passed in by removeActivity.
   */
  private final List<String> activityKeys = new ArrayList<>();
  /**
   * Weak references, so these maps do not keep views alive. A lookup can return an entry whose
   * referent is already gone.
   */
  private final Map<String, WeakReference<FrameLayout>> containerMap = new HashMap<>();
  private final Map<String, WeakReference<DragView>> dragViewMap = new HashMap<>();

  private WeakReference<Activity> activityRef;
  private WeakReference<FrameLayout> containerRef;
  private WeakReference<SurfaceView> surfaceRef;

  private PkBoard pkBoard;

  private LiveFloatingView() {
  }

  private void removeViewsForKey(String musicKey) {

    // Clears the activity reference even when the key is not registered.
    if (activityRef != null && activityRef.get() != null) {
      activityRef.clear();
    }

    if (activityKeys.contains(musicKey)) {

      // Each lookup is guarded because either the map entry or its referent may be missing.
      DragView dragView = dragViewMap.get(musicKey) != null ?
        dragViewMap.get(musicKey).get() : null;

      FrameLayout container = containerMap.get(musicKey) != null ?
        containerMap.get(musicKey).get() : null;

      // The drag view is detached only when both it and its container can still be reached.
      if (container != null && dragView != null) {
        container.removeView(dragView);
      }

      // The shared surface and container references are cleared whenever any registered key is
      // removed.
      if (surfaceRef != null) {
        SurfaceView surfaceView = surfaceRef.get();
        if (surfaceView != null) {
          surfaceRef.clear();
        }
      }

      if (containerRef != null) {
        FrameLayout containerWithPlayer = containerRef.get();
        if (containerWithPlayer != null) {
          containerRef.clear();
        }
      }

      // Entries are dropped even when their views could not be detached.
      dragViewMap.remove(musicKey);
      containerMap.remove(musicKey);
      activityKeys.remove(musicKey);
    }
  }

  /**
   * Clears the maps and the anchor data but leaves the weak activity, container and surface
   * references as they are.
   */
  public void reset() {
    pkBoard = null;
    anchor = null;
    anchorList = null;
    idle = true;
    activityKeys.clear();
    containerMap.clear();
    dragViewMap.clear();
  }

  public boolean isIdle() {
    return idle;
  }

  public void onActivityShown(Activity activity) {
    // Set before the early return, so the window counts as idle in both branches.
    idle = true;

    removeActivity(activity);
    // The player is released in both branches.
    PlayerManager.releasePlayer();

    // 如果要切换到的是 LivePlayActivity 则不需要取消接收 im
    if (ActivityManager.getInstance().isRunning(LivePlayActivity.class.getName())) {
      // Returning here keeps the anchor and its live topic subscription.
      EventBus.getDefault().post(new CloseLiveFloatingEvent());
      return;
    }

    if (anchor != null) {
      // Unsubscribes only when an anchor was set. This has to happen before reset, which clears
      // the anchor.
      TopicSubscriber.unsubscribeLive(anchor.getUserBase().getUid());
    }

    reset();
  }

  public void removeActivity(Activity activity) {
    removeViewsForKey(activity.toString());
  }

  public Anchor getAnchor() {
    return anchor;
  }

  public void setAnchor(Anchor anchor) {
    this.anchor = anchor;
  }

  /**
   * Holder idiom: the JVM creates the instance on the first getInstance call, and class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final LiveFloatingView instance = new LiveFloatingView();

    static LiveFloatingView getInstance() {
      return instance;
    }
  }
}
