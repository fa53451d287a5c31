/*
 * Lays out one stage view whose children change with a Mode: a host area with a loading cover, a
 * PK split, a game column, a floating guest card, or guest and audio seat grids with an optional
 * game board. Callers drive it through setMode, which compares the new mode with currentMode,
 * builds or removes the matching children, and sets the background. Callers then fill the built
 * containers through the addTo… methods and toggle covers through the load, hide and show methods.
 * The parent size is read once, at the first global layout, and the game and guest-card layouts
 * depend on it.
 */
package com.tt.tomato.ui.widget.rte;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.live.ludo_chess.LudoChessGameView;
import com.tt.tomato.ui.live.widget.LiveRoomLoadView;
import com.tt.tomato.ui.widget.multiaudiolive.AudioLive9View;
import com.tt.tomato.ui.widget.multiguestlive.GuestLiveView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ScreenUtil;

public class RteHostView extends FrameLayout {

    /**
     * Top margins in pixels, chosen once in the constructor from the small-screen check, and
     * applied to the guest, audio and game children as they are created.
     */
    private final int hostTopMargin;
    private final int guestTopMargin;
    private final int guestSettingTopMargin;
    private final int audioTopMargin;
    private final int audioGameTopMargin;
    private final int audioSettingTopMargin;
    private final int gameSettingTopMargin;

    private LinearLayoutCompat rootLayout;
    /**
     * parentWidth and parentHeight stay 0 until captureParentSize runs, so layouts that use them
     * should run after the first layout pass.
     */
    private int parentWidth;
    private int parentHeight;
    private boolean parentCaptured;
    /**
     * The method reference is stored once so the same listener instance can be passed to both add
     * and remove; a fresh reference would be a different object and would not be removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener parentSizeListener = this::captureParentSize;
    private String roomBg;

    private FrameLayout loadRoot;
    private FrameLayout hostVideoContainer;
    private LiveRoomLoadView loadView;
    private CardView guest1Card;
    private FrameLayout cardContent;
    private AppCompatImageView cardImage;
    private FrameLayout audioWrapper;
    private FrameLayout audioContainer;
    private AppCompatImageView audioBgImage;
    private GuestLiveView guestView;
    private AudioLive9View audio9View;
    private LudoChessGameView ludoView;

    /**
     * Only setMode and resetView write currentMode. setMode updates it last, so its branches can
     * still read the previous mode.
     */
    private Mode currentMode = Mode.IDEL;
    /**
     * Bottom margin for the game column, set by setGameSpec and read by layoutGameRoot.
     */
    private int gameSpecHeight;
    private boolean isInFloating = false;

    public RteHostView(@NonNull Context context) {
        this(context, null, 0);
    }

    public RteHostView(@NonNull Context context, @Nullable AttributeSet set) {
        this(context, set, 0);
    }

    public RteHostView(@NonNull Context context, @Nullable AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        // Forces left-to-right layout direction whatever the locale.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        hostTopMargin = DensityUtil.dpToPx(82);
        // Each margin below has a small-screen and a regular value; for example, the guest top
        // margin is 120dp on small screens and 142dp otherwise.
        boolean isSmallH = ScreenUtil.isSmallScreen(context);
        guestTopMargin = isSmallH ? DensityUtil.dpToPx(120) : DensityUtil.dpToPx(142);
        guestSettingTopMargin = isSmallH ? DensityUtil.dpToPx(196) : DensityUtil.dpToPx(216);
        audioTopMargin = DensityUtil.dpToPx(isSmallH ? 110 : 142);
        audioGameTopMargin = DensityUtil.dpToPx(isSmallH ? 105 : 127);
        audioSettingTopMargin = isSmallH ? DensityUtil.dpToPx(186) : DensityUtil.dpToPx(216);
        gameSettingTopMargin = isSmallH ? DensityUtil.dpToPx(176) : DensityUtil.dpToPx(196);
        // Registered before any layout so the first global layout can capture the parent size.
        getViewTreeObserver().addOnGlobalLayoutListener(parentSizeListener);
        rootLayout = new LinearLayoutCompat(context);
        // FrameLayout turns these plain params into FrameLayout.LayoutParams, which is why later
        // code can cast rootLayout's params to FrameLayout.LayoutParams and set margins on them.
        addView(rootLayout, new ViewGroup.LayoutParams(-1, -1));
        // Disabling child clipping lets children draw outside their own bounds. Clearing
        // willNotDraw stops the ViewGroup from skipping its own draw pass.
        setClipChildren(false);
        setWillNotDraw(false);
    }

