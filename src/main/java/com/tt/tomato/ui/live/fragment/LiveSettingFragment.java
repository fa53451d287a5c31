/*
 * Drives the screen an anchor uses to set up a broadcast before it starts: choosing a tab type
 * (public, multi-guest, audio, game live or game room), a pay mode, a tag, a cover, a title and
 * game settings, then starting the stream or opening a room. Pressing start runs an optional
 * location and GPS check, then checkAndStartLive. Public and game lives go straight to a
 * background start call. Room types first load the anchor's current room, and onAnchorChecked
 * decides whether to re-enter it, close it or open a new one. A CountDownLatch created per start
 * attempt makes each worker thread wait until animateOut finishes before it posts results on the
 * UI thread, and restoreTopIn brings the controls back when a start fails.
 */
package com.tt.tomato.ui.live.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Game;
import com.tt.tomato.data.model.GameRoomOnConfig;
import com.tt.tomato.data.model.GiftTicket;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveGame;
import com.tt.tomato.data.model.LiveInfo;
import com.tt.tomato.data.model.LiveOnConfig;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.LivePrepare;
import com.tt.tomato.data.model.LiveTypeBean;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.RoomOnConfig;
import com.tt.tomato.data.model.RooyType;
import com.tt.tomato.data.model.TagBean;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.CarmeraSwitchEvent;
import com.tt.tomato.event.LiveFinishEvent;
import com.tt.tomato.event.ShowBeautyFilterDialogEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.service.lbs.LocationService;
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.LiveGameAdapter;
import com.tt.tomato.ui.live.adapter.LiveTypeAdapter;
import com.tt.tomato.ui.live.adapter.TicketAdapter;
import com.tt.tomato.ui.live.dialog.BeautySettingDialog;
import com.tt.tomato.ui.live.dialog.ChooseGameDialog;
import com.tt.tomato.ui.live.dialog.EffectSettingDialog;
import com.tt.tomato.ui.live.dialog.GuestModeSelectDialog;
import com.tt.tomato.ui.live.dialog.RoomBgDialog;
import com.tt.tomato.ui.live.dialog.RoomSelectDialog;
import com.tt.tomato.ui.live.dialog.SelectTagDialog;
import com.tt.tomato.ui.live.ludo_chess.dialog.LudoChessConfigDialog;
import com.tt.tomato.ui.webview.WebViewActivity;
import com.tt.tomato.ui.widget.ChoosePhotoDialog;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.ui.widget.NumView;
import com.tt.tomato.ui.widget.rte.Mode;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.GpsUtl;
import com.tt.tomato.util.KeyboardHeightProvider;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.PermissionUtil;
import com.tt.tomato.util.PhotoSelector;
import com.tt.tomato.util.SoftInputUtil;
import com.tt.tomato.util.ThreadHelper;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import com.tt.tomato.vm.AnchorViewModel;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.FileUploadViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.RoomViewModel;
import com.tt.tomato.vm.SelectTagViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings fragment whose fields hold the current choices (liveType, payMode, guestMode, gameId,
 * ludoConfig, coverUrl). The start flow reads these fields when it builds the request, so they
 * must be set before start is pressed.
 */
public class LiveSettingFragment extends BaseFragment {

    /** Live tab types, pay modes and request codes used by this screen. */
    private static final class Constants {
        /**
         * Tab type values. They are stored in liveType and compared against
         * LiveTypeBean.getIndex(), so they are type ids, not list positions.
         */
        static final class LiveType {
            static final int PUBLIC_LIVE      = 1;
            static final int MULTI_GUEST_LIVE = 2;
            static final int AUDIO_LIVE       = 3;
            static final int GAME_LIVE        = 4;
            static final int GAME_ROOM        = 5;
        }

        /**
         * Pay modes, which only take effect for PUBLIC_LIVE. payMode is set from the RooyType
         * event index, and updateVisibility and updatePayButton switch on these values.
         */
        static final class PayMode {
            static final int FREE     = 0;
            static final int TICKET   = 1;
            static final int PERIOD   = 2;
            static final int PASSWORD = 3;
        }

        /**
         * Request codes matched in onActivityResult and onRequestPermissionsResult. PHOTO is
         * forwarded to PhotoSelector, so it has to match the code that class uses when it launches
         * the gallery.
         */
        static final class RequestCode {
            static final int PHOTO    = 188;
            static final int LOCATION = 210;
            static final int GPS      = 211;
        }
    }

    @BindView(R.id.live_setting_iv_quit)       AppCompatImageView      mQuitIv;
    @BindView(R.id.live_setting_tv_start_live)   AppCompatTextView       mStartTv;

    @BindView(R.id.live_setting_user_info)       RelativeLayout          mUserRl;
    @BindView(R.id.live_setting_edt_title)      AppCompatEditText       mTitleEdt;
    @BindView(R.id.live_setting_room_type)    AppCompatTextView       mTvRoomType;
    @BindView(R.id.live_setting_guest_mode)   AppCompatTextView       mTvGuestMode;
    @BindView(R.id.live_setting_room_bg)   AppCompatImageView       mRoomBg;
    @BindView(R.id.live_type_rv)    RecyclerView            mLiveTypeRv;

    @BindView(R.id.live_setting_select_tag)    LinearLayoutCompat            mLlTag;
    @BindView(R.id.live_setting_ll_pwd)    LinearLayoutCompat            mPwdLl;
    @BindView(R.id.live_setting_vv_pwd)          NumView                 mPwdVv;
    @BindView(R.id.live_setting_rv_ticket)       RecyclerView            mTicketRv;
    @BindView(R.id.live_setting_rv_time_charge)         RecyclerView            mTimeChargeRv;

    @BindView(R.id.live_setting_fl_root)         ConstraintLayout        mRootFl;
    @BindView(R.id.live_setting_iv_cover)        AppCompatImageView      mCoverIv;
    @BindView(R.id.live_setting_cb_remind_fans)  AppCompatCheckBox       mRemindFansCb;

    @BindView(R.id.live_setting_ib_beauty)       AppCompatImageButton    mBeautyIb;
    @BindView(R.id.live_setting_ib_flip)         AppCompatImageButton    mCameraFlipIb;
    @BindView(R.id.live_setting_ib_effect)       AppCompatImageButton    mEffectIb;

    @BindView(R.id.live_setting_ll_game)                LinearLayoutCompat              mGameLl;
    @BindView(R.id.live_setting_rv_game)         RecyclerView            mGameRv;

    @BindView(R.id.live_setting_iv_tag)                 AppCompatImageView      mSelectTagIv;
    @BindView(R.id.live_setting_tv_tag)                 AppCompatTextView      mSelectTagTv;
    @BindView(R.id.live_setting_top)            ConstraintLayout        mTop;
    @BindView(R.id.live_setting_game_mode_fee)                GilroyHeavyItalicTextView       mTvGameFee;
    @BindView(R.id.live_setting_top_ll)           LinearLayoutCompat       mTopLl;
    @BindView(R.id.live_setting_bottom)         ConstraintLayout        mBottom;
    @BindView(R.id.cl_setting_room_game)                ConstraintLayout        mClGameMode;
    @BindView(R.id.live_setting_game_mode)                AppCompatTextView        mTvGameMode;
    @BindView(R.id.tv_choose_game)                AppCompatTextView        mTvChooseGame;

    private Unbinder                     unbinder;

    /**
     * Fine and coarse location, checked together before starting and requested together when the
     * user accepts the permission dialog.
     */
    private String[]                     locationPermissions;

    private SharedPreferences            commonPreferences;

    private RoomViewModel                roomViewModel;

    /**
     * Activity-scoped, so the room entry and anchor set here reach the hosting activity and other
     * fragments that observe the same model.
     */
    private AudioRoomViewModel           audioRoomViewModel;
    private FileUploadViewModel                      fileUploadViewModel;
    private List<LiveTypeBean>           liveTypes;
    private LiveTypeAdapter              liveTypeAdapter;
    private TicketAdapter                ticketAdapter, timeChargeAdapter;
    private LiveGameAdapter              gameAdapter;
    private LinearLayoutManager          gameLayoutManager;
    private LiveViewModel                liveViewModel;

