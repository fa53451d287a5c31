package com.tt.tomato.ui.widget.rewardlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rewardlayout.anim.AnimUtils;
import com.tt.tomato.ui.widget.rewardlayout.bean.GiftIdentify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of gifts being sent in a live, at most maxGift at a time, stacked from the top (or
 * from the bottom when reversed). A gift equal to one on show (same sender and gift) updates that
 * row; another takes a free row, or waits for one. A row leaves, with the adapter's animation,
 * once its gift has not been refreshed for the gift's stay time.
 */
public class RewardLayout extends LinearLayout {

    /**
     * Makes and updates the row views (item_gift_barrage) of the gifts.
     */
    public interface GiftAdapter<T extends GiftIdentify> {
        /**
         * Fills a newly inflated row for bean and returns it.
         */
        View createView(View rewardView, T bean);

        /**
         * Updates the row of oldBean, which stays in the layout, for the repeated newBean.
         */
        View updateView(View rewardView, T oldBean, T newBean, int position);

        /**
         * The animation a row leaves with.
         */
        AnimationSet createAnimation();

        /**
         * Called once a new row is in its slot at position.
         */
        void bindView(View view, T bean, int position);
    }

    private static final long TICK_MS = 200L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::removeExpired;
    private final List<GiftIdentify> waiting = new ArrayList<>();
    private GiftIdentify[] shown = new GiftIdentify[3];
    private FrameLayout[] slots = new FrameLayout[0];
    private GiftAdapter adapter;
    private boolean reverse;
    private boolean paused;

    public RewardLayout(@NonNull Context context) {
        this(context, null);
    }

    public RewardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buildSlots(3);
    }

    public void setGiftAdapter(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    public int getMaxGiftCount() {
        return slots.length;
    }

    /**
     * The number of rows; gifts in rows past the new number leave at once.
     */
    public void setMaxGift(int max) {
        if (max == slots.length) return;
        clearRewards();
        buildSlots(max);
    }

    /**
     * Reversed, the first row is the bottom one.
     */
    public void setReverse(boolean reverse) {
        if (this.reverse == reverse) return;
        this.reverse = reverse;
        removeAllViews();
        for (int i = 0; i < slots.length; i++) {
            addView(slots[reverse ? slots.length - 1 - i : i]);
        }
    }

    private void buildSlots(int max) {
        removeAllViews();
        slots = new FrameLayout[max];
        shown = new GiftIdentify[max];
        for (int i = 0; i < max; i++) {
            slots[i] = new FrameLayout(getContext());
        }
        for (int i = 0; i < max; i++) {
            addView(slots[reverse ? max - 1 - i : i],
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @SuppressWarnings("unchecked")
    public void addGift(GiftIdentify bean) {
        bean.setTheLatestRefreshTime(SystemClock.uptimeMillis());
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] != null && shown[i].equals(bean)) {
                // The newest child is the row on show; an older one may still be leaving.
                View row = slots[i].getChildAt(slots[i].getChildCount() - 1);
                adapter.updateView(row, shown[i], bean, i);
                shown[i].setTheLatestRefreshTime(bean.getTheLatestRefreshTime());
                return;
            }
        }
        int free = freeSlot();
        if (free >= 0) {
            show(free, bean);
        } else {
            // A gift already waiting is replaced by its repeat.
            waiting.remove(bean);
            waiting.add(bean);
        }
    }

    private int freeSlot() {
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] == null) return i;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void show(int index, GiftIdentify bean) {
        bean.setTheCurrentIndex(index);
        shown[index] = bean;
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_barrage, slots[index], false);
        row = adapter.createView(row, bean);
        slots[index].addView(row);
        adapter.bindView(row, bean, index);
        row.startAnimation(AnimUtils.createGiftInAnimation(getContext()));
        scheduleTick();
    }

    private void scheduleTick() {
        if (!paused) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void removeExpired() {
        long now = SystemClock.uptimeMillis();
        boolean any = false;
        for (int i = 0; i < shown.length; i++) {
            GiftIdentify bean = shown[i];
            if (bean == null) continue;
            any = true;
            if (now - bean.getTheLatestRefreshTime() >= bean.getTheGiftStay()) {
                leave(i);
            }
        }
        if (any) scheduleTick();
    }

    private void leave(final int index) {
        final FrameLayout slot = slots[index];
        final View row = slot.getChildAt(slot.getChildCount() - 1);
        shown[index] = null;
        if (row == null) {
            showNextWaiting(index);
            return;
        }
        Animation out = adapter.createAnimation();
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end callback runs inside drawing, so the row is taken out afterwards.
                post(() -> {
                    slot.removeView(row);
                    if (shown.length > index && shown[index] == null) showNextWaiting(index);
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        row.startAnimation(out);
    }

    private void showNextWaiting(int index) {
        if (waiting.isEmpty()) return;
        Collections.sort(waiting);
        show(index, waiting.remove(0));
    }

    /**
     * Takes every row and every waiting gift away at once.
     */
    public void clearRewards() {
        handler.removeCallbacks(tick);
        waiting.clear();
        for (int i = 0; i < slots.length; i++) {
            slots[i].clearAnimation();
            slots[i].removeAllViews();
            shown[i] = null;
        }
    }

    /**
     * Rows stay on show, however old, until resume.
     */
    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        paused = false;
        scheduleTick();
    }

    /**
     * Clears the layout and lets go of the adapter; the layout is not used after this.
     */
    public void release() {
        clearRewards();
        adapter = null;
    }
}