    public AudioLive9View getAudio9View() {
        return audio9View;
    }

    public GuestLiveView getGuest9View() {
        return guestView;
    }

    /**
     * Returns only the first child of the host container, or null before buildLoadRoot has run.
     * After removeLoadRoot the container reference is kept, so this can still return a view that
     * is no longer attached.
     */
    public View getHostVideoView() {
        if (hostVideoContainer != null && hostVideoContainer.getChildCount() > 0) {
            return hostVideoContainer.getChildAt(0);
        }
        return null;
    }

    public LudoChessGameView getLudoChessGameView() {
        return ludoView;
    }

    public Mode getMode() {
        return currentMode;
    }

    /**
     * Height of a game area whose width is the parent width, scaled by spec[1]/spec[0] in integer
     * math. For example, a 1080 width and spec {16, 9} give 1080*9/16 = 607. spec needs two
     * entries and a nonzero spec[0]. Before the parent size is captured the result is 0.
     */
    public void setGameSpec(int[] spec) {
        gameSpecHeight = parentWidth * spec[1] / spec[0];
    }

    /**
     * INVISIBLE keeps the card's space in the layout. This does nothing until buildGuest1Card has
     * created the card.
     */
    public void setGuest1Visible(boolean visible) {
        if (guest1Card != null) {
            guest1Card.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Read when the load root is built and when the PK layout is applied, so set this before the
     * setMode call it should affect.
     */
    public void setIsInFloating(boolean floating) {
        this.isInFloating = floating;
    }

    /**
     * Only stored here; it takes effect on the next setMode into a guest or audio mode.
     */
    public void setRoomBg(String bgUrl) {
        this.roomBg = bgUrl;
    }

    /**
     * Repeating the current mode does nothing, even if its children were removed in the meantime,
     * as clearViews does.
     */
    public void setMode(Mode newMode) {
        if (currentMode == newMode) return;
        // The four setting modes keep whatever guest or audio view already exists and only hide
        // the host area. Visibility is set before the update call, so a view created by that call
        // keeps its default visibility.
        if (newMode == Mode.GUESTLIVE6_SETTING) {
            setHostViewVisibility(INVISIBLE);
            setAudio9ViewVisibility(INVISIBLE);
            setGuest9ViewVisibility(VISIBLE);
            setBackgroundResource(R.drawable.icon_guest9_bg);
            // The resource set on the line before stays only if roomBg is empty. Otherwise an
            // image load starts and replaces it when it arrives.
            applyRoomBackground(roomBg, newMode);
            updateGuestView(newMode);
        } else if (newMode == Mode.GUESTLIVE9_SETTING) {
            setHostViewVisibility(INVISIBLE);
            setAudio9ViewVisibility(INVISIBLE);
            setGuest9ViewVisibility(VISIBLE);
            setBackgroundResource(R.drawable.icon_guest9_bg);
            applyRoomBackground(roomBg, newMode);
            updateGuestView(newMode);
        } else if (newMode == Mode.AUDIOLIVE9_SETTING) {
            setHostViewVisibility(INVISIBLE);
            setGuest9ViewVisibility(INVISIBLE);
            setAudio9ViewVisibility(VISIBLE);
            setBackgroundResource(R.drawable.icon_audio9_bg);
            applyRoomBackground(roomBg, newMode);
            updateAudio9View(newMode);
        } else if (newMode == Mode.AUDIOLIVE9_GAME_SETTING) {
            setHostViewVisibility(INVISIBLE);
            setGuest9ViewVisibility(INVISIBLE);
            setAudio9ViewVisibility(VISIBLE);
            setBackgroundResource(R.drawable.icon_audio9_bg);
            applyRoomBackground(roomBg, newMode);
            updateAudio9View(newMode);
        } else if (newMode == Mode.GUESTLIVE6) {
            removeLoadRoot();
            removeGuestView();
            removeAudioAndLudoViews();
            setBackgroundResource(R.drawable.icon_guest9_bg);
            applyRoomBackground(roomBg, newMode);
            updateGuestView(newMode);
        } else if (newMode == Mode.GUESTLIVE9) {
            removeLoadRoot();
            removeGuestView();
            removeAudioAndLudoViews();
            setBackgroundResource(R.drawable.icon_guest9_bg);
            applyRoomBackground(roomBg, newMode);
            updateGuestView(newMode);
        } else if (newMode == Mode.AUDIOLIVE9) {
            removeLoadRoot();
            removeGuestView();
            removeAudioAndLudoViews();
            setBackgroundResource(R.drawable.icon_audio9_bg);
            applyRoomBackground(roomBg, newMode);
            updateAudio9View(newMode);
        } else if (newMode == Mode.AUDIOLIVE9_GAME) {
            removeLoadRoot();
            removeGuestView();
            removeAudioAndLudoViews();
            setBackgroundResource(R.drawable.icon_audio9_bg);
            applyRoomBackground(roomBg, newMode);
            updateAudio9View(newMode);
        } else if (newMode == Mode.GUESTLIVE1) {
            buildGuest1Card();
            layoutGuest1Card();
            setGuest1Visible(true);
        } else if (newMode == Mode.PK) {
            setBackgroundResource(R.drawable.icon_pk_bg);
            layoutPkRoot();
            buildAudioWrapper();
            layoutAudioWrapper();
        } else if (newMode == Mode.GAME) {
            setBackgroundResource(R.drawable.bg_game);
            layoutGameRoot();
        } else {
            setBackgroundResource(0);
            if (currentMode == Mode.PK) {
                removeAudioWrapper();
                resetRootLayout();
            } else if (currentMode == Mode.GUESTLIVE1) {
                removeGuest1Card();
            } else if (currentMode == Mode.GUESTLIVE9_SETTING
                    || currentMode == Mode.AUDIOLIVE9_SETTING
                    || currentMode == Mode.AUDIOLIVE9_GAME_SETTING
                    || currentMode == Mode.GUESTLIVE6_SETTING) {
                setGuest9ViewVisibility(INVISIBLE);
                setAudio9ViewVisibility(INVISIBLE);
                setHostViewVisibility(VISIBLE);
            } else if (loadRoot == null) {
                buildLoadRoot();
                attachLoadRoot();
            }
        }
        currentMode = newMode;
    }

    /**
     * Takes the mode as a parameter because setMode calls it before currentMode is updated. An
     * empty or null URL picks the audio or guest resource by mode. Otherwise Glide loads the URL
     * into a target that sets the result as the view's background once it is ready.
     */
    public void applyRoomBackground(String bgUrl, Mode mode) {
        if (TextUtils.isEmpty(bgUrl)) {
            if (mode == Mode.AUDIOLIVE9 || mode == Mode.AUDIOLIVE9_SETTING
                    || mode == Mode.AUDIOLIVE9_GAME_SETTING
                    || mode == Mode.AUDIOLIVE9_GAME) {
                setBackgroundResource(R.drawable.icon_audio9_bg);
            } else {
                setBackgroundResource(R.drawable.icon_guest9_bg);
            }
        } else {
            Glide.with(this).load(bgUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    setBackground(resource);
                }
            });
        }
    }

