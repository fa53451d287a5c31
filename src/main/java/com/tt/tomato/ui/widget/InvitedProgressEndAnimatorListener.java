/*
 * Animator listener that, when the animation ends, calls the progress view's end listener unless
 * the view is flagged stopped.
 */
package com.tt.tomato.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class InvitedProgressEndAnimatorListener extends AnimatorListenerAdapter {
    final MultiGuestLiveInvitedProgressView progressView;

    InvitedProgressEndAnimatorListener(MultiGuestLiveInvitedProgressView progressView) {
        this.progressView = progressView;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after cancel(), so the null check and the stopped flag
        // are the only guards on this callback.
        if (MultiGuestLiveInvitedProgressView.getProgressEndListener(progressView) != null
                && !MultiGuestLiveInvitedProgressView.isStopped(progressView)) {
            MultiGuestLiveInvitedProgressView.getProgressEndListener(progressView).onProgressEnd();
        }
    }
}
