/*
 * A floating, draggable panel for sending a gift. The user picks a quantity of 1, 10, 99 or 199
 * from four radio buttons and sends it through a combo view. Drags past the touch slop are taken
 * from the children by onInterceptTouchEvent, and onTouchEvent then moves the panel through
 * moveTo, clamped to the bounds that onMeasure computes. showGift resets the selection, loads the
 * gift and plays the show animation; a quit click plays the hide animation, which ends with the
 * panel GONE. The enabled flag decides whether combo play, combo reset and the quit callback run,
 * and every outward event goes to the single OnSendClickListener.
 */
package com.tt.tomato.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.comboview.AutoComboView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.LogUtil;

import java.util.Locale;

public class QuicklySendView extends FrameLayout implements View.OnClickListener, AutoComboView.OnComboListener {

    /**
     * Largest allowed X and Y for the panel inside its parent: the parent's size minus this view's
     * measured size, both set in onMeasure.
     */
    private int maxX;
    private int maxY;
    /**
     * Raw screen coordinates of the previous touch point. moveTo overwrites both after each move,
     * so touchDownY holds the last Y seen, not only the Y at ACTION_DOWN.
     */
    private int lastTouchX;
    private int touchDownY;
    private int touchSlop;
    /**
     * Set only through setSendEnabled and false by default; while false, collapseCombo,
     * dismissComboIfEnabled and onQuitClick do nothing.
     */
    private boolean enabled;
    /**
     * Quantity reported by onSend. It starts at 1 to match radio1, which showGift checks by
     * default.
     */
    private long selectedValue = 1L;
    /**
     * Child sizes captured after the first layout pass and used as the end offsets of the hide
     * animation. They stay 0 until that layout happens.
     */
    private int quitWidth;
    private int quitHeight;

    private int radio1Width;
    private int radio1Height;
    private int radio2Width;
    private int radio2Height;
    private int radio3Width;
    private int radio3Height;
    private int radio4Width;
    private int radio4Height;

    /**
     * End offsets in pixels for the show animation, converted from dp in initDimensions; each
     * child flies out from its resting position to its own offset.
     */
    private int quitTranslationX;
    private int quitTranslationY;
    private int radio1TranslationX;
    private int radio1TranslationY;
    private int radio2TranslationX;
    private int radio2TranslationY;
    private int radio3TranslationX;
    private int radio3TranslationY;
    private int radio4TranslationX;
    private int radio4TranslationY;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private OnSendClickListener sendClickListener;
    private FrameLayout tipsView;
    private AppCompatImageView quitView;
    private AutoComboView comboView;
    private AppCompatRadioButton radio1;
    private AppCompatRadioButton radio2;
    private AppCompatRadioButton radio3;
    private  AppCompatRadioButton radio4;

    public QuicklySendView(Context context) {
        this(context, null);
    }