    /**
     * Hides the card before removing it and drops the reference, so cardContent and cardImage are
     * no longer reachable through the card.
     */
    public void removeGuest1Card() {
        if (guest1Card != null) {
            guest1Card.setVisibility(INVISIBLE);
            removeView(guest1Card);
            guest1Card = null;
        }
    }

    /**
     * Sets IDEL directly instead of going through setMode, so no load root is built. A later
     * setMode(IDEL) then returns early.
     */
    public void resetView() {
        currentMode = Mode.IDEL;
        removeLoadRoot();
        removeAudioWrapper();
        removeGuest1Card();
        removeGuestView();
        removeAudioAndLudoViews();
        resetRootLayout();
    }

    /**
     * The audio grid and the game board are always shown or hidden together.
     */
    private void setAudio9ViewVisibility(int visibility) {
        if (audio9View != null) {
            audio9View.setVisibility(visibility);
        }
        if (ludoView != null) {
            ludoView.setVisibility(visibility);
        }
    }

    private void setGuest9ViewVisibility(int visibility) {
        if (guestView != null) {
            guestView.setVisibility(visibility);
        }
    }

    private void setHostViewVisibility(int visibility) {
        if (loadRoot != null) {
            loadRoot.setVisibility(visibility);
        }
    }

    /**
     * A new guest view gets its top margin from the mode: the live margin for GUESTLIVE9 and
     * GUESTLIVE6, and the lower setting margin for their setting modes. Any other mode leaves it
     * at 0. An existing view only changes its seat layout and keeps its first margin.
     */
    private void updateGuestView(Mode newMode) {
        if (guestView == null) {
            guestView = new GuestLiveView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            if (newMode == Mode.GUESTLIVE9 || newMode == Mode.GUESTLIVE6) {
                lp.topMargin = guestTopMargin;
            } else if (newMode == Mode.GUESTLIVE9_SETTING || newMode == Mode.GUESTLIVE6_SETTING) {
                lp.topMargin = guestSettingTopMargin;
            }
            if (newMode == Mode.GUESTLIVE9 || newMode == Mode.GUESTLIVE9_SETTING) {
                guestView.setSeatLayout(GuestLiveView.LAYOUT_9);
            } else if (newMode == Mode.GUESTLIVE6 || newMode == Mode.GUESTLIVE6_SETTING) {
                guestView.setSeatLayout(GuestLiveView.LAYOUT_6);
            }
            addView(guestView, lp);
        } else {
            if (newMode == Mode.GUESTLIVE9 || newMode == Mode.GUESTLIVE9_SETTING) {
                guestView.setSeatLayout(GuestLiveView.LAYOUT_9);
            } else if (newMode == Mode.GUESTLIVE6 || newMode == Mode.GUESTLIVE6_SETTING) {
                guestView.setSeatLayout(GuestLiveView.LAYOUT_6);
            }
        }
    }

