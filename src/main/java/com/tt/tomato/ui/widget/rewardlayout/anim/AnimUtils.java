/*
 * Loads the gift entry and exit animations from XML resources and casts each to the class its
 * resource root must produce.
 */
package com.tt.tomato.ui.widget.rewardlayout.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.tt.tomato.R;

public class AnimUtils {

    /**
     * 礼物进入动画
     */
    public static Animation createGiftInAnimation(Context context) {
        // The cast throws ClassCastException unless gift_in's root element is a translate
        // animation.
        return (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
    }

    /**
     * 礼物退出动画
     */
    public static AnimationSet createGiftOutAnimation(Context context) {
        // Likewise, gift_out's root element must be a set.
        return (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.gift_out);
    }

}
