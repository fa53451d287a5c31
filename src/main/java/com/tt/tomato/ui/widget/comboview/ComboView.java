/*
 * Combines a ComboProgress ring with a text label that pulses, scaling down to 0.8 and back once
 * per second without end. When the ring reports completion, the pulse is cancelled, the view
 * becomes INVISIBLE and the combo listener is told the combo is complete.
 */
package com.tt.tomato.ui.widget.comboview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tt.tomato.R;
import com.tt.tomato.util.LogUtil;

public class ComboView extends FrameLayout {
    private final ComboProgress progressBar;
    private final AppCompatTextView comboText;
    private OnComboListener comboListener;
    private boolean finished;
    private ObjectAnimator pulseAnimator;

    public ComboView(@NonNull Context context) {
        this(context, null);
    }

    public ComboView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View root = inflate(context, R.layout.comboview, this);
        comboText = root.findViewById(R.id.comboview_tv_text);
        progressBar = root.findViewById(R.id.comboview_cp_progress);
        // The callback uses pulseAnimator, which is assigned after this registration. That is fine
        // because the callback comes from the ring's onDraw, which cannot run before the
        // constructor finishes.
        progressBar.setOnProgressListener(new ComboProgress.OnProgressListener() {
            @Override
            public void onProgressComplete() {
                finished = false;
                pulseAnimator.cancel();
                // INVISIBLE hides the view but keeps its space in the layout, so the surrounding
                // layout does not shift.
                ComboView.this.setVisibility(INVISIBLE);
                if (comboListener != null) {
                    comboListener.onComboComplete();
                }
            }
        });
        pulseAnimator = createPulseAnimator();
    }

    private ObjectAnimator createPulseAnimator() {
        PropertyValuesHolder[] pv = new PropertyValuesHolder[2];
        pv[0] = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f);
        pv[1] = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(comboText, pv);
        // With infinite repeats the animation never ends on its own. onAnimationEnd is reached
        // only after cancel, such as in the completion callback.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both lifecycle callbacks log at error level under the ComboView tag.
                LogUtil.logError("ComboView", "onAnimationEnd");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtil.logError("ComboView", "onAnimationStart");
            }
        });
        return animator;
    }

    public void setOnComboListener(OnComboListener listener) {
        this.comboListener = listener;
    }

    public interface OnComboListener {
        void onComboComplete();
    }
}