    /**
     * The create path first drops a leftover game board, then adds the board before the audio
     * view. Because a FrameLayout draws later children on top, the audio view draws over the board
     * where they overlap.
     */
    private void updateAudio9View(Mode newMode) {
        if (audio9View == null) {
            if (ludoView != null) {
                removeView(ludoView);
                ludoView = null;
            }
            audio9View = new AudioLive9View(getContext());
            FrameLayout.LayoutParams audioLp = new FrameLayout.LayoutParams(-1, -2);
            if (newMode == Mode.AUDIOLIVE9) {
                audioLp.topMargin = audioTopMargin;
            } else if (newMode == Mode.AUDIOLIVE9_SETTING) {
                audioLp.topMargin = audioSettingTopMargin;
                audio9View.bindHostUser();
            } else if (newMode == Mode.AUDIOLIVE9_GAME || newMode == Mode.AUDIOLIVE9_GAME_SETTING) {
                audio9View.setVertical();
                ludoView = new LudoChessGameView(getContext());
                int seatW = audio9View.getSeatViewWidth();
                int margin = DensityUtil.dpToPx(8);
                int screenW = ScreenUtil.getScreenWidth(getContext());
                int ludoW = screenW - seatW - margin;
                FrameLayout.LayoutParams gameLp = new FrameLayout.LayoutParams(ludoW, -2);
                if (newMode == Mode.AUDIOLIVE9_GAME_SETTING) {
                    audio9View.bindHostUser();
                    audioLp.topMargin = gameSettingTopMargin;
                    gameLp.topMargin = audioLp.topMargin + seatW + margin;
                } else {
                    audioLp.topMargin = audioGameTopMargin;
                    gameLp.topMargin = audioLp.topMargin + seatW + margin;
                }
                gameLp.leftMargin = margin;
                addView(ludoView, gameLp);
            }
            addView(audio9View, audioLp);
        } else {
            // Switching an existing grid to the game setting layout moves the audio view to the
            // game-setting margin. A board that already exists keeps its params and is only made
            // visible. Otherwise a new board is placed below the seats, as in the create path.
            if (newMode == Mode.AUDIOLIVE9_GAME_SETTING) {
                audio9View.setVertical();
                audio9View.bindHostUser();
                if (ludoView != null) {
                    ludoView.setVisibility(VISIBLE);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
                    lp.topMargin = gameSettingTopMargin;
                    audio9View.setLayoutParams(lp);
                } else {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
                    lp.topMargin = gameSettingTopMargin;
                    ludoView = new LudoChessGameView(getContext());
                    int seatW = audio9View.getSeatViewWidth();
                    int margin = DensityUtil.dpToPx(8);
                    int screenW = ScreenUtil.getScreenWidth(getContext());
                    int ludoW = screenW - seatW - margin;
                    FrameLayout.LayoutParams gameLp = new FrameLayout.LayoutParams(ludoW, -2);
                    gameLp.topMargin = gameSettingTopMargin + seatW + margin;
                    gameLp.leftMargin = margin;
                    addView(ludoView, gameLp);
                    audio9View.setLayoutParams(lp);
                }
            } else if (newMode == Mode.AUDIOLIVE9_SETTING) {
                audio9View.setHorizontal();
                audio9View.bindHostUser();
                if (ludoView != null) {
                    ludoView.setVisibility(GONE);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
                    lp.topMargin = audioSettingTopMargin;
                    audio9View.setLayoutParams(lp);
                }
            }
        }
    }