    private SelectTagViewModel                selectTagViewModel;
    /**
     * Created fresh by each checkAndStartLive call with a count of one. Worker threads await it
     * after their network call, and animateOut counts it down when the exit animation ends.
     */
    private CountDownLatch               latch;
    private FragmentActivity             activity;
    private PhotoSelector                photoSelector;
    /**
     * Remote URL of the uploaded or prefilled cover, set only by loadCover and sent with every
     * start or room-open config.
     */
    private String                       coverUrl;
    private AnchorViewModel              anchorViewModel;

    private KeyboardHeightProvider       keyboardHeightProvider;
    /**
     * Guards moveControlsTo so that a new translate request is ignored while the previous 100 ms
     * animation is still running.
     */
    private boolean                      animating = false; // flag for check whether is animating

    private LivePrepare                  livePrepare;
    private List<TagBean> tagBeans;

    private int                          payMode       = Constants.PayMode.FREE;
    private int                          liveType      = Constants.LiveType.PUBLIC_LIVE;

    /**
     * Default grid mode for multi-guest rooms. It is changed in the guest mode dialog and, when it
     * is the six-seat mode, opened rooms are flagged as six-seat rooms.
     */
    private Mode guestMode=Mode.GUESTLIVE6_SETTING;
    /**
     * Game chosen in the audio-room game picker. It stays null until the picker calls back, and
     * only a non-null value is sent.
     */
    private Long gameId=null;
    /**
     * Ludo settings for the game-room tab. While it is null, starting a game room is blocked with
     * a toast.
     */
    private LudoChessConfigEntity ludoConfig;

    /**
     * Builds the fragment with the prepared live data packed under the same key that initArguments
     * reads back.
     */
    public static LiveSettingFragment newInstance(LivePrepare livePrepare) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("live_prepare_data", livePrepare);

        LiveSettingFragment fragment = new LiveSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        livePrepare = getArguments().getParcelable("live_prepare_data");
        // The starting tab comes from the server-prepared data, so the first refresh and the
        // game-room dialog in initViews follow this value rather than the public default.
        liveType = livePrepare.getDefaultTab();