    public QuicklySendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initDimensions runs before initViews, but the layout listener it registers only fires at
     * layout time, after the children have been inflated, so readViewSizes never sees null views.
     */
    public QuicklySendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions(context);
        initViews(context);
    }

    /**
     * Called by the global layout listener. It removes that listener at the end, so the sizes come
     * from the first layout pass only and later layout changes do not update them.
     */
    private void readViewSizes() {
        quitWidth = quitView.getWidth();
        quitHeight = quitView.getHeight();

        radio1Width = radio1.getWidth();
        radio1Height = radio1.getHeight();

        radio2Width = radio2.getWidth();
        radio2Height = radio2.getHeight();

        radio3Width = radio3.getWidth();
        radio3Height = radio3.getHeight();

        radio4Width = radio4.getWidth();
        radio4Height = radio4.getHeight();

        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Reverses the show animation: every child fades from 1 to 0, shrinks from scale 1 to 0 and
     * slides to an offset equal to its own width and height. For example, a 60 by 40 px radio ends
     * at translation (60, 40).
     */
    private void startHideAnimation() {
        ObjectAnimator quitAlpha = ObjectAnimator.ofFloat(quitView, "alpha", 1f, 0f);
        ObjectAnimator radioAlpha1 = ObjectAnimator.ofFloat(radio1, "alpha", 1f, 0f);
        ObjectAnimator radioAlpha2 = ObjectAnimator.ofFloat(radio2, "alpha", 1f, 0f);
        ObjectAnimator radioAlpha3 = ObjectAnimator.ofFloat(radio3, "alpha", 1f, 0f);
        ObjectAnimator radioAlpha4 = ObjectAnimator.ofFloat(radio4, "alpha", 1f, 0f);

        ObjectAnimator quitScaleX = ObjectAnimator.ofFloat(quitView, "scaleX", 1f, 0f);
        ObjectAnimator quitScaleY = ObjectAnimator.ofFloat(quitView, "scaleY", 1f, 0f);

        ObjectAnimator radioScaleX1 = ObjectAnimator.ofFloat(radio1, "scaleX", 1f, 0f);
        ObjectAnimator radioScaleY1 = ObjectAnimator.ofFloat(radio1, "scaleY", 1f, 0f);

        ObjectAnimator radioScaleX2 = ObjectAnimator.ofFloat(radio2, "scaleX", 1f, 0f);
        ObjectAnimator radioScaleY2 = ObjectAnimator.ofFloat(radio2, "scaleY", 1f, 0f);

        ObjectAnimator radioScaleX3 = ObjectAnimator.ofFloat(radio3, "scaleX", 1f, 0f);
        ObjectAnimator radioScaleY3 = ObjectAnimator.ofFloat(radio3, "scaleY", 1f, 0f);


        ObjectAnimator radioScaleX4 = ObjectAnimator.ofFloat(radio4, "scaleX", 1f, 0f);
        ObjectAnimator radioScaleY4 = ObjectAnimator.ofFloat(radio4, "scaleY", 1f, 0f);


        // A single value given to ofFloat is treated as the end value, so each child starts from
        // its current translation, normally the fly-out offset set by the show animation.
        ObjectAnimator quitTranslationX = ObjectAnimator.ofFloat(quitView, "translationX", quitWidth);
        ObjectAnimator quitTranslationY = ObjectAnimator.ofFloat(quitView, "translationY", quitHeight);
        ObjectAnimator radio1TranslationX = ObjectAnimator.ofFloat(radio1, "translationX", radio1Width);
        ObjectAnimator radio1TranslationY = ObjectAnimator.ofFloat(radio1, "translationY", radio1Height);
        ObjectAnimator radio2TranslationX = ObjectAnimator.ofFloat(radio2, "translationX", radio2Width);
        ObjectAnimator radio2TranslationY = ObjectAnimator.ofFloat(radio2, "translationY", radio2Height);
        ObjectAnimator radio3TranslationX = ObjectAnimator.ofFloat(radio3, "translationX", radio3Width);
        ObjectAnimator radio3TranslationY = ObjectAnimator.ofFloat(radio3, "translationY", radio3Height);
        ObjectAnimator radio4TranslationX = ObjectAnimator.ofFloat(radio4, "translationX", radio4Width);
        ObjectAnimator radio4TranslationY = ObjectAnimator.ofFloat(radio4, "translationY", radio4Height);

        AnimatorSet hideSet = new AnimatorSet();
        hideSet.setDuration(200);
        // All animators share one 200 ms duration and an accelerate curve with factor 2, so motion
        // starts slowly and speeds up toward the end.
        hideSet.setInterpolator(new AccelerateInterpolator(2f));
        hideSet.playTogether(quitAlpha, radioAlpha1, radioAlpha2, radioAlpha3, radioAlpha4, quitScaleX, quitScaleY, radioScaleX1,
                radioScaleY1, radioScaleX2, radioScaleY2,radioScaleX3, radioScaleY3,radioScaleX4, radioScaleY4,
                quitTranslationX, quitTranslationY,
                radio1TranslationX, radio1TranslationY,
                radio2TranslationX, radio2TranslationY,
                radio3TranslationX, radio3TranslationY,
                radio4TranslationX, radio4TranslationY
        );
        // Hiding the children and then the panel itself at the end matters: showGift replays the
        // show animation only when the panel is not VISIBLE.
        hideSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                quitView.setVisibility(View.GONE);
                radio1.setVisibility(GONE);
                radio2.setVisibility(GONE);
                radio3.setVisibility(GONE);
                radio4.setVisibility(GONE);
                setVisibility(View.GONE);
            }
        });
        hideSet.start();
    }

    /**
     * Inflates the layout with this view as the root, so the returned root is this panel.
     */
    private void initViews(Context context) {
        View root = View.inflate(context, R.layout.quickly_send_view, this);
        tipsView = root.findViewById(R.id.quickly_send_tips);
        comboView = root.findViewById(R.id.quickly_send_cv_combo);
        quitView = root.findViewById(R.id.quickly_send_iv_quit);
        radio1 = root.findViewById(R.id.quickly_send_rb_num1);
        radio2 = root.findViewById(R.id.quickly_send_rb_num2);
        radio3 = root.findViewById(R.id.quickly_send_rb_num3);
        radio4 = root.findViewById(R.id.quickly_send_rb_num4);


        // The font asset is loaded again each time the view is constructed and applied only to the
        // four radios.
        Typeface mtypeface = Typeface.createFromAsset(context.getAssets(), "fonts/nsbi.ttf");
        radio1.setTypeface(mtypeface);
        radio2.setTypeface(mtypeface);
        radio3.setTypeface(mtypeface);
        radio4.setTypeface(mtypeface);

        // Every clickable child routes to this view's onClick, which tells them apart by resource
        // id.
        quitView.setOnClickListener(this);
        comboView.setOnComboListener(this);
        comboView.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);
        radio4.setOnClickListener(this);
    }

    /**
     * Without a listener, the send is dropped silently.
     */
    private void notifySend() {
        if (sendClickListener != null) {
            sendClickListener.onSend(selectedValue);
        }
    }

    /**
     * Unchecks all four radios so the caller can check exactly one; onClick and showGift depend on
     * this to keep a single selection.
     */
    private void clearRadioChecks() {
        radio1.setChecked(false);
        radio2.setChecked(false);
        radio3.setChecked(false);
        radio4.setChecked(false);
    }

    private void recordTouchDown(int x, int y) {
        lastTouchX = x;
        touchDownY = y;
    }

    /**
     * Keeps the lambda in a field so readViewSizes can remove the same instance. The offsets below
     * place the children around the combo view; for example, radio1 moves straight up 57 dp, and
     * the quit button moves 40 dp right and 30 dp up.
     */
    private void initDimensions(Context context) {
        layoutListener = () -> readViewSizes();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        quitTranslationX = DensityUtil.dpToPx(40);
        quitTranslationY = -DensityUtil.dpToPx(30);

        radio1TranslationX = DensityUtil.dpToPx(0);
        radio1TranslationY = - DensityUtil.dpToPx(57);

        radio2TranslationX = - DensityUtil.dpToPx(38);
        radio2TranslationY = - DensityUtil.dpToPx(43);

        radio3TranslationX = - DensityUtil.dpToPx(57);
        radio3TranslationY = DensityUtil.dpToPx(-6);

        radio4TranslationX = - DensityUtil.dpToPx(46);
        radio4TranslationY = DensityUtil.dpToPx(34);

        // The platform's scaled touch slop; onInterceptTouchEvent compares each axis against it
        // separately.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LogUtil.logWarning("QuicklySendView", String.format(Locale.getDefault(), "TouchSlop: %d", touchSlop));
    }

    /**
     * Fades and scales each child from 0 to 1 while moving it from its current translation to the
     * fixed offset from initDimensions.
     */
    private void startShowAnimation() {
        ObjectAnimator quitAlpha = ObjectAnimator.ofFloat(quitView, "alpha", 0f, 1f);
        ObjectAnimator radioAlpha1 = ObjectAnimator.ofFloat(radio1, "alpha", 0f, 1f);
        ObjectAnimator radioAlpha2 = ObjectAnimator.ofFloat(radio2, "alpha", 0f, 1f);
        ObjectAnimator radioAlpha3 = ObjectAnimator.ofFloat(radio3, "alpha", 0f, 1f);
        ObjectAnimator radioAlpha4 = ObjectAnimator.ofFloat(radio4, "alpha", 0f, 1f);

        ObjectAnimator quitScaleX = ObjectAnimator.ofFloat(quitView, "scaleX", 0f, 1f);
        ObjectAnimator quitScaleY = ObjectAnimator.ofFloat(quitView, "scaleY", 0f, 1f);

        ObjectAnimator radioScaleX1 = ObjectAnimator.ofFloat(radio1, "scaleX", 0f, 1f);
        ObjectAnimator radioScaleY1 = ObjectAnimator.ofFloat(radio1, "scaleY", 0f, 1f);

        ObjectAnimator radioScaleX2 = ObjectAnimator.ofFloat(radio2, "scaleX", 0f, 1f);
        ObjectAnimator radioScaleY2 = ObjectAnimator.ofFloat(radio2, "scaleY", 0f, 1f);

        ObjectAnimator radioScaleX3 = ObjectAnimator.ofFloat(radio3, "scaleX", 0f, 1f);
        ObjectAnimator radioScaleY3 = ObjectAnimator.ofFloat(radio3, "scaleY", 0f, 1f);

        ObjectAnimator radioScaleX4 = ObjectAnimator.ofFloat(radio4, "scaleX", 0f, 1f);
        ObjectAnimator radioScaleY4 = ObjectAnimator.ofFloat(radio4, "scaleY", 0f, 1f);

        ObjectAnimator quitTranslationX = ObjectAnimator.ofFloat(quitView, "translationX", this.quitTranslationX);
        ObjectAnimator quitTranslationY = ObjectAnimator.ofFloat(quitView, "translationY", this.quitTranslationY);
        ObjectAnimator radio1TranslationX = ObjectAnimator.ofFloat(radio1, "translationX", this.radio1TranslationX);
        ObjectAnimator radio1TranslationY = ObjectAnimator.ofFloat(radio1, "translationY", this.radio1TranslationY);
        ObjectAnimator radio2TranslationX = ObjectAnimator.ofFloat(radio2, "translationX", this.radio2TranslationX);
        ObjectAnimator radio2TranslationY = ObjectAnimator.ofFloat(radio2, "translationY", this.radio2TranslationY);
        ObjectAnimator radio3TranslationX = ObjectAnimator.ofFloat(radio3, "translationX", this.radio3TranslationX);
        ObjectAnimator radio3TranslationY = ObjectAnimator.ofFloat(radio3, "translationY", this.radio3TranslationY);
        ObjectAnimator radio4TranslationX = ObjectAnimator.ofFloat(radio4, "translationX", this.radio4TranslationX);
        ObjectAnimator radio4TranslationY = ObjectAnimator.ofFloat(radio4, "translationY", this.radio4TranslationY);

        AnimatorSet showSet = new AnimatorSet();
        showSet.setDuration(200);
        // Because of the 100 ms start delay, the children keep their previous visibility until
        // onAnimationStart makes them VISIBLE.
        showSet.setStartDelay(100);
        showSet.setInterpolator(new AccelerateInterpolator(2f));

        showSet.playTogether(quitAlpha, radioAlpha1, radioAlpha2, radioAlpha3, radioAlpha4, quitScaleX, quitScaleY, radioScaleX1,
                radioScaleY1, radioScaleX2, radioScaleY2, radioScaleX3, radioScaleY3, radioScaleX4, radioScaleY4,
                quitTranslationX, quitTranslationY,
                radio1TranslationX, radio1TranslationY,
                radio2TranslationX, radio2TranslationY,
                radio3TranslationX, radio3TranslationY,
                radio4TranslationX, radio4TranslationY
        );
        showSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                quitView.setVisibility(View.VISIBLE);
                radio1.setVisibility(View.VISIBLE);
                radio2.setVisibility(View.VISIBLE);
                radio3.setVisibility(View.VISIBLE);
                radio4.setVisibility(View.VISIBLE);
            }
        });
        showSet.start();
    }

    /**
     * Moves the panel by the distance between the new raw point and the last one. Example: last
     * (100, 200) and now (110, 195) gives moveX 10 and moveY -5, so X becomes getX()+10 and Y
     * becomes getY()-5, each clamped to 0 through maxX or maxY.
     */
    private void moveTo(int x, int y) {
        int moveX = x - lastTouchX;
        int moveY = y - touchDownY;
        int distance = (int) Math.sqrt(moveX * moveX + moveY * moveY);
        // A move that rounds to zero distance returns early and also leaves the stored point
        // unchanged, so tiny movements add up until they reach at least one pixel.
        if (distance == 0) {
            return;
        }
        float newX = getX() + moveX;
        float newY = getY() + moveY;
        if (newX < 0) {
            newX = 0;
        } else if (newX > maxX) {
            newX = maxX;
        }
        if (newY < 0) {
            newY = 0;
        } else if (newY > maxY) {
            newY = maxY;
        }
        setX(newX);
        setY(newY);
        // Storing the current point makes the next move relative to this one, not to the original
        // press.
        lastTouchX = x;
        touchDownY = y;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The combo view is sent here on every tap; collapseCombo plays it only when enabled,
            // but notifySend runs either way.
            case R.id.quickly_send_cv_combo: {
                collapseCombo();
                notifySend();
                break;
            }
            case R.id.quickly_send_iv_quit: {
                // onQuitClick fires the quit callback and resets the combo only when enabled, yet
                // the hide animation always runs.
                onQuitClick();
                startHideAnimation();
                break;
            }
            case R.id.quickly_send_rb_num1: {
                clearRadioChecks();
                radio1.setChecked(true);
                selectedValue = 1L;
                break;
            }
            case R.id.quickly_send_rb_num2: {
                clearRadioChecks();
                radio2.setChecked(true);
                selectedValue = 10L;
                break;
            }
            case R.id.quickly_send_rb_num3: {
                clearRadioChecks();
                radio3.setChecked(true);
                selectedValue = 99L;
                break;
            }
            case R.id.quickly_send_rb_num4: {
                clearRadioChecks();
                radio4.setChecked(true);
                selectedValue = 199L;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Asks the parent not to intercept on every event, so ancestors such as scrolling containers
     * do not take the drag. Once the finger moves farther than touchSlop on either axis from the
     * down point, the combo countdown stops and returning true steals the gesture; the remaining
     * moves then reach onTouchEvent. Example: with a slop of 8, a 10 px sideways move intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        int screenX = (int) event.getRawX();
        int screenY = (int) event.getRawY();
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                recordTouchDown(screenX, screenY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int eventSlopX = Math.abs(screenX - lastTouchX);
                int eventSlopY = Math.abs(screenY - touchDownY);
                if (eventSlopX > touchSlop || eventSlopY > touchSlop) {
                    comboView.stopCountdown();
                    return true;
                }
                break;
            }
            default: {
                break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Measures the children and then derives the drag bounds from the parent's last laid-out size.
     * This casts the parent to View, so the panel must sit inside a View parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View parent = (View) getParent();
        maxX = parent.getWidth() - getMeasuredWidth();
        maxY = parent.getHeight() - getMeasuredHeight();
    }

    /**
     * Always returns true, so the panel keeps receiving the whole gesture, including touches that
     * land on its empty area. ACTION_UP calls performClick, and it does so after a drag as well as
     * after a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int screenX = (int) event.getRawX();
        int screenY = (int) event.getRawY();
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                recordTouchDown(screenX, screenY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moveTo(screenX, screenY);
                break;
            }
            case MotionEvent.ACTION_UP: {
                performClick();
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; before the tips view exists, the
     * call is ignored.
     */
    public void setTipsVisible(int visibility) {
        if (tipsView != null) {
            tipsView.setVisibility(visibility);
        }
    }

    /**
     * Each call resets the selection to radio1 and a value of 1, loads the gift into the combo
     * view and replaces any earlier listener. The show animation runs only when the panel is not
     * already visible, so calls made while it is shown just swap the gift.
     */
    public void showGift(String gift, OnSendClickListener listener) {
        clearRadioChecks();
        radio1.setChecked(true);
        comboView.loadGift(gift);
        selectedValue = 1L;
        this.sendClickListener = listener;
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            startShowAnimation();
        }
        LogUtil.logWarning("QuicklySendView", "show gift:"+gift);
    }

    public boolean isComboShown() {
        return comboView.isShowing();
    }

    /**
     * Plays the combo view only when sending is enabled.
     */
    public void collapseCombo() {
        if (enabled) {
            comboView.play();
        }
    }

    /**
     * A finished combo is reported as onComboOpen.
     */
    @Override
    public void onComboFinished() {
        if (sendClickListener != null) {
            sendClickListener.onComboOpen();
        }
    }

    public void dismissComboIfEnabled() {
        if (enabled) {
            comboView.reset();
        }
    }


    /**
     * A started combo is reported as onComboClose.
     */
    @Override
    public void onComboStarted() {
        if (sendClickListener != null) {
            sendClickListener.onComboClose();
        }
    }

    /**
     * Unlike dismissComboIfEnabled, this resets the combo whatever the enabled flag is; it only
     * guards against the combo view not yet existing.
     */
    public void dismissCombo() {
        if (comboView != null) {
            comboView.reset();
        }
    }

    /**
     * Public so callers can run the quit callback and combo reset without the hide animation that
     * onClick adds.
     */
    public void onQuitClick() {
        if (enabled) {
            if (sendClickListener != null) {
                sendClickListener.onQuit();
            }
            comboView.reset();
        }
    }

    /**
     * Passes each combo hit count straight to onSelect.
     */
    @Override
    public void onComboHit(int count) {
        if (sendClickListener != null) {
            sendClickListener.onSelect(count);
        }
    }

    public void setSendEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Callback type with empty default bodies, so a caller overrides only the events it needs.
     */
    public static abstract class OnSendClickListener {

        public void onSend(long selectedValue) {
        }

        public void onComboOpen() {
        }

        public void onComboClose() {
        }

        public void onSelect(int count) {
        }

        public void onQuit() {
        }
    }
}