    private void removeAudioAndLudoViews() {
        if (ludoView != null) {
            removeView(ludoView);
            ludoView = null;
        }
        if (audio9View != null) {
            removeView(audio9View);
            audio9View = null;
        }
    }

    /**
     * Removes the load root from rootLayout, not from this view. hostVideoContainer and loadView
     * keep pointing at the removed views until buildLoadRoot replaces them.
     */
    private void removeLoadRoot() {
        if (loadRoot != null) {
            rootLayout.removeView(loadRoot);
            loadRoot = null;
        }
    }

    private void removeGuestView() {
        if (guestView != null) {
            removeView(guestView);
            guestView = null;
        }
    }

    /**
     * When floating, the PK area is half the floating height and uses the floating PK top margin
     * from resources. Otherwise it is three quarters of the screen width, for example 1080 * 3 / 4
     * = 810px, placed 187dp from the top.
     */
    private void layoutPkRoot() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        lp.width = -1;
        lp.leftMargin = 0;
        if (isInFloating) {
            lp.height = (int) (getContext().getResources().getDimension(R.dimen.live_floating_height) / 2.0f);
            lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.live_floating_pk_margin_top);
        } else {
            lp.height = ScreenUtil.getScreenWidth(getContext()) * 3 / 4;
            lp.topMargin = DensityUtil.dpToPx(187);
        }
        rootLayout.requestLayout();
    }

    // Right-aligned column: a third of the parent width on wide parents, half otherwise.
    private void layoutGameRoot() {
        // The ratio uses integer division and needs a nonzero parentWidth. For example, 1080x1920
        // gives 1920/1080 = 1, a ratio of 3, a 360px column and a 720px left margin. 1080x2340
        // gives 2, a ratio of 2, a 540px column and a 540px left margin.
        int baseW = parentHeight;
        int baseH = parentWidth;
        int ratio = baseW / baseH < 2 ? 3 : 2;
        int width = baseH / ratio;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        lp.width = width;
        lp.topMargin = hostTopMargin;
        // The bottom margin keeps the column clear of the game area height computed by
        // setGameSpec.
        lp.bottomMargin = gameSpecHeight;
        lp.leftMargin = baseH - width;
        rootLayout.requestLayout();
    }

    private void captureParentSize() {
        // The listener is removed after the first global layout, so the size is kept from it
        // only. Later resizes of the parent are not picked up. The parent must be a View.
        if (!parentCaptured) {
            parentCaptured = true;
            getViewTreeObserver().removeOnGlobalLayoutListener(parentSizeListener);
            View p = (View) getParent();
            parentWidth = p.getWidth();
            parentHeight = p.getHeight();
        }
    }

    /**
     * Restores full-size params with zero margins. PK and game layouts change these params, so
     * this step undoes both.
     */
    private void resetRootLayout() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        lp.width = -1;
        lp.height = -1;
        lp.topMargin = 0;
        lp.leftMargin = 0;
        lp.bottomMargin = 0;
        rootLayout.requestLayout();
    }

    /**
     * Weight 1 with match_parent width lets the load root share rootLayout with the audio wrapper
     * in PK. Each takes half of the horizontal LinearLayoutCompat when both are present.
     */
    private void attachLoadRoot() {
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(-1, -1);
        lp.weight = 1.0f;
        rootLayout.addView(loadRoot, lp);
    }

    /**
     * Adds the wrapper as the second weighted child, so it sits to the right of the load root when
     * that root exists. The load view's loading and pag animations stop, since the PK area
     * replaces them.
     */
    private void layoutAudioWrapper() {
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(-1, -1);
        lp.weight = 1.0f;
        rootLayout.addView(audioWrapper, lp);
        if (loadView != null) {
            loadView.hideLoading();
            loadView.hidePagView();
        }
    }

    private void removeAudioWrapper() {
        if (audioWrapper != null) {
            audioWrapper.setVisibility(GONE);
            rootLayout.removeView(audioWrapper);
            audioWrapper = null;
        }
    }

    /**
     * addView without params gives default params, and their size and margins are overwritten
     * here. At 3x density with a 1080px parent, the card is 330x384px with leftMargin 1080 - 330 -
     * 27 = 723, which puts it 9dp from the right edge.
     */
    private void layoutGuest1Card() {
        addView(guest1Card);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guest1Card.getLayoutParams();
        lp.width = DensityUtil.dpToPx(110);
        lp.height = DensityUtil.dpToPx(128);
        lp.leftMargin = parentWidth - lp.width - DensityUtil.dpToPx(9);
        lp.topMargin = DensityUtil.dpToPx(192);
        guest1Card.requestLayout();
    }

    /**
     * The background image is added after the container, so it covers whatever addToAudioContainer
     * puts underneath until hideAudioBg hides it.
     */
    private void buildAudioWrapper() {
        Context ctx = getContext();
        audioWrapper = new FrameLayout(ctx);
        audioContainer = new FrameLayout(ctx);
        audioWrapper.addView(audioContainer, new ViewGroup.LayoutParams(-1, -1));
        audioBgImage = new AppCompatImageView(ctx);
        audioWrapper.addView(audioBgImage, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * The host container is added first and the load view over it. The load view starts INVISIBLE,
     * and showLoadText reveals it. The loading animation starts only when not floating, while the
     * pag animation always starts.
     */
    private void buildLoadRoot() {
        Context ctx = getContext();
        loadRoot = new FrameLayout(ctx);
        hostVideoContainer = new FrameLayout(ctx);
        loadRoot.addView(hostVideoContainer, new ViewGroup.LayoutParams(-1, -1));
        loadView = new LiveRoomLoadView(ctx);
        if (!isInFloating) {
            loadView.showLoading();
        }
        loadView.showPagView();
        loadView.setVisibility(INVISIBLE);
        loadRoot.addView(loadView, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Any previous card is removed first, so repeated GUESTLIVE1 setups never leave two cards
     * attached. The image is added over the content, so it covers added views until hideCardImage.
     */
    private void buildGuest1Card() {
        Context ctx = getContext();
        if (guest1Card != null) {
            removeView(guest1Card);
            guest1Card = null;
        }
        guest1Card = new CardView(ctx);
        guest1Card.setRadius(DensityUtil.dpToPx(8));
        cardContent = new FrameLayout(ctx);
        guest1Card.addView(cardContent, new ViewGroup.LayoutParams(-1, -1));
        cardImage = new AppCompatImageView(ctx);
        guest1Card.addView(cardImage, new ViewGroup.LayoutParams(-1, -1));
    }

    public boolean isAudioBgVisible() {
        return audioBgImage != null && audioBgImage.getVisibility() == VISIBLE;
    }

    /**
     * Does nothing until buildGuest1Card has run. Otherwise it makes the cover visible and loads
     * the URL through ImageLoader with a blur.
     */
    public void loadCardImage(String url) {
        if (cardImage != null) {
            cardImage.setVisibility(VISIBLE);
            new ImageLoader.Builder(getContext())
                    .blur(15, 8)
                    .build()
                    .loadUrl(url, cardImage);
        }
    }

    /**
     * Each added view fills the card. Calls made before the card exists are dropped.
     */
    public void addToCardContent(View view) {
        if (cardContent != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
            cardContent.addView(view, lp);
        }
    }

    public void addToAudioContainer(View view) {
        if (audioContainer != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
            audioContainer.addView(view, lp);
        }
    }

    /**
     * Shows the load view and passes the text to loadCover. Calls made before buildLoadRoot are
     * ignored.
     */
    public void showLoadText(String text) {
        if (loadView != null) {
            loadView.setVisibility(VISIBLE);
            loadView.loadCover(text);
        }
    }

    public void hideAudioBg() {
        if (audioBgImage != null) {
            audioBgImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same choice as applyRoomBackground, but the resource comes from currentMode, so this suits
     * calls made after setMode has finished.
     */
    public void applyBackgroundUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (currentMode == Mode.AUDIOLIVE9 || currentMode == Mode.AUDIOLIVE9_SETTING
                    || currentMode == Mode.AUDIOLIVE9_GAME_SETTING
                    || currentMode == Mode.AUDIOLIVE9_GAME) {
                setBackgroundResource(R.drawable.icon_audio9_bg);
            } else {
                setBackgroundResource(R.drawable.icon_guest9_bg);
            }
        } else {
            Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    setBackground(resource);
                }
            });
        }
    }

    /**
     * Only the guest setting modes and AUDIOLIVE9_SETTING get an alpha animator, which is built
     * but not started. Every other mode, or a missing view, returns null, so callers must check.
     */
    public ObjectAnimator fadeAnimator(boolean show) {
        if ((currentMode == Mode.GUESTLIVE9_SETTING || currentMode == Mode.GUESTLIVE6_SETTING) && guestView != null) {
            return show
                    ? ObjectAnimator.ofFloat(guestView, "alpha", 0.0f, 1.0f)
                    : ObjectAnimator.ofFloat(guestView, "alpha", 1.0f, 0.0f);
        }
        if (currentMode == Mode.AUDIOLIVE9_SETTING && audio9View != null) {
            return show
                    ? ObjectAnimator.ofFloat(audio9View, "alpha", 0.0f, 1.0f)
                    : ObjectAnimator.ofFloat(audio9View, "alpha", 1.0f, 0.0f);
        }
        return null;
    }

    /**
     * Hands the fade to the load view itself; nothing is removed here.
     */
    public void hideLoadView() {
        if (loadView != null) {
            loadView.startFadeAnimation();
        }
    }

    public void hideCardImage() {
        if (cardImage != null) {
            cardImage.setVisibility(INVISIBLE);
        }
    }

    // In a PK the opponent's video fills the guest card, under its blurred cover until the first
    // remote frame.
    public void setPkCover(String url) {
        loadCardImage(url);
    }

    public void hideCover() {
        hideCardImage();
    }

    public boolean isCoverVisible() {
        return cardImage != null && cardImage.getVisibility() == VISIBLE;
    }

    public void addToPkContainer(View view) {
        addToCardContent(view);
    }

    /**
     * The live is on: the loading cover fades out.
     */
    public void onLiveStarted() {
        hideLoadView();
    }

    /**
     * Adds the view to the current host container, filling it. Calls made before buildLoadRoot are
     * ignored.
     */
    public void addToHostContainer(View view) {
        if (hostVideoContainer != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
            hostVideoContainer.addView(view, lp);
        }
    }

    /**
     * Shows the wrapper's background image and loads it center-cropped and blurred, using the same
     * placeholder while loading and on error. Calls made before buildAudioWrapper are ignored.
     */
    public void loadAudioBgImage(String url) {
        if (audioBgImage != null) {
            audioBgImage.setVisibility(VISIBLE);
            new ImageLoader.Builder(getContext())
                    .centerCrop()
                    .blur(1, 8)
                    .placeholder(R.drawable.bg_placeholder_rect)
                    .error(R.drawable.bg_placeholder_rect)
                    .build()
                    .loadUrl(url, audioBgImage);
        }
    }

    /**
     * Removes the grid, board and guest views but leaves currentMode alone, so setMode with the
     * same mode returns early and does not rebuild them.
     */
    public void clearViews() {
        removeGuestView();
        removeAudioAndLudoViews();
    }
}
