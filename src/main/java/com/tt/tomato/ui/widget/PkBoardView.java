/*
 * A live PK scoreboard that shows both sides' scores as a split progress bar, the top three
 * contributor avatars per side, a match countdown, then a punishment countdown and a result
 * overlay. setPkBoardShown(true) has to run before the other public methods, because it inflates
 * the layout and fills every child-view field those methods dereference. All timing goes through
 * PkBoardHandler on the thread that built the view: each countdown tick reschedules itself every
 * 1000 ms, and a separate delayed message hides the result overlay. bindBoard feeds in
 * contributors and scores, while startPk and resetAll return timers, bar, avatars and overlay to
 * their starting state.
 */
package com.tt.tomato.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.pk.PkBoard;
import com.tt.tomato.data.im.payload.pk.PkContributor;
import com.tt.tomato.data.im.payload.pk.PkResult;
import com.tt.tomato.data.im.payload.pk.PkUser;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DateUtil;
import com.tt.tomato.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PkBoardView extends LinearLayoutCompat {
    /**
     * Message codes sent to and dispatched by PkBoardHandler; resetPkState and startCountdown drop
     * all of them at once.
     */
    private static final int MSG_WHAT_COUNTDOWN = 1;
    private static final int MSG_WHAT_PUNISH_COUNTDOWN = 2;
    private static final int MSG_WHAT_RESULT = 3;
    private NumAvatarView resultThirdAvatar;
    private ValueAnimator blinkAnimator;
    private AnimatorListenerAdapter scoreAnimatorListener;
    private NumAvatarView resultSecondAvatar;
    private AppCompatImageView timeIcon;
    private View.OnClickListener pkAgainClickListener;
    private AppCompatTextView opponentScoreText;
    private NumAvatarView opponentFirstAvatar;
    private ConstraintLayout resultLayout;
    private AppCompatTextView againText;
    private long opponentUid;
    /**
     * Seconds left in the match; tickPkCountdown shows this value, then decrements it, and stops
     * once it is below zero.
     */
    private long pkCountdown;
    private NumAvatarView resultFirstAvatar;
    private LottieAnimationView scoreAnimView;
    /**
     * Kept in sync with scoreAnimator by scoreAnimatorListener, so animateScore knows whether a
     * running bar animation must be cancelled first.
     */
    private boolean scoreAnimating;
    private List<PkContributor> opponentContributors;
    private NumAvatarView opponentSecondAvatar;
    private OnFollowClickListener followClickListener;
    private NumAvatarView selfSecondAvatar;
    private OnContributerClickListener contributorClickListener;
    private NumAvatarView selfFirstAvatar;
    private AppCompatTextView timeText;
    private NumAvatarView opponentThirdAvatar;
    private AppCompatImageView opponentFollowIcon;
    private OnPkUserClickListener pkUserClickListener;
    private OnOpponentNameClickListener opponentNameClickListener;
    private AppCompatImageView opponentAvatar;
    private ProgressBar scoreProgress;
    private AppCompatTextView selfScoreText;
    /**
     * Seconds left in the punishment phase; handled the same way as pkCountdown, but by
     * tickPunishCountdown.
     */
    private long punishCountdown;
    private Context context;
    /**
     * -1 means no score has arrived since the last reset; updateScores compares each new total
     * against this to decide whether to animate.
     */
    private long totalScore = -1;
    private PkBoardView.PkBoardHandler handler;
    private long selfUid;
    private NumAvatarView selfThirdAvatar;
    private AppCompatImageView resultCloseButton;
    private ValueAnimator scoreAnimator;
    private AppCompatTextView opponentNameText;
    private AppCompatImageView resultBackground;
    private List<PkContributor> selfContributors;

    public PkBoardView(Context context) {
        this(context, null);
    }

    public PkBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Force LTR layout
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        initState();
    }

    private void initState() {
        context = getContext();
        handler = new PkBoardView.PkBoardHandler(this);
        // Fades the time text from white to red and back, 500 ms each way, so one full blink lasts
        // one second; it starts in the final 30 seconds and updateTimeColor applies each value.
        blinkAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.red));
        blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.setDuration(500);
        blinkAnimator.addUpdateListener(animation -> updateTimeColor(animation));
    }

    public void setOpponentRelation(boolean follow) {
        if (follow) {
            opponentFollowIcon.setVisibility(GONE);
        } else {
            opponentFollowIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Existing children are removed before inflating, so repeated calls never stack a second
     * layout; when hidden, the fields keep referring to the removed views until the next
     * inflation.
     */
    public void setPkBoardShown(boolean shown) {
        setVisibility(shown ? View.VISIBLE : View.GONE);
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (shown) {
            inflateViews(context);
        }
    }

    private void inflateViews(Context context) {
        // Inflating with this as the root attaches the layout to the board and returns the board
        // itself, so the lookups below search the new children.
        View rootLayout = inflate(context, R.layout.pk_board, this);

        FrameLayout selfLayout = rootLayout.findViewById(R.id.pk_board_rl_self);
        selfFirstAvatar = rootLayout.findViewById(R.id.pk_board_iv_self_first_avatar);
        selfSecondAvatar = rootLayout.findViewById(R.id.pk_board_iv_self_second_avatar);
        selfThirdAvatar = rootLayout.findViewById(R.id.pk_board_iv_self_third_avatar);

        FrameLayout opponentLayout = rootLayout.findViewById(R.id.pk_board_rl_opponent);
        opponentFirstAvatar = rootLayout.findViewById(R.id.pk_board_iv_opponent_first_avatar);
        opponentSecondAvatar = rootLayout.findViewById(R.id.pk_board_iv_opponent_second_avatar);
        opponentThirdAvatar = rootLayout.findViewById(R.id.pk_board_iv_opponent_third_avatar);

        opponentNameText = rootLayout.findViewById(R.id.pk_board_tv_opponent_username);
        opponentFollowIcon = rootLayout.findViewById(R.id.pk_board_iv_opponent_follow);
        opponentAvatar = rootLayout.findViewById(R.id.pk_board_iv_opponent_avatar);

        timeText = rootLayout.findViewById(R.id.pk_board_tv_time);
        timeIcon = rootLayout.findViewById(R.id.pk_board_iv_time);
        againText = rootLayout.findViewById(R.id.pk_board_tv_again);
        scoreProgress = rootLayout.findViewById(R.id.pk_board_pbr_score);
        scoreAnimView = rootLayout.findViewById(R.id.pk_board_score_anim);
        selfScoreText = rootLayout.findViewById(R.id.pk_board_tv_self_score);
        opponentScoreText = rootLayout.findViewById(R.id.pk_board_tv_opponent_score);
        resultLayout = rootLayout.findViewById(R.id.pk_board_result);
        resultBackground = rootLayout.findViewById(R.id.pk_board_result_bg);
        resultCloseButton = rootLayout.findViewById(R.id.pk_board_result_close);
        resultFirstAvatar = rootLayout.findViewById(R.id.pk_board_iv_result_first_avatar);
        resultSecondAvatar = rootLayout.findViewById(R.id.pk_board_iv_result_second_avatar);
        resultThirdAvatar = rootLayout.findViewById(R.id.pk_board_iv_result_third_avatar);

        againText.setOnClickListener(v -> onAgainClicked(v));
        opponentFollowIcon.setOnClickListener(v -> onFollowClicked(v));
        opponentNameText.setOnClickListener(v -> onOpponentNameClicked(v));
        resultCloseButton.setOnClickListener(v -> onResultCloseClicked(v));
        // The self and opponent containers report the matching uid; each avatar listener captures
        // its side and index 0 to 2, which matches the position in that side's contributor list.
        selfLayout.setOnClickListener(createPkUserClickListener(true));
        opponentLayout.setOnClickListener(createPkUserClickListener(false));
        selfFirstAvatar.setOnClickListener(createContributorClickListener(true, 0));
        selfSecondAvatar.setOnClickListener(createContributorClickListener(true, 1));
        selfThirdAvatar.setOnClickListener(createContributorClickListener(true, 2));
        opponentFirstAvatar.setOnClickListener(createContributorClickListener(false, 0));
        opponentSecondAvatar.setOnClickListener(createContributorClickListener(false, 1));
        opponentThirdAvatar.setOnClickListener(createContributorClickListener(false, 2));
    }

    private void onResultCloseClicked(View v) {
        dismissResult();
    }

    private void onFollowClicked(View v) {
        if (followClickListener != null) {
            followClickListener.onFollowClick(opponentUid);
        }
    }

    private void onAgainClicked(View v) {
        if (pkAgainClickListener != null) {
            pkAgainClickListener.onClick(v);
        }
    }

    private void onOpponentNameClicked(View v) {
        if (opponentNameClickListener != null) {
            opponentNameClickListener.onOpponentNameClick(opponentUid);
        }
    }

    /**
     * The uid is read when the tap happens, so a later setSelfUid or bindOpponent is picked up
     * without rebinding listeners.
     */
    private void onPkUserClicked(boolean self, View v) {
        if (pkUserClickListener != null) {
            long uid = self ? selfUid : opponentUid;
            pkUserClickListener.onPkUserClick(uid);
        }
    }

    private void onContributorClicked(boolean self, int pos, View v) {
        if (contributorClickListener != null) {
            List<PkContributor> contributors = self ? selfContributors : opponentContributors;
            // Taps on slots the list doesn't fill are ignored; with two contributors, tapping the
            // third avatar (pos 2) sends nothing.
            if (contributors != null && contributors.size() > pos) {
                PkContributor contributor = contributors.get(pos);
                contributorClickListener.onContributorClick(contributor.getUid());
            }
        }
    }

    /**
     * Each tick shows the current value, decrements it and queues the next tick 1000 ms later;
     * starting from 3 it shows 3, 2, 1, 0, and the tick that finds -1 stops the chain.
     */
    private void tickPkCountdown() {
        if (pkCountdown < 0) {
            // On expiry the blink stops, the colour goes back to white and the score animation is
            // hidden; the text keeps the last value shown.
            blinkAnimator.cancel();
            timeIcon.setVisibility(GONE);
            timeText.setTextColor(context.getResources().getColor(R.color.white));
            handler.removeMessages(MSG_WHAT_COUNTDOWN);
            hideScoreAnimation();
            return;
        }

        // isRunning keeps the blink from restarting on every tick from 30 down to 0.
        if (pkCountdown <= 30 && !blinkAnimator.isRunning()) {
            blinkAnimator.start();
        }

        timeIcon.setVisibility(VISIBLE);
        timeText.setText(DateUtil.formatMinutesSeconds(pkCountdown));
        pkCountdown--;
        handler.sendEmptyMessageDelayed(MSG_WHAT_COUNTDOWN, 1000);
    }

    /**
     * Same self-rescheduling scheme as tickPkCountdown, but with no blinking, the clock icon
     * hidden and a "Punish " prefix on the text.
     */
    private void tickPunishCountdown() {
        if (punishCountdown < 0) {
            handler.removeMessages(MSG_WHAT_PUNISH_COUNTDOWN);
            return;
        }
        timeIcon.setVisibility(GONE);
        timeText.setText("Punish " + DateUtil.formatMinutesSeconds(punishCountdown));
        punishCountdown--;

        handler.sendEmptyMessageDelayed(MSG_WHAT_PUNISH_COUNTDOWN, 1000);
    }

    /**
     * The colour is reset because the cancelled blink can leave the text red; the message is sent
     * without delay, so the first value appears at once.
     */
    private void beginPunish(long seconds) {
        punishCountdown = seconds;
        timeText.setTextColor(context.getResources().getColor(R.color.white));
        handler.sendEmptyMessage(MSG_WHAT_PUNISH_COUNTDOWN);
    }

    private void hideScoreAnimation() {
        if (scoreAnimView != null) {
            scoreAnimView.cancelAnimation();
            scoreAnimView.setVisibility(GONE);
        }
    }

    private void showScoreAnimation() {
        // isAnimating keeps repeated score updates from restarting the Lottie animation partway
        // through.
        if (scoreAnimView != null && !scoreAnimView.isAnimating()) {
            scoreAnimView.setVisibility(VISIBLE);
            scoreAnimView.playAnimation();
        }
    }

    private void updateTimeColor(ValueAnimator va) {
        if (timeText != null) {
            timeText.setTextColor((int) va.getAnimatedValue());
        }
    }

    /**
     * The listener is created once and reused; it flips scoreAnimating on start and back off on
     * cancel or end.
     */
    private void animateScore(int startProgress, int endProgress) {
        if (scoreAnimatorListener == null) {
            scoreAnimatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setScoreAnimating(PkBoardView.this, false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setScoreAnimating(PkBoardView.this, false);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setScoreAnimating(PkBoardView.this, true);
                }
            };
        }
        // A new score arriving mid-animation cancels the old animator, so only one animator drives
        // the bar and the animation view.
        if (scoreAnimating) {
            scoreAnimator.cancel();
        }

        // Progress runs over 0 to 100 in 800 ms; each frame calls updateScoreAnimation.
        scoreAnimator = ValueAnimator.ofInt(startProgress, endProgress);
        scoreAnimator.addUpdateListener(animation -> updateScoreAnimation(animation));
        scoreAnimator.addListener(scoreAnimatorListener);
        scoreAnimator.setDuration(800).start();
    }

    private void updateScoreAnimation(ValueAnimator va) {
        // Reads scoreAnimator, which is the same object as va for the current run.
        int animatedValue = (int) scoreAnimator.getAnimatedValue();
        int width = ScreenUtil.getScreenWidth(getContext());
        // The animation view's right edge is placed at the progress fraction of the screen width;
        // with a 1080 px screen, progress 60 and a 100 px view, the translation is 1080*60/100-100
        // = 548.
        int target = width * animatedValue / 100 - scoreAnimView.getWidth();
        scoreAnimView.setTranslationX(target);
        scoreProgress.setProgress(animatedValue);
    }

    /**
     * Unlike dismissResult, this also puts back the sofa covers, so a new match starts with an
     * empty podium in the overlay.
     */
    private void clearResultLayout() {
        resultLayout.setVisibility(GONE);
        resultFirstAvatar.setCoverResource(R.drawable.icon_pk_sofa1);
        resultSecondAvatar.setCoverResource(R.drawable.icon_pk_sofa2);
        resultThirdAvatar.setCoverResource(R.drawable.icon_pk_sofa3);
    }

    private void dismissResult() {
        resultLayout.setVisibility(GONE);
    }

    /**
     * Setting -1 here is what lets the next updateScores with a zero total centre the bar by
     * animating from 0 to 50.
     */
    private void resetScores() {
        totalScore = -1;
        // Reset scores (set zero)
        selfScoreText.setText(String.valueOf(0));
        opponentScoreText.setText(String.valueOf(0));
        // Reset animation/progress to 50%
        int width = ScreenUtil.getScreenWidth(getContext());
        int target = width * 50 / 100 - scoreAnimView.getWidth();
        scoreAnimView.setTranslationX(target);
        scoreProgress.setProgress(50);
    }

    /**
     * Fills the result overlay podium; slots beyond the list size keep their current cover, an
     * empty list shows the three sofas, and null leaves all three untouched.
     */
    private void showTopContributors(List<PkContributor> selfContributors) {
        if (selfContributors != null) {
            int size = selfContributors.size();
            if (size > 0) {
                resultFirstAvatar.setCoverResource(R.drawable.icon_pk_top1);
                resultFirstAvatar.loadAvatar(selfContributors.get(0).getAvatar());
            }
            if (size > 1) {
                resultSecondAvatar.setCoverResource(R.drawable.icon_pk_top2);
                resultSecondAvatar.loadAvatar(selfContributors.get(1).getAvatar());
            }
            if (size > 2) {
                resultThirdAvatar.setCoverResource(R.drawable.icon_pk_top3);
                resultThirdAvatar.loadAvatar(selfContributors.get(2).getAvatar());
            }
            if (size <= 0) {
                resultFirstAvatar.setCoverResource(R.drawable.icon_pk_sofa1);
                resultSecondAvatar.setCoverResource(R.drawable.icon_pk_sofa2);
                resultThirdAvatar.setCoverResource(R.drawable.icon_pk_sofa3);
            }
        }
    }

    /**
     * The list is kept for contributor clicks and the result podium; with two entries, the first
     * two slots get top covers and avatars and the third keeps its previous cover.
     */
    private void showSelfContributors(List<PkContributor> selfContributors) {
        this.selfContributors = selfContributors;
        if (selfContributors != null) {
            int size = selfContributors.size();
            if (size > 0) {
                selfFirstAvatar.setCoverResource(R.drawable.icon_pk_top1);
                selfFirstAvatar.loadAvatar(selfContributors.get(0).getAvatar());
            }
            if (size > 1) {
                selfSecondAvatar.setCoverResource(R.drawable.icon_pk_top2);
                selfSecondAvatar.loadAvatar(selfContributors.get(1).getAvatar());
            }
            if (size > 2) {
                selfThirdAvatar.setCoverResource(R.drawable.icon_pk_top3);
                selfThirdAvatar.loadAvatar(selfContributors.get(2).getAvatar());
            }
            if (size <= 0) {
                selfFirstAvatar.setCoverResource(R.drawable.icon_pk_sofa1);
                selfSecondAvatar.setCoverResource(R.drawable.icon_pk_sofa2);
                selfThirdAvatar.setCoverResource(R.drawable.icon_pk_sofa3);
            }
        }
    }

    /**
     * Same filling rules as showSelfContributors, applied to the opponent's three slots; the list
     * is kept for clicks on those slots.
     */
    private void setOpponentContributors(List<PkContributor> opponentContributors) {
        this.opponentContributors = opponentContributors;
        if (opponentContributors != null) {
            int size = opponentContributors.size();
            if (size > 0) {
                opponentFirstAvatar.setCoverResource(R.drawable.icon_pk_top1);
                opponentFirstAvatar.loadAvatar(opponentContributors.get(0).getAvatar());
            }
            if (size > 1) {
                opponentSecondAvatar.setCoverResource(R.drawable.icon_pk_top2);
                opponentSecondAvatar.loadAvatar(opponentContributors.get(1).getAvatar());
            }
            if (size > 2) {
                opponentThirdAvatar.setCoverResource(R.drawable.icon_pk_top3);
                opponentThirdAvatar.loadAvatar(opponentContributors.get(2).getAvatar());
            }
            if (size <= 0) {
                opponentFirstAvatar.setCoverResource(R.drawable.icon_pk_sofa1);
                opponentSecondAvatar.setCoverResource(R.drawable.icon_pk_sofa2);
                opponentThirdAvatar.setCoverResource(R.drawable.icon_pk_sofa3);
            }
        }
    }

    private void resetAvatarPlaceholders() {
        selfFirstAvatar.setCoverResource(R.drawable.icon_pk_sofa1);
        selfSecondAvatar.setCoverResource(R.drawable.icon_pk_sofa2);
        selfThirdAvatar.setCoverResource(R.drawable.icon_pk_sofa3);
        opponentFirstAvatar.setCoverResource(R.drawable.icon_pk_sofa1);
        opponentSecondAvatar.setCoverResource(R.drawable.icon_pk_sofa2);
        opponentThirdAvatar.setCoverResource(R.drawable.icon_pk_sofa3);
    }

    /**
     * The text always updates, but the bar only animates when the combined total changes; an
     * update that changes neither score leaves the bar alone.
     */
    private void updateScores(long self, long opponent) {
        selfScoreText.setText(String.valueOf(self));
        opponentScoreText.setText(String.valueOf(opponent));
        showScoreAnimation();

        long total = self + opponent;

        if (total != totalScore) {
            // No score yet after a reset: centre the bar
            if (total == 0 && totalScore == -1) {
                animateScore(0, 50);
            } else {
                // Self's share as an integer percentage, truncated: 2 of 3 points gives 66, and 30
                // against 70 gives 30.
                int targetProgress = (int) (self * 100 / total);

                // Keep the bar from filling completely to either side
                if (targetProgress > 93) {
                    targetProgress = 93;
                } else if (targetProgress < 7) {
                    targetProgress = 7;
                }

                // Starting from the bar's current progress moves it on smoothly from where it is,
                // rather than jumping back to a fixed start.
                animateScore(scoreProgress.getProgress(), targetProgress);
            }
        }

        // Stored even when the total is unchanged, which ends the -1 "no score yet" state after
        // the first update.
        totalScore = total;
    }

    private void resetOpponentInfo() {
        opponentNameText.setText("");
        // INVISIBLE keeps the icon's space in the layout, so the name text doesn't shift when it
        // reappears.
        opponentFollowIcon.setVisibility(INVISIBLE);
    }

    private void resetPkState() {
        blinkAnimator.cancel();
        // Passing null removes every pending countdown, punishment and result-timeout message, so
        // no old tick fires after a reset.
        handler.removeCallbacksAndMessages(null);

        pkCountdown = 0;
        punishCountdown = 0;
        timeText.setTextColor(context.getResources().getColor(R.color.white));
    }

    private View.OnClickListener createPkUserClickListener(boolean self) {
        return view -> onPkUserClicked(self, view);
    }

    private View.OnClickListener createContributorClickListener(boolean self, int position) {
        return view -> onContributorClicked(self, position, view);
    }

    public void setOnPkAgainClickListener(View.OnClickListener listener) {
        this.pkAgainClickListener = listener;
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    public void setOnContributerClickListener(OnContributerClickListener listener) {
        this.contributorClickListener = listener;
    }

    public void setOnOpponentNameClickListener(OnOpponentNameClickListener listener) {
        this.opponentNameClickListener = listener;
    }

    public void setOnPkUserClickListener(OnPkUserClickListener listener) {
        this.pkUserClickListener = listener;
    }

    public void setSelfUid(long uid) {
        this.selfUid = uid;
    }

    /**
     * The uid stored here is what the follow, name and opponent-side click callbacks report; the
     * avatar loads as a circle, with a placeholder while loading and a default icon on error.
     */
    public void bindOpponent(long uid, String displayName, String avatarUrl) {
        opponentUid = uid;
        opponentNameText.setText(displayName);

        ImageLoader loader = new ImageLoader.Builder(getContext())
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build();
        loader.loadUrl(avatarUrl, opponentAvatar);
    }

    public long getOpponentUid() {
        return opponentUid;
    }

    /**
     * Start PK game state (countdown, reset score, etc)
     * @param board PkBoard
     */
    public void startPk(PkBoard board) {
        // Timers are cleared before the new countdown is queued, so the old and new countdowns
        // can't both be ticking; scores and contributors come later, from bindBoard.
        resetPkState();
        resetScores();
        clearResultLayout();
        resetAvatarPlaceholders();
        startCountdown(board.getCountdown());
    }

    /**
     * Expects getSelf and getOpponent to be present; contributors are bound before scores, so the
     * lists are stored before any later click or result reads them.
     */
    public void bindBoard(PkBoard board) {
        PkUser me = board.getSelf();
        PkUser opponent = board.getOpponent();
        showSelfContributors(me.getContributors());
        setOpponentContributors(opponent.getContributors());
        updateScores(me.getScore(), opponent.getScore());
    }

    /**
     * Clearing every message, including a pending punishment tick or result timeout, leaves a
     * single countdown chain that starts with an immediate first tick.
     */
    public void startCountdown(long countdown) {
        handler.removeCallbacksAndMessages(null);
        pkCountdown = countdown;
        handler.sendEmptyMessage(MSG_WHAT_COUNTDOWN);
    }

    /**
     * Shows the overlay, sets the background for WIN, LOSE or TIE (any other value keeps the
     * current one), stops the match timer and effects, hides the overlay after 3000 ms, and starts
     * the punishment countdown.
     */
    public void setResult(PkResult result) {
        resultLayout.setVisibility(VISIBLE);
        switch (result.getResult()) {
            case WIN:
                resultBackground.setImageResource(R.drawable.icon_pk_win);
                break;
            case LOSE:
                resultBackground.setImageResource(R.drawable.icon_pk_fail);
                break;
            case TIE:
                resultBackground.setImageResource(R.drawable.icon_pk_draw);
                break;
            default:
                break;
        }
        // The podium uses the self list stored by the last bindBoard, not data from the result.
        showTopContributors(selfContributors);
        hideScoreAnimation();
        blinkAnimator.cancel();
        handler.removeMessages(MSG_WHAT_COUNTDOWN);
        handler.sendEmptyMessageDelayed(MSG_WHAT_RESULT, 3000);
        beginPunish(result.getCountdown());
    }

    /**
     * The same text view doubles as the "again" and "accept" button; either way, a tap goes to
     * pkAgainClickListener.
     */
    public void showAgainButton() {
        againText.setVisibility(VISIBLE);
        againText.setText(R.string.pk_again);
        againText.setBackgroundResource(R.drawable.bg_pk_again);
    }

    public void hideAgainButton() {
        againText.setVisibility(INVISIBLE);
    }

    public void showAcceptButton() {
        againText.setVisibility(VISIBLE);
        againText.setText(R.string.pk_accept);
        againText.setBackgroundResource(R.drawable.bg_pk_accept);
    }

    /**
     * Does what startPk does, minus starting a countdown, and also hides the action button and
     * clears the opponent's name and follow icon.
     */
    public void resetAll() {
        resetPkState();
        resetScores();
        hideAgainButton();
        clearResultLayout();
        resetOpponentInfo();
        resetAvatarPlaceholders();
    }

    public void reset() {
        resetAll();
    }

    /**
     * Holds the view only weakly, so queued delayed messages don't keep a discarded board alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class PkBoardHandler extends Handler {
        private WeakReference<PkBoardView> viewRef;

        PkBoardHandler(PkBoardView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PkBoardView view = viewRef.get();
            if (view != null) {
                switch (msg.what) {
                    case MSG_WHAT_COUNTDOWN:
                        onPkTimerTick(view);
                        break;
                    case MSG_WHAT_PUNISH_COUNTDOWN:
                        onPunishTimerTick(view);
                        break;
                    case MSG_WHAT_RESULT:
                        onPkResultTimeout(view);
                        break;
                }
            }
        }
    }

    /**
     * Static entry points used by the handler and the animator listener to reach the view's
     * private members.
     */
    static void onPkTimerTick(PkBoardView view) {
        view.tickPkCountdown();
    }

    static void onPunishTimerTick(PkBoardView view) {
        view.tickPunishCountdown();
    }

    static void onPkResultTimeout(PkBoardView view) {
        view.dismissResult();
    }

    static void setScoreAnimating(PkBoardView view, boolean animating) {
        view.scoreAnimating = animating;
    }

    /**
     * Receives the opponent uid stored by bindOpponent when the name is tapped.
     */
    public interface OnOpponentNameClickListener {
        void onOpponentNameClick(long opponentUid);
    }

    /**
     * Receives selfUid or opponentUid, depending on which side's container was tapped.
     */
    public interface OnPkUserClickListener {
        void onPkUserClick(long uid);
    }

    /**
     * Receives the uid of the contributor at the tapped slot, only when that slot has a list
     * entry.
     */
    public interface OnContributerClickListener {
        void onContributorClick(long uid);
    }

    /**
     * Receives the opponent uid when the follow icon is tapped; setOpponentRelation hides that
     * icon once the opponent is followed.
     */
    public interface OnFollowClickListener {
        void onFollowClick(long opponentUid);
    }

}
