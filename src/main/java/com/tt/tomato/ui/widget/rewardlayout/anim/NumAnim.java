/*
 * Plays a short pop on a view, scaling both axes from 1.0 to 1.5 and back over 300 ms together.
 */
package com.tt.tomato.ui.widget.rewardlayout.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class NumAnim {
    public void playBounce(View mTvSendGiftCount) {
        // 设置轴心点
        mTvSendGiftCount.setPivotX(mTvSendGiftCount.getWidth() * 0.1f);
        mTvSendGiftCount.setPivotY(mTvSendGiftCount.getHeight() * 0.1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mTvSendGiftCount, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mTvSendGiftCount, "scaleY", 1.0f, 1.5f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        // The overshoot interpolator pushes the final frames past the last keyframe before they
        // settle at 1.0.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

}
