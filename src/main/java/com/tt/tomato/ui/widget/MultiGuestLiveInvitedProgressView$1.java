package com.tt.tomato.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MultiGuestLiveInvitedProgressView$1 extends AnimatorListenerAdapter {
    final MultiGuestLiveInvitedProgressView progressView;

    MultiGuestLiveInvitedProgressView$1(MultiGuestLiveInvitedProgressView progressView) {
        this.progressView = progressView;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // The end callback fires only when a listener is set and the view is not stopped.
        if (MultiGuestLiveInvitedProgressView.getProgressEndListener(progressView) != null
                && !MultiGuestLiveInvitedProgressView.isStopped(progressView)) {
            MultiGuestLiveInvitedProgressView.getProgressEndListener(progressView).onProgressEnd();
        }
    }
}
