/*
 * Floating like-effect layer. Each addLoveView attaches an image at bottom centre. It scales and
 * fades in over 500 ms, then drifts along a random cubic Bézier to a random point on the top edge
 * over 3000 ms, fading out. It is removed when the animation ends. The handler takes bitmaps from
 * message 1 and releases one pending like per other message, and LoveLikeTickThread sends those.
 */
package com.tt.tomato.ui.widget.loveview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tt.tomato.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoveLikeLayout extends RelativeLayout {

    /**
     * Measured size, updated on every onMeasure. Start points and control points are computed from
     * it.
     */
    private int width;
    private int height;
    private int bitmapHeight;
    private int bitmapWidth;

    private Interpolator[] interpolators;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private RelativeLayout.LayoutParams bitmapLayoutParams;
    private Drawable[] defaultDrawables;
    private Random random = new Random();
    private Context context;

    /**
     * Polled by LoveLikeTickThread. setRun(false) ends that loop after its current sleep.
     */
    boolean running    = true;
    /**
     * Likes waiting to be shown. Each tick message removes one, so at most two appear per second.
     */
    int     pendingCount;
    List<Bitmap> bitmaps = new ArrayList<>();
    @SuppressLint({"HandlerLeak"})
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Replaces the bitmap list and recomputes the image size, so later likes use the
                // new images.
                bitmaps = (List) msg.obj;
                refreshBitmapSize();
            } else if (pendingCount > 0) {
                pendingCount--;
                addLoveView();
            }

        }
    };

    public LoveLikeLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public LoveLikeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public LoveLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.interpolators = new Interpolator[]{linearInterpolator, accelerateInterpolator,
                decelerateInterpolator, accelerateDecelerateInterpolator};
    }

    private AnimatorSet createAppearAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, new float[]{0.2F, 1.0F});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, new float[]{0.2F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, new float[]{0.2F, 1.0F});
        AnimatorSet appearAS = new AnimatorSet();
        appearAS.setDuration(500L);
        appearAS.setInterpolator(new LinearInterpolator());
        appearAS.playTogether(new Animator[]{alpha, scaleX, scaleY});
        appearAS.setTarget(target);
        return appearAS;
    }

    private ValueAnimator createBezierAnimator(View target) {
        PointF point1 = randomPoint(2);
        PointF point2 = randomPoint(1);
        BezierEvaluator evaluator = new BezierEvaluator(point1, point2);
        // Starts horizontally centred and resting on the bottom edge. Integer division gives, for
        // example, (500 - 60) / 2 = 220.
        PointF startP = new PointF((this.width - this.bitmapWidth) / 2, this.height - this.bitmapHeight);
        // The end x is random across the laid-out width, or across 110 dp before layout has given
        // a width.
        PointF endP = new PointF(random.nextInt(getWidth() <= 0 ? DensityUtil.dpToPx(110) : this.getWidth()), 0.0F);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, new Object[]{startP, endP});
        valueAnimator.setDuration(3000L);
        valueAnimator.setTarget(target);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                target.setX(p.x);
                target.setY(p.y);
                // Alpha falls from 1 to 0 over the path, taking over from the appear animation's
                // final alpha.
                target.setAlpha(1.0F - animation.getAnimatedFraction());
            }
        });
        return valueAnimator;
    }

    static Handler getHandler(LoveLikeLayout layout) {
        return layout.handler;
    }

    static void addLoveViewFromHandler(LoveLikeLayout layout) {
        layout.addLoveView();
    }

    private void addLoveView() {
        // At more than 16 children the like is not shown. Its pendingCount slot has already been
        // consumed.
        if (getChildCount() > 16) {
            return;
        }
        final ImageView imageView = new ImageView(this.getContext());
        if (bitmaps.size() >= 1) {
            imageView.setImageBitmap(this.bitmaps.get(this.random.nextInt(bitmaps.size())));
        } else {
            imageView.setImageDrawable(defaultDrawables[random.nextInt(4)]);
        }
        imageView.setLayoutParams(bitmapLayoutParams);
        this.addView(imageView);
        Animator animator = this.createFloatAnimation(imageView);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view frees a slot under the 16-child cap.
                removeView(imageView);
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    private Animator createFloatAnimation(View target) {
        AnimatorSet appearAS = this.createAppearAnimator(target);
        ValueAnimator outAnimator = this.createBezierAnimator(target);
        AnimatorSet as = new AnimatorSet();
        as.playSequentially(new Animator[]{appearAS});
        as.playSequentially(new Animator[]{appearAS, outAnimator});
        // One of the four interpolators is chosen at random per like, so their speeds vary.
        as.setInterpolator(interpolators[random.nextInt(4)]);
        as.setTarget(target);
        return as;
    }

    private PointF randomPoint(int type) {
        PointF point = new PointF();
        // The 100 px margin keeps control points inside the view. If the size is 100 or less, the
        // range shrinks to 0–9.
        if (this.width - 100 > 0) {
            point.x = this.random.nextInt(this.width - 100);
        } else {
            point.x = this.random.nextInt(10);
        }
        if (this.height - 100 > 0) {
            // Type divides y, so type 2 puts the control point in the upper half. Example: height
            // 800 gives 0–699 with type 1, and 0–349 with type 2.
            point.y = this.random.nextInt(this.height - 100) / type;
        } else {
            point.y = this.random.nextInt(10) / type;
        }
        return point;
    }

    private void refreshBitmapSize() {
        if (bitmaps != null && bitmaps.size() > 0) {
            try {
                // Pixel size is halved, then treated as dp. Example: a 100×120 bitmap becomes
                // 50×60 dp before conversion.
                this.bitmapWidth = DensityUtil.dpToPx(bitmaps.get(0).getWidth() / 2);
                this.bitmapHeight = DensityUtil.dpToPx(bitmaps.get(0).getHeight() / 2);
                this.bitmapLayoutParams = new RelativeLayout.LayoutParams(this.bitmapWidth, this.bitmapHeight);
                // Here -1 is RelativeLayout.TRUE, which pins the image to the bottom centre.
                this.bitmapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                this.bitmapLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.height = this.getMeasuredHeight();
        this.width = this.getMeasuredWidth();
    }

    public void setRun(boolean running) {
        this.running = running;
    }
}