        activity = getActivity();
        photoSelector = new PhotoSelector(this);
        photoSelector.setOnPhotoSelectListener(new PhotoSelector.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(File photo) {
                uploadCover(photo);
            }
        });

        // This first instance is activity-scoped, so it receives the tag picked in the tag dialog.
        // The observer below stays attached to it even though the field is later replaced.
        selectTagViewModel = ViewModelProviders.of(activity).get(SelectTagViewModel.class);
        selectTagViewModel.getTagLive().observe(this, tagBean -> {
            // Shows the tag image unless the URL is empty and days is -1. setSelectedTag also
            // needs a non-empty URL, so, for example, an empty URL with days 5 still shows the
            // text prompt. The tag is then pushed to the front of the matching info's list so
            // findTagUrl returns it.
            setSelectedTag( !(TextUtils.isEmpty(tagBean.getTagUrl()) && tagBean.getDays() == -1), tagBean.getTagUrl());
            addTagUrl(tagBean.getTagUrl());
        });
        liveViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
        roomViewModel = ViewModelProviders.of(activity).get(RoomViewModel.class);
        audioRoomViewModel = ViewModelProviders.of(activity).get(AudioRoomViewModel.class);
        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel.class);
        fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        // An upload failure shows a message and returns. On success the loading state is dismissed
        // and the returned URL becomes the cover.
        fileUploadViewModel.getUploadResult().observe(this, response -> {
            if (!response.isOk()) {
                showMessage(R.string.upload_failed, false);
                return;
            }
            dismissLoading();
            String cover = response.getData();
            loadCover(cover);
        });

        // Replaces the field with a fragment-scoped instance used only to fetch the user's tag
        // list. The list is kept for the tag dialog, and a failed fetch resets the tag display to
        // the text prompt.
        selectTagViewModel = ViewModelProviders.of(this).get(SelectTagViewModel.class);
        selectTagViewModel.fetchTags(UserManager.getInstance().getUser().getUid()).observe(this, response->{
            if (response.isOk()){
                tagBeans=response.getData();
            }else {
                setSelectedTag(false,null);
            }
        });
        ticketAdapter = new TicketAdapter();
        ticketAdapter.setOnItemClickListener(this::onTicketSelected);
        // The second adapter, built with true, lists the time-charged (per period) prices. It is
        // kept separate from the per-ticket prices so each keeps its own checked item.
        timeChargeAdapter = new TicketAdapter(true);
        timeChargeAdapter.setOnItemClickListener(this::onTimeChargeSelected);
        gameAdapter = new LiveGameAdapter();
        gameAdapter.setOnItemClickListener(this::onGameItemClick);

        locationPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        initLiveTypes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_setting;
    }

    @Override
    protected void initData() {
        fillAdapters();
    }

    /**
     * The list order here fixes the tab positions: position n holds the nth entry, and the click
     * handler maps a position back to its type through getIndex. Only the public tab starts out
     * selected.
     */
    private void initLiveTypes() {
        liveTypes = new ArrayList<>();
        liveTypes.add(new LiveTypeBean(Constants.LiveType.PUBLIC_LIVE, R.string.tab_public_live, true));
        liveTypes.add(new LiveTypeBean(Constants.LiveType.MULTI_GUEST_LIVE, R.string.tab_multi_guest_live, false));
        liveTypes.add(new LiveTypeBean(Constants.LiveType.AUDIO_LIVE, R.string.tab_audio_live, false));
        liveTypes.add(new LiveTypeBean(Constants.LiveType.GAME_LIVE, R.string.tab_game_live, false));
        liveTypes.add(new LiveTypeBean(Constants.LiveType.GAME_ROOM, R.string.tab_game_room, false));

        liveTypeAdapter = new LiveTypeAdapter();
        liveTypeAdapter.setOnItemClickListener(this::onLiveTypeSelected);
    }

    /**
     * Reports the bottom edge of the user info block to the room model each time it lays out,
     * presumably so room views can place themselves below it.
     */
    private void updateBottomOffset(View v) {
        roomViewModel.setCountLive(v.getBottom());
    }

    /**
     * Pre-checks the first entry of each list so that a paid mode or game live can start without a
     * tap. When there are no games, the tab adapter's item at index 4 is removed.
     */
    private void fillAdapters() {
        List<GiftTicket> tickets = livePrepare.getTickets();
        if (tickets != null && !tickets.isEmpty()) {
            GiftTicket defaultTicket = tickets.get(0);
            defaultTicket.setChecked(true);
            ticketAdapter.setNewData(tickets);
        }

        List<GiftTicket> timeCharges = livePrepare.getTicketInPeriods();
        if (timeCharges != null && !timeCharges.isEmpty()) {
            GiftTicket defaultTicket = timeCharges.get(0);
            defaultTicket.setChecked(true);
            timeChargeAdapter.setNewData(timeCharges);
        }

        List<LiveGame> games = livePrepare.getLiveGames();
        if (games != null && !games.isEmpty()) {
            LiveGame firstGame = games.get(0);
            firstGame.setChecked(true);
            gameAdapter.setNewData(games);
        } else {
            liveTypeAdapter.removeByIndex(4);
        }
    }

    /**
     * Reapplies everything that depends on liveType: tab highlight, keyboard, visibility, start
     * button, and the title, tag and cover from the matching prepared info. It returns early when
     * there is no prepared info list.
     */
    private void refreshLiveInfo() {
        if (livePrepare == null||livePrepare.getLiveInfo()==null) {
            return;
        }
        liveTypeAdapter.selectByIndex(liveType);

        SoftInputUtil.hideSoftInput(activity, mPwdVv);
        updateVisibility();
        updatePayButton();

        // Entries of type LIVE serve the public and game-live tabs, and ROOM entries serve the
        // three room tabs. Only the first matching entry is applied, and a null entry stops the
        // whole loop.
        for (LiveInfo liveEntity : livePrepare.getLiveInfo()) {
            if (liveEntity==null){
                return;
            }
            List<String> tagUrls=null;
            if ((liveEntity.getType().equals("LIVE")&&(liveType==Constants.LiveType.PUBLIC_LIVE||liveType==Constants.LiveType.GAME_LIVE))||liveEntity.getType().equals("ROOM")&&(liveType==Constants.LiveType.GAME_ROOM||liveType==Constants.LiveType.AUDIO_LIVE||liveType==Constants.LiveType.MULTI_GUEST_LIVE)){


                tagUrls = liveEntity.getInfo().getNewTagUrlList();
                if (tagUrls != null && tagUrls.size() > 0) {
                    setSelectedTag(true, tagUrls.get(0));
                } else {
                    setSelectedTag(false, null);
                }

                String title = liveEntity.getInfo().getTitle();
                // A saved title replaces the hint and puts the cursor at its end. With no saved
                // title the field is cleared, so a title typed under another tab does not carry
                // over.
                if (!TextUtils.isEmpty(title)) {
                    mTitleEdt.setHint(null);
                    mTitleEdt.setText(title);
                    mTitleEdt.setSelection(mTitleEdt.getText().length());
                } else {
                    mTitleEdt.setText(null);
                }

                String cover = liveEntity.getInfo().getCoverUrl();
                if (!TextUtils.isEmpty(cover)) {
                    loadCover(cover);
                } else {
                    // No saved cover: the upload placeholder is shown, but coverUrl keeps any
                    // earlier value.
                    mCoverIv.setImageResource(R.drawable.icon_upload_cover);
                }
                return;
            }
        }
    }

    /**
     * Hides all pay widgets first, then shows only the one matching payMode, and only on the
     * public tab. This way a switch from ticket to password never leaves both visible. It also
     * pushes the matching layout mode to the room model.
     */
    private void updateVisibility() {
        mPwdLl.setVisibility(View.INVISIBLE);
        mTicketRv.setVisibility(View.INVISIBLE);
        mTimeChargeRv.setVisibility(View.INVISIBLE);
        mGameLl.setVisibility(liveType == Constants.LiveType.GAME_LIVE ? View.VISIBLE : View.INVISIBLE);

        mTvRoomType.setVisibility(liveType == Constants.LiveType.PUBLIC_LIVE ? View.VISIBLE : View.GONE);
        mTvGuestMode.setVisibility(liveType == Constants.LiveType.MULTI_GUEST_LIVE ? View.VISIBLE : View.GONE);
        mRoomBg.setVisibility(liveType == Constants.LiveType.MULTI_GUEST_LIVE||liveType == Constants.LiveType.AUDIO_LIVE||liveType == Constants.LiveType.GAME_ROOM ? View.VISIBLE : View.INVISIBLE);
        mBeautyIb.setVisibility(liveType == Constants.LiveType.AUDIO_LIVE||liveType == Constants.LiveType.GAME_ROOM ? View.INVISIBLE: View.VISIBLE);
        mEffectIb.setVisibility(liveType == Constants.LiveType.AUDIO_LIVE||liveType == Constants.LiveType.GAME_ROOM ? View.INVISIBLE : View.VISIBLE);

        // The hint is dark on the public tab and white on the others, to match the background
        // changes further down.
        mTitleEdt.setHintTextColor(getResources().getColor(liveType == Constants.LiveType.PUBLIC_LIVE ? R.color.black : R.color.white));
        mLlTag.setVisibility(liveType == Constants.LiveType.GAME_ROOM ? View.GONE: View.VISIBLE);
        mClGameMode.setVisibility(liveType == Constants.LiveType.GAME_ROOM ? View.VISIBLE: View.GONE);
        mTvChooseGame.setVisibility(liveType == Constants.LiveType.AUDIO_LIVE ? View.VISIBLE: View.GONE);
        if (liveType == Constants.LiveType.PUBLIC_LIVE) {
            updatePayButton();
            switch (payMode) {
                case Constants.PayMode.FREE:

                    break;

                case Constants.PayMode.TICKET:
                    mTicketRv.setVisibility(View.VISIBLE);
                    break;

                case Constants.PayMode.PERIOD:
                    mTimeChargeRv.setVisibility(View.VISIBLE);
                    break;

                // The keyboard height provider is created on the first password selection only.
                // Focus is requested so the keyboard opens and moveControls shifts the layout
                // above it.
                case Constants.PayMode.PASSWORD:
                    initKeyboardHeightProvider();
                    mPwdLl.setVisibility(View.VISIBLE);
                    mPwdVv.setFocusable(true);
                    mPwdVv.requestFocus();
                    break;

                default:
                    break;
            }
        }
        if (liveType==Constants.LiveType.MULTI_GUEST_LIVE){
            roomViewModel.setModeLive(guestMode);
            // Room tabs clear the root background, and the public and game-live tabs get the live
            // setting background back.
            mRootFl.setBackgroundResource(0);
        }
        else if (liveType==Constants.LiveType.AUDIO_LIVE){

            roomViewModel.setModeLive(Mode.AUDIOLIVE9_SETTING);
            mRootFl.setBackgroundResource(0);

        }
        else if (liveType==Constants.LiveType.GAME_ROOM){

            roomViewModel.setModeLive(Mode.AUDIOLIVE9_GAME_SETTING);
            mRootFl.setBackgroundResource(0);

        }
        else {
            roomViewModel.setModeLive(Mode.LIVE);
            mRootFl.setBackgroundResource(R.drawable.bg_fragment_live_setting);
        }
    }

    /**
     * Enables start for every room tab. Game live needs a checked game. Public needs FREE, a
     * checked price for TICKET or PERIOD, or a 4-digit password, so "123" keeps the button off and
     * "1234" turns it on. Any other state disables it.
     */
    private void updatePayButton() {
        if (liveType == Constants.LiveType.AUDIO_LIVE||liveType == Constants.LiveType.GAME_ROOM||liveType==Constants.LiveType.MULTI_GUEST_LIVE) {
            mStartTv.setEnabled(true);
            return;
        }
        if (liveType == Constants.LiveType.GAME_LIVE && gameAdapter.hasCheckedGame()) {
            mStartTv.setEnabled(true);
            return;
        }
        if (liveType == Constants.LiveType.PUBLIC_LIVE) {
            String password = mPwdVv.getContent();
            if (payMode == Constants.PayMode.FREE
                    || (payMode == Constants.PayMode.PERIOD && timeChargeAdapter.hasCheckedTicket())
                    || (payMode == Constants.PayMode.TICKET && ticketAdapter.hasCheckedTicket())
                    || (payMode == Constants.PayMode.PASSWORD && !TextUtils.isEmpty(password) && password.length() == 4)) {
                mStartTv.setEnabled(true);
                return;
            }
        }

        mStartTv.setEnabled(false);
    }

    /**
     * Builds the public or game-live start request from the current fields. Only public pay modes
     * mark the stream private: PERIOD sends the checked time price, TICKET the checked ticket
     * price and PASSWORD the code. Game live sends the checked game's id.
     */
    private LiveOnConfig buildLiveOnConfig() {
        LiveOnConfig liveOnConfig = new LiveOnConfig();

        liveOnConfig.setStreamName(livePrepare.getStreamName());
        liveOnConfig.setTitle(getTitleText());
        liveOnConfig.setTag(findTagUrl());
        liveOnConfig.setCover(coverUrl);
        liveOnConfig.setRemindFans(mRemindFansCb.isChecked());

        		// getCheckedTicket is used without a null check here. updatePayButton only enables
        		// start when hasCheckedTicket is true, so the button state is what keeps this path
        		// safe.
        		if (liveType == Constants.LiveType.PUBLIC_LIVE&&payMode == Constants.PayMode.PERIOD) {
            liveOnConfig.setPrivate(true);
            GiftTicket ticket = timeChargeAdapter.getCheckedTicket();
            liveOnConfig.setPriceInPeriod(ticket.getPrice());
        } else if (liveType == Constants.LiveType.PUBLIC_LIVE&&payMode == Constants.PayMode.TICKET) {
            liveOnConfig.setPrivate(true);
            GiftTicket ticket = ticketAdapter.getCheckedTicket();
            liveOnConfig.setPrice(ticket.getPrice());
        } else if (liveType == Constants.LiveType.PUBLIC_LIVE&&payMode == Constants.PayMode.PASSWORD) {
            liveOnConfig.setPrivate(true);
            liveOnConfig.setPwd(mPwdVv.getContent());
        } else if (liveType == Constants.LiveType.GAME_LIVE) {
            liveOnConfig.setPrivate(false);
            LiveGame game = gameAdapter.getCheckedGame();
            liveOnConfig.setGameId(game.getId());
        } else {
            liveOnConfig.setPrivate(false);
        }

        return liveOnConfig;
    }
	
	/**
	 * Room-tab counterpart of the public start path: plays the exit animation, which also counts
	 * down the latch, while a worker thread opens the room matching liveType. Any exception raised
	 * by the worker is printed and the controls are slid back in.
	 */
	private void startLiveByType(){
            animateOut(null);
            ThreadHelper.getInstance().execute(new Runnable() {

                public void run() {
                    try {
						if (liveType == Constants.LiveType.MULTI_GUEST_LIVE) {
                            createRoomSafely();
                        } else if (liveType == Constants.LiveType.AUDIO_LIVE) {
                            createGameRoomSafely();
                        } else if (liveType == Constants.LiveType.GAME_ROOM) {
                            createLudoRoomSafely();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ThreadHelper.getInstance().runOnUiThread(() -> restoreTopIn());
                    }
                }
            });
		
	}
	private void showRoomBgDialog(){
		// True for audio and game rooms, false for multi-guest. The dialog gets zero ids, since no
		// room exists yet at setup time.
		boolean roomType = (liveType == Constants.LiveType.AUDIO_LIVE) || (liveType == Constants.LiveType.GAME_ROOM);
        RoomBgDialog roomBgDialog = RoomBgDialog.Companion.newInstance(0L, 0L, false, roomType);
        roomBgDialog.show(getChildFragmentManager(), "RoomBgDialog");
	}

    /**
     * Only gallery picking is offered, because taking a photo is hidden. The picked file comes
     * back through the PhotoSelector listener and is uploaded.
     */
    private void showChoosePhotoDialog() {
        ChoosePhotoDialog dialog = ChoosePhotoDialog.newInstance();
        dialog.setTakePhotoVisible(false);
        dialog.setFromAlbumClickListener(v -> {
            dialog.dismiss();

            photoSelector.pickFromGallery(true);
        });
        dialog.setCancelClickListener(v -> dialog.dismiss());
        dialog.show(getChildFragmentManager(), "choosePhotoDialog");
    }

 private void showRoomSelect(){

        // Passes the current payMode so the dialog can show which room type is selected now.
        RoomSelectDialog liveTypeDialog = RoomSelectDialog.Companion.newInstance(payMode);
        liveTypeDialog.show(getChildFragmentManager(), "RoomSelectDialog");
}

    /**
     * Finds the current tag of the matching prepared info and pre-checks that TagBean before
     * opening the dialog. The list copy holds the same TagBean objects, so the checked flag set
     * here is what the dialog sees.
     */
    private void showSelectTagDialog() {
		String tagUrl = null;
		
		for (LiveInfo liveEntity:livePrepare.getLiveInfo()){
				// Unlike refreshLiveInfo, ROOM entries match only the audio and multi-guest tabs
				// here, so on the game-room tab no tag is pre-checked.
				if ( (liveEntity.getType().equals("LIVE")&&(liveType== Constants.LiveType.PUBLIC_LIVE||liveType==Constants.LiveType.GAME_LIVE))||liveEntity.getType().equals("ROOM")&&(liveType==Constants.LiveType.AUDIO_LIVE||liveType==Constants.LiveType.MULTI_GUEST_LIVE)) {
						List<String> tagUrls = liveEntity.getInfo().getNewTagUrlList();
                if (tagUrls.size() > 0) {
                   tagUrl = tagUrls.get(0);
						break;
				}
				}
			}
		
		if (!TextUtils.isEmpty(tagUrl)&&tagBeans!=null) {
			
            for (TagBean tagBean : tagBeans) {
                if (tagBean.getTagUrl().equals(tagUrl)) {
                    tagBean.setChecked(true);
                    break;
                }
            }
        }
		
        SelectTagDialog dialog = SelectTagDialog.newInstance(tagBeans==null?new ArrayList<>():new ArrayList<>(tagBeans));
        dialog.show(getChildFragmentManager(), "selectTagDialog");
    }

    private void showBeautyDialog() {
        BeautySettingDialog dialog = BeautySettingDialog.newInstance();
        dialog.setCancelListener(this::onBeautyDismiss);
        dialog.show(getChildFragmentManager(), "beautySettingDialog");
    }

    private void showEffectSettings() {
        EffectSettingDialog dialog = EffectSettingDialog.newInstance();
        dialog.setCancelListener(this::onEffectDismiss);
        dialog.show(getChildFragmentManager(), "effectSettingDialog");
    }

    /**
     * Permission prompt shown before starting. Cancelling still starts without location, and
     * accepting requests both location permissions.
     */
    private void showLocationPermissionDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(getString(R.string.location_for_live));
        dialog.setOkText(getString(R.string.access_permissions));
        dialog.setCancelClickListener(view -> onLocationConfirmed(dialog,view));
        dialog.setOkClickListener(view ->onPermissionConfirmed(dialog,view));
        dialog.show(getChildFragmentManager(), "locationPermissionsRequiredDialog");
    }
	private void showGameRules(){
		// Opens the game manual page on the configured H5 base URL in the in-app web view.
		startActivity(WebViewActivity.createIntent(activity, BaseUrlManager.getH5BaseUrl() + "/h5/gamemanual.html"));

	}
	/**
	 * The picked game's title is shown on the choose-game text, and its id is kept in gameId for
	 * the next audio room.
	 */
	private void showChooseGame(){
		 ChooseGameDialog dialog ;
		 dialog = ChooseGameDialog.newInstance();
		 dialog.setCallback(game -> onGameSelected(game));
			dialog.show(getChildFragmentManager(), ChooseGameDialog.class.getSimpleName());
	}
    /**
     * Shown when the permission is granted but location is off. Cancelling starts anyway, and
     * accepting opens system settings, which come back through onActivityResult with the GPS code.
     */
    private void showGpsDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(getString(R.string.gps_for_live));
        dialog.setOkText(getString(R.string.turn_on_gps));
        dialog.setCancelClickListener(view -> onGpsDialogConfirmed(dialog,view));
        dialog.setOkClickListener(view -> onGpsConfirmed(dialog,view));
        dialog.show(getChildFragmentManager(), "gpsRequiredDialog");
    }

    /**
     * Created only once. While the keyboard is visible and the password field has focus, the top
     * and bottom blocks are shifted up by the keyboard height, and they return to zero when it
     * hides.
     */
    private void initKeyboardHeightProvider() {
        if (keyboardHeightProvider != null) {
            return;
        }

        keyboardHeightProvider = new KeyboardHeightProvider(getActivity(), new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight, boolean keyboardVisible, boolean isPortrait) {
                // keyboard showing
                if (keyboardVisible) {
                    if (mPwdVv.getVisibility() == View.VISIBLE && mPwdVv.hasFocus()) {
                        moveControls(-keyboardHeight);
                    }
                } else { // keyboard hiding
                    moveControls(0);
                }
            }
        }, true);
    }

    /**
     * Moves the top and bottom containers together to translation y over 100 ms. A call made while
     * an earlier move is running, or one whose target equals the current bottom offset, does
     * nothing.
     */
    private void moveControlsTo(int y) {
        // do not animate if is animating or the y position of controls is already reached
        if (animating || mBottom.getTranslationY() == y) {
            return;
        }

        animating = true;

        // translate containers, that move with keyboard appearing / disappearing
        ObjectAnimator animatorControlsIn = ObjectAnimator.ofFloat(mTop, "translationY", y);
        ObjectAnimator animatorHeaderIn = ObjectAnimator.ofFloat(mBottom, "translationY", y);

        // play in conjunction
        AnimatorSet setIn = new AnimatorSet();
        setIn.playTogether(animatorControlsIn, animatorHeaderIn);

        setIn.setDuration(100);
        setIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        setIn.start();
    }

    /**
     * Fades the title bar and bottom bar together over 200 ms. It goes 1 to 0 when the beauty or
     * effect panel opens and 0 to 1 when those dialogs close.
     */
    private void animateControls(float from, float to) {

        ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(mTopLl, "alpha", from,to);


        ObjectAnimator bottomBarAnimator = ObjectAnimator.ofFloat(mBottom, "alpha",from,to);




        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topBarAnimator, bottomBarAnimator);

        animatorSet.setDuration(200).setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Closes the anchor's existing multi-guest room. The callback then starts the chosen room
     * type, whatever the close response was.
     */
    private void closeVideoRoom(Anchor anchor) {
        showLoading(R.string.live_off);
        Live live = anchor.getLive();

        roomViewModel.closeRoom(live.getRoomId()).observe(this, response -> {
            onRoomExited(response);
        });
    }

    /**
     * With isStart false this only changes the grid mode. With true it comes from the first-start
     * check, and after a choice it calls checkAndStartLive again, which goes past the first-start
     * branch because that flag was already cleared.
     */
    private void showGuestModeSelect(boolean isStart) {
        GuestModeSelectDialog dialog = GuestModeSelectDialog.newInstance();

        GuestModeSelectDialog.SelectModeCallback callback = new GuestModeSelectDialog.SelectModeCallback() {
            @Override
            public void onSixSelected() {
                if (guestMode != Mode.GUESTLIVE6_SETTING) {
                    guestMode = Mode.GUESTLIVE6_SETTING;
                    roomViewModel.setModeLive(guestMode);
                }
                if (isStart) {
                    checkAndStartLive();
                }
            }

            @Override
            public void onNineSelected() {
                if (guestMode != Mode.GUESTLIVE9_SETTING) {
                    guestMode = Mode.GUESTLIVE9_SETTING;
                    roomViewModel.setModeLive(guestMode);
                }
                if (isStart) {
                    checkAndStartLive();
                }
            }
        };

        dialog.setCallback(callback);
        dialog.show(getChildFragmentManager(), "GuestModeSelectDialog");
    }

    /**
     * For isVideo true, the existing room is multi-guest and the user picked audio, and false is
     * the reverse. The format string gets the old type twice and the new type once, for example
     * "multi-guest, multi-guest, audio".
     */
    private void showChangeRoomDialog(boolean isVideo, final Anchor anchor) {

        String from = isVideo ? getString(R.string.tab_multi_guest_live) : getString(R.string.tab_audio_live);
        String to = isVideo ? getString(R.string.tab_audio_live) : getString(R.string.tab_multi_guest_live);
        String message = String.format(getString(R.string.room_change), from, from, to);


        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(message);

        dialog.setCancelClickListener(v -> {

            dialog.dismissAllowingStateLoss();
        });
        dialog.setOkClickListener(v ->  onSwitchConfirmed(dialog,isVideo,anchor,v));
        dialog.show(getChildFragmentManager(), "ChangeRoomDialog");
    }

    /**
     * Closes the anchor's voice room. A failed close shows the server message and stops, and a
     * successful one opens the newly chosen room type.
     */
    private void closeAudioRoom(Anchor anchor) {
        showLoading(R.string.live_off);
        Live live = anchor.getLive();

        audioRoomViewModel.closeRoom(live.getRoomId()).observe(this, response -> {
            if (!response.isOk()) {
                showMessageThenDismiss(response.getCode().getMessage(), false);
                return;
            }
            dismissLoading();
            startLiveByType();
        });
    }

    /**
     * Shown when the existing multi-guest room's seat count differs from the chosen guest mode.
     * The message names the chosen mode, and OK closes the old room before opening a new one.
     */
    private void showGuestModeChangeDialog(Anchor anchor) {

        String message = guestMode == Mode.GUESTLIVE6_SETTING ? getString(R.string.video_mode_change_to_six) : getString(R.string.video_mode_change_to_nine);

        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(message);

        dialog.setCancelClickListener(v -> {
            dialog.dismissAllowingStateLoss();
        });
        dialog.setOkClickListener(v -> closeVideoRoomConfirmed(dialog,anchor,v));

        dialog.show(getChildFragmentManager(), "ConfirmDialog");
    }
 /**
  * Runs on the worker thread. It makes a blocking open call with the ludo mode, fee and player
  * count, waits for the exit animation, then hands the entry to the audio room model on success,
  * or shows the error code and slides the controls back in.
  */
 private void createLudoRoom() throws Exception {
        // checkAndStartLive already rejects a game-room start while this is null.
        if (ludoConfig == null) {
            return;
        }

        GameRoomOnConfig config = new GameRoomOnConfig(ludoConfig.getLudoMode(),ludoConfig.getLudoFee(),ludoConfig.getLudoNum());
        config.setTitle(getTitleText());
        config.setTag(findTagUrl());
        config.setCover(coverUrl);
        config.setRemindFans(mRemindFansCb.isChecked());
        config.setIsSixRoom(false);
		
		// execute() is a blocking HTTP call, which is why every create or start method runs off
		// the UI thread. body() may be null, and that case is handled as a failure below.
		BaseResponse result = (BaseResponse) audioRoomViewModel.openGameRoom(config).execute().body();
        latch.await();
		ThreadHelper.getInstance().runOnUiThread(() -> {
                if (result != null && result.isOk()) {
                  audioRoomViewModel.setRoomEntry((RoomEntry) result.getData());
                } else {
                    if (result != null) {
                        ToastUtil.showShortToast(activity, result.getCode());
                    }
                    restoreTopIn();
                }
            });
		
    }
	
	 /**
	  * Opens a multi-guest room with the six-seat flag taken from guestMode. On success the setup
	  * root is hidden before the entry is passed to the room model, which leaves the settings UI
	  * off screen.
	  */
	 private void createRoom() throws Exception {
        RoomOnConfig info = new RoomOnConfig();
        info.setTitle(getTitleText());
        info.setTag(findTagUrl());
        info.setCover(coverUrl);
        info.setRemindFans(mRemindFansCb.isChecked());
		info.setIsSixRoom(guestMode == Mode.GUESTLIVE6_SETTING);

        // open the multi-guest room
		BaseResponse result = (BaseResponse) roomViewModel.openRoom(info).execute().body();
        // Waiting here means a fast response still cannot change screens while the exit animation
        // is half done.
        latch.await();

        ThreadHelper.getInstance().runOnUiThread(() -> {
            if (result != null && result.isOk()) {
				if (mRootFl != null)
                mRootFl.setVisibility(View.GONE);
				roomViewModel.setRoomEntryLive((RoomEntry) result.getData());
				
            } else {
                if (result != null) {
                    ToastUtil.showShortToast(activity, result.getCode());
                }
                restoreTopIn();
            }
        });
		
		
    }
 /**
  * Opens an audio room, adding the picked game id only when one was chosen. The result is handled
  * the same way as for ludo rooms.
  */
 private void createGameRoom() throws Exception {
        RoomOnConfig info = new RoomOnConfig();
        info.setTitle(getTitleText());
        info.setTag(findTagUrl());
        info.setCover(coverUrl);
        info.setRemindFans(mRemindFansCb.isChecked());
        info.setIsSixRoom(false);
		if (gameId!=null){
		 info.setGameId(gameId);
		}

        // open the audio room
		BaseResponse result = (BaseResponse) audioRoomViewModel.openRoom(info).execute().body();

        latch.await();

        ThreadHelper.getInstance().runOnUiThread(() -> {
                if (result != null && result.isOk()) {
                  audioRoomViewModel.setRoomEntry((RoomEntry) result.getData());
                } else {
                    if (result != null) {
                        ToastUtil.showShortToast(activity, result.getCode());
                    }
                    restoreTopIn();
                }
            });
		
		
    }

    /**
     * The three Safely wrappers let checked exceptions from the blocking calls and latch.await
     * escape without being declared, so the caller's catch block receives them.
     */
    private void createGameRoomSafely() {
        try {
            createGameRoom();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }
    private void createLudoRoomSafely() {
        try {
            createLudoRoom();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }
    private void createRoomSafely() {
        try {
            createRoom();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }
    /**
     * Public and game-live start, run on the worker thread. It sends the config built from the
     * current fields, waits for the exit animation, then either posts the push data to the live
     * model or shows the error and restores the controls.
     */
    private void startLive() throws Exception {
        if (livePrepare == null) {
            return;
        }
		
		LiveOnConfig config = buildLiveOnConfig();

            // start live
            BaseResponse result = (BaseResponse) liveViewModel.startLive(config).execute().body();

            latch.await();

            ThreadHelper.getInstance().runOnUiThread(() -> {
                if (result != null && result.isOk()) {

                    if (mRootFl != null) {
                        mRootFl.setVisibility(View.GONE);
                    }
					String mixStreamUrl=null;
					// Only game live passes a mix stream URL, taken from the checked game. The
					// other types pass null.
					if (liveType==Constants.LiveType.GAME_LIVE){
						LiveGame game = gameAdapter.getCheckedGame();
					   if (game!=null){
							mixStreamUrl=game.getUrl();
						   }
					}
					// The private flag comes from the same config that was sent, so the push side
					// matches what the server was told.
					LiveOnData data = new LiveOnData(config.isPrivate(), livePrepare.getPushStreamUrl(),livePrepare.getRtcPushStreamUrl(),livePrepare.getRtcConfig(),livePrepare.getPrivateRtcConfig(), mixStreamUrl,(LiveEntryData) result.getData());
                    liveViewModel.postLiveOnData(data);
                } else {
                    if (result != null) {
                        ToastUtil.showShortToast(activity, result.getCode());
                    }
                    restoreTopIn();
                }
            });
		

    }



  
 private void startLiveSafely() {
        try {
            startLive();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Entry point of the start button. Location permission and GPS are requested first, but every
     * decline path still ends in checkAndStartLive, so location is optional for starting.
     */
    private void checkPermissionsAndStart() {
        if (PermissionUtil.arePermissionsGranted(activity, locationPermissions)) {
            if (GpsUtl.isLocationEnabled(activity)) {
                startLocationService();

                checkAndStartLive();
            } else {
                showGpsDialog();
            }
        } else {
            showLocationPermissionDialog();
        }
    }

    private void startLocationService() {
        activity.startService(LocationService.getStartIntent(activity));
    }

    /**
     * Central start gate. Multi-guest may first stop to ask for a grid mode, and game room needs a
     * ludo config. A new latch is created for this attempt. Room tabs then check the anchor's
     * existing room, and the public and game-live tabs animate out and start on a worker thread.
     */
    private void checkAndStartLive() {

        if (liveType == Constants.LiveType.MULTI_GUEST_LIVE
               ) {
            if (commonPreferences == null) {
                commonPreferences = CommonSharedPreUtils.getCommonPreferences();
            }
            // On the first multi-guest start the flag is cleared before the dialog shows, so the
            // re-entry from the dialog callback skips this branch.
            if (CommonSharedPreUtils.isFirstStartParty(commonPreferences)) {
                CommonSharedPreUtils.setFirstStartParty(commonPreferences, false);
                showGuestModeSelect(true);
                return;
            }
        }
        if (liveType == Constants.LiveType.GAME_ROOM&&ludoConfig==null){
            ToastUtil.showShortToast(getContext(),getString(R.string.please_choose_game_mode));
            return;
        }
        // Has to come before any animateOut of this attempt, because the animation's end counts
        // down whatever latch the field holds at that moment.
        latch = new CountDownLatch(1);

        if (liveType == Constants.LiveType.MULTI_GUEST_LIVE
                || liveType == Constants.LiveType.AUDIO_LIVE
               || liveType == Constants.LiveType.GAME_ROOM) {
		   anchorViewModel.getAnchor(UserManager.getInstance().getUser().getUid()).observe(this, response -> onRoomAnchorLoaded(response));
           
            return;
        }

        animateOut(null);
        ThreadHelper.getInstance().execute(new Runnable() {

            public void run() {
                try {

                    startLiveSafely();
                } catch (Exception e) {
                    e.printStackTrace();
                    ThreadHelper.getInstance().runOnUiThread(() -> restoreTopIn());
                }
            }
        });
    }

    /**
     * Stores the URL for later start requests and shows it with 8 px rounded corners. The upload
     * placeholder is used while loading and on error.
     */
    private void loadCover(String cover) {
        coverUrl = cover;
        new ImageLoader.Builder(activity)
                .placeholder(R.drawable.icon_upload_cover)
                .error(R.drawable.icon_upload_cover)
                .centerCrop()
                .roundedCorners(8)
                .build()
                .loadUrl(coverUrl, mCoverIv);
    }

    /**
     * The tag image is shown only when a tag is flagged and its URL is non-empty. Otherwise the
     * text prompt is shown and the image is hidden.
     */
    private void setSelectedTag(boolean isHasTag, String url) { 
        if (isHasTag && !TextUtils.isEmpty(url)) {
            mSelectTagTv.setVisibility(View.GONE);
            mSelectTagIv.setVisibility(View.VISIBLE);
            Glide.with(activity).load(url).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(mSelectTagIv);
        } else {
            mSelectTagTv.setVisibility(View.VISIBLE);
            mSelectTagIv.setVisibility(View.GONE);
        }
    }

    private void uploadCover(File photo) {
        showLoading(R.string.uploading);

        fileUploadViewModel.uploadFromFragment( this, photo);
    }

    /**
     * Reads the trimmed title field. When the bound view is gone (ButterKnife's unbind sets bound
     * fields to null) it falls back to the user's name, or null if there is no user.
     */
    private String getTitleText() {
        if (mTitleEdt == null) {
            User user = UserManager.getInstance().getUser();
            return user != null ? user.getName() : null;
        }
        return mTitleEdt.getText().toString().trim();
    }
	/**
	 * Returns the first tag URL of the info matching the current tab, or "" when none matches.
	 * Entries are matched as in showSelectTagDialog, so the game-room tab always gets "".
	 */
	private String findTagUrl(){
		String tagUrl = "";
        for (LiveInfo liveEntity:livePrepare.getLiveInfo()){
           if ( (liveEntity.getType().equals("LIVE")&&(liveType==Constants.LiveType.PUBLIC_LIVE||liveType==Constants.LiveType.GAME_LIVE))||liveEntity.getType().equals("ROOM")&&(liveType==Constants.LiveType.AUDIO_LIVE||liveType==Constants.LiveType.MULTI_GUEST_LIVE)) {
                List<String> tagUrls = liveEntity.getInfo().getNewTagUrlList();
                if (tagUrls != null && tagUrls.size() > 0) {
                   tagUrl = tagUrls.get(0);
					break;
				}
				}
                               
			}
			return tagUrl;
	}

    /**
     * Inserts the picked tag (or "" for null) at the front of the matching info's tag list, so
     * later findTagUrl and dialog calls see it first. LIVE info is updated only on the public tab
     * and ROOM info only on the multi-guest and audio tabs.
     */
    private void  addTagUrl(String tagUrl) {
        if (livePrepare == null||livePrepare.getLiveInfo()==null) {
            return ;
        }

        for (LiveInfo liveEntity:livePrepare.getLiveInfo()){
  if (liveEntity==null){
                return;
            }

                if (liveEntity.getType().equals("LIVE")){
				if (liveType==Constants.LiveType.PUBLIC_LIVE){
                int index = 0;
                List<String> tagUrls =  liveEntity.getInfo().getNewTagUrlList();
              
              
                    tagUrls.add(index, tagUrl==null?"":tagUrl);
				return;
				}
				}else if (liveEntity.getType().equals("ROOM")){
				if (liveType==Constants.LiveType.MULTI_GUEST_LIVE||liveType==Constants.LiveType.AUDIO_LIVE){
                int index = 0;
                        List<String> tagUrls =  liveEntity.getInfo().getNewTagUrlList();
                        tagUrls.add(index, tagUrl==null?"":tagUrl);
				return;
				}
			}
			
			
			}
		
    }

    /**
     * Slides the top block up by its own height and fades the root out, plus the activity's fade
     * animator when hosted by LivePushActivity. It takes 300 ms for public and 500 ms otherwise.
     * At the end it runs the optional listener, then counts down the start latch.
     */
    private void animateOut(final AnimatorListenerAdapter listener) {
        ObjectAnimator animatorControlsOut = ObjectAnimator.ofFloat(mTop, "y", 0, -mTop.getHeight());
        ObjectAnimator animatorFlRootOut = ObjectAnimator.ofFloat(mRootFl, "alpha", 1f, 0f);
        ObjectAnimator animatorLivePushOut = null;
        if (activity instanceof LivePushActivity) {
            animatorLivePushOut = ((LivePushActivity)activity).createFadeAnimator(false);
        }

        long duration = liveType == Constants.LiveType.PUBLIC_LIVE
                ? 300 : 500;
        AnimatorSet bottomSet = new AnimatorSet();
        if (animatorLivePushOut == null) {
            bottomSet.playTogether(animatorControlsOut, animatorFlRootOut);
        } else {
            bottomSet.playTogether(animatorControlsOut, animatorFlRootOut, animatorLivePushOut);
        }
        bottomSet.setDuration(duration).setInterpolator(new LinearInterpolator());
        bottomSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }

                // Releases the worker thread waiting in a create or start method. When called from
                // onAnchorChecked with no worker waiting, the countdown has no effect on anything.
                latch.countDown();
            }
        });
        bottomSet.start();
    }

    private void restoreTopIn(){
        animateTopIn();
    }

    /**
     * Reverse of animateOut with the same durations, used after a failed start. It does nothing
     * once the root view is unbound, and it looks the top block up again if its field is null.
     */
    private void animateTopIn() {
        if (mRootFl == null) {
            return;
        }

        if (mTop == null && mRootFl != null) { // the bound top view may be missing, look it up again
            mTop =  mRootFl.findViewById(R.id.live_setting_top);
        }
        ObjectAnimator animatorControlsOut = ObjectAnimator.ofFloat(mTop, "y", -mTop.getHeight(), 0);
        ObjectAnimator animatorRootOut = ObjectAnimator.ofFloat(mRootFl, "alpha", 0f, 1f);

		ObjectAnimator animatorLivePushOut = null;
        if (activity instanceof LivePushActivity) {
            animatorLivePushOut = ((LivePushActivity)activity).createFadeAnimator(true);
        }
        long duration = liveType == Constants.LiveType.PUBLIC_LIVE
                ? 300 : 500;
        AnimatorSet bottomSet = new AnimatorSet();
        if (animatorLivePushOut == null) {
 bottomSet.playTogether(animatorControlsOut, animatorRootOut);
        } else {
            bottomSet.playTogether(animatorControlsOut, animatorRootOut, animatorLivePushOut);
        }
        bottomSet.setDuration(duration).setInterpolator(new LinearInterpolator());
        bottomSet.start();
    }

        private void  moveControls(int offset) {
        moveControlsTo(offset);
    }

    /**
     * Seed config for the ludo dialog, built from the user's uid, or 0 when there is no user.
     */
    private LudoChessConfigEntity getDefaultLudoConfig() {
        long defaultOwnerId = UserManager.getInstance().getUser() != null ?
                UserManager.getInstance().getUser().getUid() : 0;
        return LudoChessConfigEntity.getDefault(defaultOwnerId);
    }
	/**
	 * Generic rethrow: T is inferred as RuntimeException at call sites, so a checked exception
	 * passes the compiler but is thrown unchanged at run time. The method never returns, and
	 * callers write throw before it only to end the flow.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
    /*-----------------------------------回调事件------------------------------------------*/
    private void onLiveTypeSelected(BaseQuickAdapter adapter, View view, int position) {
        // Maps the clicked position back to its type id. Clicking the current tab does nothing,
        // and any other tab switches type and refreshes the whole screen.
        int type = liveTypes.get(position).getIndex();
        if (liveType == type){
            return;
        }
        liveType = type;
        refreshLiveInfo();
    }

    /**
     * Single choice: all tickets are cleared before the clicked one is checked, so
     * getCheckedTicket sees exactly one.
     */
    private void onTicketSelected(BaseQuickAdapter adapter, View view, int position) {
        List<GiftTicket> tickets = ticketAdapter.getData();
        for (GiftTicket ticket : tickets) {
            ticket.setChecked(false);
        }
        tickets.get(position).setChecked(true);
        ticketAdapter.notifyDataSetChanged();

        updatePayButton();
    }

    private void onTimeChargeSelected(BaseQuickAdapter adapter, View view, int position) {
        List<GiftTicket> tickets = timeChargeAdapter.getData();
        for (GiftTicket ticket : tickets) {
            ticket.setChecked(false);
        }
        tickets.get(position).setChecked(true);
        timeChargeAdapter.notifyDataSetChanged();

        updatePayButton();
    }

    /**
     * OK from the guest-mode change dialog: it closes the existing multi-guest room and then opens
     * a new one with the chosen mode.
     */
    private void closeVideoRoomConfirmed(ConfirmDialog dialog, Anchor anchor, View v) {
        dialog.dismissAllowingStateLoss();

        showLoading(R.string.live_off);
        Live live = anchor.getLive();

        roomViewModel.closeRoom(live.getRoomId()).observe(this, response -> {
            onLiveOffDone(response);
        });
    }

    /**
     * The close response is not checked here, so the new room is opened even if the close failed.
     */
    private void  onLiveOffDone(BaseResponse response) {
        dismissLoading();
        startLiveByType();
    }

    private void onRoomExited(BaseResponse response) {
        dismissLoading();
        startLiveByType();
    }

    /**
     * Decides what to do with the anchor's existing room. With no room it opens a new one. A
     * multi-guest room with a matching seat count is re-entered, and a mismatch asks to switch
     * modes. Choosing the other room kind offers to close the old room. An existing voice room is
     * re-entered, or for game room it is turned into a ludo game first.
     */
    private void onAnchorChecked(Anchor anchor) {
        Live live = anchor.getLive();
        if (live == null) {
            startLiveByType();
            return;

        }

        // Existing video room. For example, an existing six-seat room with guest mode six is
        // re-entered after the exit animation, while the same room with mode nine opens the mode
        // change dialog.
        if (live.Room() && !live.isVoice()) {
            if (liveType == Constants.LiveType.MULTI_GUEST_LIVE) {
                if (live.isSixRoom()) {
                    if (guestMode == Mode.GUESTLIVE6_SETTING) {
                        animateOut(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                roomViewModel.setAnchorLive(anchor);
                            }
                        });
                    } else {
                        showGuestModeChangeDialog(anchor);
                    }
                } else {
                    if (guestMode == Mode.GUESTLIVE6_SETTING) {
                        showGuestModeChangeDialog(anchor);
                    } else {
                        animateOut(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                roomViewModel.setAnchorLive(anchor);
                            }
                        });
                    }
                }
            } else if (liveType == Constants.LiveType.AUDIO_LIVE||liveType == Constants.LiveType.GAME_ROOM) {
                showChangeRoomDialog(true, anchor);
            }
            return;
        }



        // Existing voice room. If it already has ludo info, both audio and game-room tabs re-enter
        // it. Without ludo info the audio tab re-enters it too, and the game-room tab applies the
        // chosen ludo config to that room id before re-entering.
        if (live.Room() && live.isVoice()) {
            if (liveType == Constants.LiveType.MULTI_GUEST_LIVE) {
                showChangeRoomDialog(false, anchor);
            } else if (liveType == Constants.LiveType.AUDIO_LIVE||liveType == Constants.LiveType.GAME_ROOM) {
                if (live.getRoomLudoInfo() != null){
                    if (liveType == Constants.LiveType.AUDIO_LIVE){
                        showToastThenSetAnchor(getString(R.string.from_audio_game_start_tips),anchor);
                    }else if (liveType == Constants.LiveType.GAME_ROOM){
                        showToastThenSetAnchor(getString(R.string.from_audio_game_start_tips),anchor);
                    }
                    return;
                }else {
                    //不可重复创建语音房
                    if (liveType == Constants.LiveType.AUDIO_LIVE){
                         showToastThenSetAnchor(getString(R.string.repeat_start_audio_tips),anchor);
                        return;
                    }else if (liveType == Constants.LiveType.GAME_ROOM){
                        if (ludoConfig==null){
                            ToastUtil.showShortToast(getContext(),getString(R.string.please_choose_game_mode));
                        }else {
                            ludoConfig.setRoomId(anchor.getLive().getRoomId());
                            showDefaultLoading();
                            audioRoomViewModel.confirmLudoMode(ludoConfig).observe(this, response -> {
                                onLudoModeConfirmed(anchor, response);
                            });
                        }
                        return;
                    }

                }
            }
            // This return also covers other tab types that reach here with an existing voice room,
            // which then do nothing.
            return;
        }

        startLiveByType();
    }


	
	/**
	 * Success re-enters the voice room, now with the game mode set. Failure shows the server
	 * message.
	 */
	private void onLudoModeConfirmed(Anchor anchor, BaseResponse response){
		if (response.isOk()) {
                    showToastThenSetAnchor(getString(R.string.from_audio_to_start_game_tips), anchor);
		} else {
                    showMessageThenDismiss(response.getCode().getMessage(), false);
		}
	}
    /**
     * Shows the toast, then hands the existing anchor to the audio room model only after the exit
     * animation ends, so the screen changes once the setup controls are gone.
     */
    private void showToastThenSetAnchor(String string, Anchor anchor) {
        ToastUtil.showShortToast(getContext(), string);
        animateOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                audioRoomViewModel.setAnchor(anchor);
            }
        });
    }

    /**
     * Closes the existing room whose type differs from the chosen one. Each close callback then
     * opens the new type.
     */
    private void onSwitchConfirmed(ConfirmDialog dialog,boolean isVideo,Anchor anchor, View v) {
        dialog.dismissAllowingStateLoss();
        if (isVideo) {
            closeVideoRoom(anchor);
        } else {
            closeAudioRoom(anchor);
        }
    }

    /**
     * A failed anchor lookup does not block: it goes straight to opening a new room.
     */
    private void onRoomAnchorLoaded(BaseResponse response) {

        if(response.isOk()) {
            Anchor anchor = (Anchor) response.getData();
            onAnchorChecked(anchor);
        } else {
            startLiveByType();
        }
    }

    /**
     * Both dismiss callbacks fade the bars back in, matching the fade-out done in onClick before
     * the dialogs open.
     */
    private void onBeautyDismiss(DialogInterface dialogInterface) {
        animateControls(0, 1);
    }

    private void onEffectDismiss(DialogInterface dialogInterface) {
        animateControls(0, 1);
    }

    /**
     * Scrolls the clicked game into view and makes it the only checked game, which the start
     * config and mix stream URL read later.
     */
    private void onGameItemClick(BaseQuickAdapter adapter, View view, int position) {
        gameLayoutManager.scrollToPosition(position);
        List<LiveGame> games = gameAdapter.getData();
        for (LiveGame game : games) {
            game.setChecked(false);
        }
        games.get(position).setChecked(true);
        gameAdapter.notifyDataSetChanged();

        updatePayButton();
    }
    /**
     * Keeps the confirmed config for start and shows its fee in compact form and its mode as
     * "name/count", for example a mode name with 4 players shows as "name/4".
     */
    private void onLudoConfigConfirmed(LudoChessConfigEntity config) {
        ludoConfig=config;
                mTvGameFee.setVisibility(View.VISIBLE);
                mTvGameFee.setText(String.valueOf(NumberFormater.formatCompactDecimal(config.getLudoFee())));
                mTvGameMode.setText(String.format("%s/%s", LudoChessConfigEntity.getModeName(config.getLudoMode()), config.getLudoNum()));

    }

    /**
     * Opens the ludo dialog with the current config, or with the default for this user when none
     * has been confirmed yet.
     */
    private void showLudoConfig() {

                LudoChessConfigDialog dialog = LudoChessConfigDialog.newInstance(ludoConfig == null ?getDefaultLudoConfig():ludoConfig);
                dialog.setConfirmCallback(config -> onLudoConfigConfirmed(config));
                dialog.show(getChildFragmentManager(), "LudoChessConfigDialog");

    }
    /*------------------------------------EVENT-HANDLERS-------------------------------------*/

    @OnClick({R.id.live_setting_iv_quit, R.id.live_setting_tv_start_live,
            R.id.live_setting_ib_flip, R.id.live_setting_iv_cover,
            R.id.live_setting_room_type, R.id.live_setting_select_tag,
            R.id.live_setting_ib_beauty, R.id.live_setting_ib_effect,
            R.id.live_setting_tv_game_rules, R.id.live_setting_fl_root,R.id.live_setting_guest_mode,R.id.live_setting_room_bg
			,R.id.cl_setting_room_game,R.id.tv_choose_game})
    void  onClick(View view) {
        // Start, choose game and game config use a fast-click guard, so a double tap cannot begin
        // two starts or open two dialogs.
        switch (view.getId()) {
            case R.id.live_setting_iv_quit:
                // Leaving is handled by whoever listens for the finish event on the bus.
                EventBus.getDefault().post(new LiveFinishEvent(true));

                break;

            case R.id.live_setting_tv_start_live:
                if (AntiShakeUtil.isFastClick(view)) {
                    return;
                }
                checkPermissionsAndStart();
                break;

		     case R.id.live_setting_room_bg:
                showRoomBgDialog();
				break;

            case R.id.live_setting_ib_flip:
                EventBus.getDefault().post(new CarmeraSwitchEvent());

                break;

            case R.id.live_setting_iv_cover:
                showChoosePhotoDialog();
                break;

            case R.id.live_setting_room_type:

				
                showRoomSelect();
                break;

            case R.id.live_setting_select_tag:

                showSelectTagDialog();
                break;

            // Bars fade out before the beauty panel opens, and the dismiss listener fades them
            // back in.
            case R.id.live_setting_ib_beauty:
                animateControls(1, 0);
                showBeautyDialog();
                break;

            case R.id.live_setting_ib_effect:
                animateControls(1, 0);
                showEffectSettings();
                break;

            case R.id.live_setting_tv_game_rules:
              showGameRules();
                break;

            // A tap on the background hides the keyboard opened from the title field.
            case R.id.live_setting_fl_root:
                SoftInputUtil.hideSoftInput(activity, mTitleEdt);
                break;
        case R.id.live_setting_guest_mode:

                showGuestModeSelect(false);
                break;

        	 case R.id.tv_choose_game:  if (AntiShakeUtil.isFastClick(view)) {
                    return;
                }
				
            showChooseGame();
                break;
  case R.id.cl_setting_room_game:   if (AntiShakeUtil.isFastClick(view)) {
                    return;
                }
            showLudoConfig();
                break;

            default:
                break;
        }
    }

    /**
     * Cancel on the location permission dialog: it starts without location.
     */
    private void onLocationConfirmed(ConfirmDialog dialog,View view) {
        dialog.dismissAllowingStateLoss();

        checkAndStartLive();
    }
	private void onGameSelected(Game game){
		mTvChooseGame.setText(game.getTitle());
		gameId=game.getGameId();
	}
	
    /**
     * Accept on the location permission dialog: the result comes back in
     * onRequestPermissionsResult with the LOCATION code.
     */
    private void onPermissionConfirmed(ConfirmDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();

        PermissionUtil.requestPermissions(this, locationPermissions, Constants.RequestCode.LOCATION);
    }

    private void onGpsDialogConfirmed(ConfirmDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();

        checkAndStartLive();
    }

    /**
     * Opens system location settings. Returning from them is handled in onActivityResult with the
     * GPS code.
     */
    private void onGpsConfirmed(ConfirmDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();

        GpsUtl.openLocationSettings(this, Constants.RequestCode.GPS);
    }

    /**
     * Room type picked in the room select dialog flow. Its index becomes payMode, and
     * updateVisibility switches the pay widgets. An index outside the PayMode values shows none of
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomTypeEvent(RooyType event) {
        mTvRoomType.setText(getString(event.getName()));
		  payMode = event.getIndex();
		 updateVisibility();
    }

    /**
     * Fades the bars back in only when the beauty filter panel reports that it has closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowBeautyFilterDialogEvent(ShowBeautyFilterDialogEvent event) {
        if (event.isVisible()) {
            return;
        }
        animateControls(0, 1);
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        XStatusBarHelper.addTopPaddingForStatusBar(getContext(),mQuitIv);
        mLiveTypeRv.setAdapter(liveTypeAdapter);
        liveTypeAdapter.setNewData(liveTypes);
        // Every change to the password digits re-evaluates start, so the button turns on as soon
        // as the fourth digit is typed.
        mPwdVv.setInputCompleteListener(new NumView.InputCompleteListener() {
            @Override
            public void onCodeChanged() {
                updatePayButton();
            }

            @Override
            public void onComplete() {
                updatePayButton();
            }
        });

        int space = DensityUtil.dpToPx(10);
        int color = getResources().getColor(R.color.transparent);
        LinearItemDecoration span = new LinearItemDecoration(activity, LinearLayoutManager.HORIZONTAL, space, color);
        mTicketRv.addItemDecoration(span);
        mTicketRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mTicketRv.setAdapter(ticketAdapter);

        mTimeChargeRv.addItemDecoration(span);
        mTimeChargeRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mTimeChargeRv.setAdapter(timeChargeAdapter);

        gameLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mGameRv.addItemDecoration(span);
        mGameRv.setLayoutManager(gameLayoutManager);
        mGameRv.setAdapter(gameAdapter);

        mUserRl.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
          updateBottomOffset(v);
        });

        refreshLiveInfo();
		   if (liveType == Constants.LiveType.GAME_ROOM){
            showLudoConfig();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == Constants.RequestCode.LOCATION) {
            if (PermissionUtil.allGranted(grantResults)) {
                if (GpsUtl.isLocationEnabled(activity)) {
                    startLocationService();
                    checkAndStartLive();
                } else {
                    showGpsDialog();
                }
            } else {
                checkAndStartLive();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.RequestCode.PHOTO) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == Constants.RequestCode.GPS) {
            if (GpsUtl.isLocationEnabled(activity)) {
                startLocationService();
            }
            checkAndStartLive();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.release();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (photoSelector != null) {
            photoSelector.clearCache();
        }
    }
}
