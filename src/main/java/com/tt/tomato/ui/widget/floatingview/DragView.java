/*
 * A FrameLayout that the user can drag around inside its parent while taps still reach its
 * children. onInterceptTouchEvent records where the finger went down and takes over the gesture
 * only once the finger moves past the touch slop. onTouchEvent then moves the view with setX/setY,
 * keeping it within the bounds that onSizeChanged computes from the parent's size. Both touch
 * methods share lastRawX/lastRawY as the reference point for the next move. On release, the view
 * reports its screen position to an optional listener.
 */
package com.tt.tomato.ui.widget.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DragView extends FrameLayout {

  /**
   * Scaled minimum movement, in pixels, before a finger motion counts as a drag instead of a tap.
   */
  private final int touchSlop;
  /**
   * Last raw screen position of the finger. Both touch methods set it on ACTION_DOWN, and
   * onTouchEvent advances it only after it applies a move.
   */
  private int lastRawX;
  private int lastRawY;
  private int parentWidth;
  /**
   * Largest allowed x and y, set in onSizeChanged. For example, a parent 1080 wide and a view 270
   * wide give maxLeft 810. They update only when this view's own size changes.
   */
  private int maxLeft;
  private int maxTop;
  private OnLocationListener locationListener;

  public DragView(@NonNull Context context) {
    this(context, null);
  }

  public DragView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    ViewParent parent = getParent();
    // Stops a scrolling ancestor from taking the gesture, so the drag keeps its events.
    parent.requestDisallowInterceptTouchEvent(true);
    int rawX = (int) ev.getRawX();
    int rawY = (int) ev.getRawY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_MOVE:
        int xDistance = Math.abs(rawX - lastRawX);
        int yDistance = Math.abs(rawY - lastRawY);
        // Returning true takes the gesture away from the children, so the rest of the events go to
        // onTouchEvent. Smaller moves stay with the children as taps.
        if (xDistance > touchSlop || yDistance > touchSlop) {
          return true;
        }
        break;
      case MotionEvent.ACTION_DOWN:
        lastRawX = rawX;
        lastRawY = rawY;
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    View parent = (View) getParent();
    parentWidth = parent.getWidth();
    maxLeft = parentWidth - getWidth();
    maxTop = parent.getHeight() - getHeight();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int rawX = (int) event.getRawX();
    int rawY = (int) event.getRawY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastRawX = rawX;
        lastRawY = rawY;
        break;
      case MotionEvent.ACTION_MOVE:
        int dx = rawX - lastRawX;
        int dy = rawY - lastRawY;
        // Both deltas are integers, so this is zero only when the finger has not moved. In that
        // case nothing is updated.
        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        if (distance != 0) {
          float newLeft = getX() + dx;
          float newTop = getY() + dy;

          // Clamps each axis on its own. For example, x 800 plus dx 50 gives 850, which is above
          // maxLeft 810, so the view stops at 810.
          if (newLeft < 0) {
            newLeft = 0;
          } else if (newLeft > maxLeft) {
            newLeft = maxLeft;
          }
          if (newTop < 0) {
            newTop = 0;
          } else if (newTop > maxTop) {
            newTop = maxTop;
          }
          setX(newLeft);
          setY(newTop);
          // The reference point advances only after a move is applied, so the next delta is
          // measured from this position.
          lastRawX = rawX;
          lastRawY = rawY;
        }
        break;
      case MotionEvent.ACTION_UP:
        // Reports the screen coordinates of the view's top-left corner on every release, whether
        // or not the view was dragged.
        int[] location = new int[2];
        getLocationOnScreen(location);
        if(locationListener != null) {
          locationListener.onLocationChanged(location[0], location[1]);
        }
        break;
    }

    return super.onTouchEvent(event);
  }

  public void setOnLocationListener(OnLocationListener locationListener) {
    this.locationListener = locationListener;
  }

  public interface OnLocationListener {
    void onLocationChanged(int x, int y);
  }
}
