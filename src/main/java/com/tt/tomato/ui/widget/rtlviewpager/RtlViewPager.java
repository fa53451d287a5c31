/*
 * The decision is made per adapter: in a right-to-left locale a non-null adapter is wrapped in a
 * ReversingAdapter, and reversingAdapter being non-null is what every override checks before
 * mapping a position. Page change listeners are wrapped the same way and kept in a map so they can
 * be removed again. When the wrapped adapter changes, a DataSetObserver re-sets the wrapper and
 * restores the page the user was on.
 */
package com.tt.tomato.ui.widget.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A ViewPager that pages right to left in right-to-left locales: there the adapter is shown
 * reversed, so its first page sits at the right and swiping right moves on. Positions that go in
 * and out (current item, page change callbacks, getAdapter) are the adapter's own in both
 * directions. Swiping can be turned off with setScrollable(false).
 */
public class RtlViewPager extends ViewPager {

    /**
     * Read once, when the view is built; a locale change later does not alter the paging direction
     * of this instance.
     */
    private final boolean rtl =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    /**
     * Maps the caller's listener to the wrapper actually registered, so removeOnPageChangeListener
     * can find the wrapper from the listener it is given.
     */
    private final Map<OnPageChangeListener, ReversingListener> reversingListeners = new HashMap<>();
    private boolean scrollable = true;
    private ReversingAdapter reversingAdapter;
    private DataSetObserver wrappedObserver;
    /**
     * The count at the last set; onChanged fires after the wrapped count has already changed, so
     * the old pager position must be reversed with the old count.
     */
    private int wrappedCount;

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, touches are neither intercepted nor handled here; setCurrentItem
        // still moves the pager.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // The old observer is taken off the previous adapter first, so its later changes no longer
        // re-set this pager.
        if (reversingAdapter != null) {
            reversingAdapter.getWrappedAdapter().unregisterDataSetObserver(wrappedObserver);
            reversingAdapter = null;
        }
        // Here reversingAdapter stays null, so every override below passes positions through
        // unchanged.
        if (!rtl || adapter == null) {
            super.setAdapter(adapter);
            return;
        }
        reversingAdapter = new ReversingAdapter(adapter);
        wrappedCount = reversingAdapter.getCount();
        // The pager's own observer sits on the wrapper, so a change of the wrapped adapter sets the
        // wrapper again, on the same page.
        wrappedObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Example: old count 5, pager index 1 gives adapter item 3; with a new count of 6,
                // setCurrentItem(3) below puts the pager at index 2, the same adapter page.
                int item = wrappedCount - 1 - RtlViewPager.super.getCurrentItem();
                wrappedCount = reversingAdapter.getCount();
                RtlViewPager.super.setAdapter(reversingAdapter);
                // This is the overridden setCurrentItem, so item is an adapter position; the min
                // keeps it inside a list that shrank.
                setCurrentItem(Math.min(item, reversingAdapter.getCount() - 1), false);
            }
        };
        adapter.registerDataSetObserver(wrappedObserver);
        super.setAdapter(reversingAdapter);
        // Opens on the adapter's first page, which is the pager's last index; without it the pager
        // would start on index 0, the adapter's last page.
        setCurrentItem(0, false);
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        // Callers get back the adapter they set, never the wrapper.
        return reversingAdapter != null ? reversingAdapter.getWrappedAdapter() : super.getAdapter();
    }

    @Override
    public int getCurrentItem() {
        int item = super.getCurrentItem();
        return reversingAdapter != null ? reversingAdapter.reverse(item) : item;
    }

    @Override
    public void setCurrentItem(int item) {
        // Both setCurrentItem overloads take adapter positions and convert them to pager indexes.
        super.setCurrentItem(reversingAdapter != null ? reversingAdapter.reverse(item) : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reversingAdapter != null ? reversingAdapter.reverse(item) : item, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        if (!rtl) {
            super.addOnPageChangeListener(listener);
            return;
        }
        ReversingListener reversing = new ReversingListener(listener);
        reversingListeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener reversing = reversingListeners.remove(listener);
        // Without a wrapper (listener added outside right-to-left) the listener itself is removed.
        super.removeOnPageChangeListener(reversing != null ? reversing : listener);
    }

    /**
     * Hands page changes on in the adapter's positions.
     */
    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example with 5 pages: pager index 1 at offset 0.25 is reported as adapter page 2 at
            // offset 0.75, with pixels taken from the view width.
            if (reversingAdapter == null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else if (positionOffset == 0f) {
                listener.onPageScrolled(reversingAdapter.reverse(position), 0f, 0);
            } else {
                // Between reversed pages p and p + 1 lies adapter page reverse(p + 1), scrolled
                // the rest of the way.
                listener.onPageScrolled(reversingAdapter.reverse(position + 1), 1f - positionOffset,
                        getWidth() - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(reversingAdapter != null ? reversingAdapter.reverse(position) : position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll states carry no position, so they pass through as they are.
            listener.onPageScrollStateChanged(state);
        }
    }
}
