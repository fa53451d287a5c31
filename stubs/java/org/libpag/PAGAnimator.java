// Stand-in for libpag's PAGAnimator: runs a PAG file's timeline (repeat count 0 loops until stopped) on the main thread.
package org.libpag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

class PAGAnimator {

    interface Listener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();

        void onAnimationUpdate();
    }

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Listener listener;
    private boolean cancelled;

    PAGAnimator(Listener listener) {
        this.listener = listener;
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> listener.onAnimationUpdate());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }

    void setDuration(long durationUs) {
        animator.setDuration(durationUs / 1000);
    }

    void setRepeatCount(int repeatCount) {
        animator.setRepeatCount(repeatCount <= 0 ? ValueAnimator.INFINITE : repeatCount - 1);
    }

    int repeatCount() {
        int count = animator.getRepeatCount();
        return count == ValueAnimator.INFINITE ? 0 : count + 1;
    }

    void play() {
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isRunning()) {
            cancelled = false;
            animator.start();
        }
    }

    void pause() {
        animator.pause();
    }

    void stop() {
        animator.cancel();
    }

    boolean isRunning() {
        return animator.isRunning() && !animator.isPaused();
    }

    void setProgress(double progress) {
        animator.setCurrentFraction((float) progress);
    }
}
