package com.tt.tomato.ui.live.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.opensource.svgaplayer.SVGAImageView;
import com.tt.im.util.coroutine.CoroutineTaskExecutor;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.preload.StartPreload;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.im.payload.live.LiveNotification;
import com.tt.tomato.data.im.payload.live.LiveText;
import com.tt.tomato.data.im.payload.pk.PkResult;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.AppConfs;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveFull;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.SeatLocation;
import com.tt.tomato.data.model.animal_park.AnimalParkEntity;
import com.tt.tomato.event.CarmeraSwitchEvent;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.animal_park.fragment.AnimalParkFragment;
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.SimpleAudienceAdapter;
import com.tt.tomato.ui.live.dialog.AutoInviteSeatDialog;
import com.tt.tomato.ui.live.dialog.LiveMoreDialog;
import com.tt.tomato.ui.live.dialog.NewFeaturePromptWindow;
import com.tt.tomato.ui.live.dialog.PkInvitedDialog;
import com.tt.tomato.ui.live.dialog.ProfileDialog;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.live.utils.ViewStateManager;
import com.tt.tomato.ui.live.widget.LiveTomatoTimeView;
import com.tt.tomato.ui.live.widget.LiveWishlistView;
import com.tt.tomato.ui.redpack.dialog.RedPackDialog;
import com.tt.tomato.ui.widget.CoverAvatarView;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.GuestView;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkStartAnim;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.RedDotImageView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.floatscreen.LuckyGiftFloatScreenView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.giftvideo.LiveVideoView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.ui.widget.rewardlayout.anim.NumAnim;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.EffectViewModel;
import com.tt.tomato.vm.EmoticonsViewModel;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.LudoChessViewModel;
import com.tt.tomato.vm.PkViewModel;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.RoomViewModel;
import com.tt.tomato.vm.UserViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.libpag.PAGImageView;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveHello;
import com.tt.tomato.data.im.payload.live.LiveSimpleUser;
import com.tt.tomato.data.im.payload.pk.PkBoard;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.LiveDetail;
import com.tt.tomato.data.model.Room;
import com.tt.tomato.data.model.RoomFull;
import com.tt.tomato.data.model.WishlistEntity;
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity;
import com.tt.tomato.event.NotificationOpenTaskEvent;
import com.tt.tomato.ui.animal_park.dialog.AnimalParkDialog;
import com.tt.tomato.ui.input.InputDialog;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.util.AppUtil;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import java.util.Locale;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.lifecycle.ViewModelProviders;
import com.tt.tomato.data.im.payload.room.RoomPubNotice;
import com.tt.tomato.data.model.GiftCombo;
import com.tt.tomato.data.model.InviteRoomType;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.LiveTransformEvent;
import com.tt.tomato.ui.live.adapter.PubAdapter;
import com.tt.tomato.ui.live.dialog.InviteAudienceDialog;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.XStatusBarHelper;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.analytics.Analytics;
import com.tt.tomato.analytics.event.AnalyticsEvent;
import com.tt.tomato.data.im.payload.live.LiveWarnExtra;
import com.tt.tomato.data.model.CommonConfigEntity;
import com.tt.tomato.data.model.GiftTicket;
import com.tt.tomato.data.model.ShareInfo;
import com.tt.tomato.data.model.TomatoRewardInfoEntity;
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.gift.GiftDialog;
import com.tt.tomato.ui.live.dialog.LiveStatsDialog;
import com.tt.tomato.ui.live.dialog.ShareDialog;
import com.tt.tomato.ui.live.dialog.TomatoRewardDialog;
import com.tt.tomato.ui.widget.LiveWarnExtraDialog;
import com.tt.tomato.ui.widget.PubTextView;
import com.tt.tomato.util.ClipboardUtil;
import com.tt.tomato.util.ShareHelper;
import kotlin.Unit;
import android.app.Activity;
import androidx.fragment.app.DialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveBoard;
import com.tt.tomato.data.model.IMState;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.ui.live.dialog.LivePKDialog;
import com.tt.tomato.ui.msg.dialog.FollowRemindDialog;
import com.tt.tomato.ui.redpack.dialog.RedPackSendDialog;
import com.tt.tomato.vm.UserTaskViewModel;
import android.view.animation.Animation;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.payload.live.LiveEntry;
import com.tt.tomato.data.im.payload.live.LiveFollow;
import com.tt.tomato.data.im.payload.live.LiveGift;
import com.tt.tomato.data.im.payload.live.LiveSendBody;
import com.tt.tomato.data.im.payload.pk.PkUser;
import com.tt.tomato.data.im.topic.live.LivePubSendTopic;
import com.tt.tomato.data.im.topic.room.RoomPubSendTopic;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.data.model.manager.IMStateLiveData;
import com.tt.tomato.data.model.manager.UnreadCountLiveData;
import com.tt.tomato.rte.state.RtcRemoteVideoState;
import com.tt.tomato.rte.state.RtcRemoteVideoStateLiveData;
import com.tt.tomato.rte.state.RtcStateLiveData;
import com.tt.tomato.ui.live.dialog.BeautySettingDialog;
import com.tt.tomato.ui.live.dialog.GamePanelDialog;
import com.tt.tomato.ui.live.dialog.LiveWelcomeEditDialog;
import com.tt.tomato.ui.live.dialog.PkProcessDialog;
import com.tt.tomato.ui.live.dialog.RoomGameWebDialog;
import com.tt.tomato.ui.live.dialog.SecretLiveChangeDialog;
import com.tt.tomato.ui.live.ludo_chess.dialog.LudoChessConfigDialog;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.me.vip.VipActivity;
import com.tt.tomato.ui.msg.dialog.MsgDialog;
import com.tt.tomato.ui.widget.rewardlayout.anim.AnimUtils;
import java.util.Arrays;
import android.Manifest;
import android.annotation.SuppressLint;
import androidx.constraintlayout.widget.ConstraintSet;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tt.tomato.data.im.payload.action.GiftOutfitNotice;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveCount;
import com.tt.tomato.data.im.payload.live.LiveAudience;
import com.tt.tomato.data.im.payload.live.LiveStatistics;
import com.tt.tomato.data.model.EmoticonList;
import com.tt.tomato.data.model.EmoticonsEntity;
import com.tt.tomato.data.model.GiftSeatDto;
import com.tt.tomato.data.model.WatchRewardEntity;
import com.tt.tomato.event.HangupConfirmEvent;
import com.tt.tomato.event.ShowQuicklySendEvent;
import com.tt.tomato.ui.live.dialog.AudienceDialog;
import com.tt.tomato.util.FragmentUtil;
import com.tt.tomato.util.PermissionUtil;
import java.util.Collection;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import com.tt.tomato.data.im.payload.action.RedPackPubType;
import com.tt.tomato.data.im.payload.room.RoomPub;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.manager.LiveForbidRecordManager;
import com.tt.tomato.data.model.manager.NotificationOpenRemindManager;
import com.tt.tomato.rte.state.RtcState;
import com.tt.tomato.ui.live.dialog.JoinListDialog;
import com.tt.tomato.ui.live.dialog.RoomBgDialog;
import com.tt.tomato.ui.redpack.activity.RedPackActivity;
import android.content.Intent;
import android.view.animation.AnimationSet;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.tt.tomato.data.im.payload.live.LiveLuckGift;
import com.tt.tomato.data.im.payload.pk.PkInvitation;
import com.tt.tomato.ui.animal_park.dialog.AnimalParkTipsDialog;
import com.tt.tomato.ui.animal_park.event.AnimalParkCloseEvent;
import com.tt.tomato.ui.live.activity.LiveFriendsShareActivity;
import com.tt.tomato.ui.live.dialog.GuestLiveDialog;
import com.tt.tomato.ui.live.dialog.LiveShareDialog;
import com.tt.tomato.ui.live.dialog.MusicDialog;
import com.tt.tomato.ui.live.dialog.NoticeDialog;
import com.tt.tomato.ui.live.dialog.SecretLiveDataDialog;
import com.tt.tomato.ui.rank.dialog.RankDialog;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.MultiAvatarView;
import com.tt.tomato.ui.widget.risenum.RiseNumberTextView;
import android.media.AudioAttributes;
import butterknife.OnClick;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.event.AcceptGuestLiveEvent;
import com.tt.tomato.event.ActionMessageEvent;
import com.tt.tomato.event.BeautyFilterEvent;
import com.tt.tomato.event.ChangeToSingleViewEvent;
import com.tt.tomato.event.ClickGiftEvent;
import com.tt.tomato.event.ComboFinishedEvent;
import com.tt.tomato.event.GuestLiveJoinEvent;
import com.tt.tomato.event.HangupEvent;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.event.QuitPkEvent;
import com.tt.tomato.event.RedPackOpenEvent;
import com.tt.tomato.event.RefusePkInvitationEvent;
import com.tt.tomato.ktex.ExKt;
import com.tt.tomato.ui.gift.dialog.ReceiveGiftOutfitDialog;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;
import java.util.HashMap;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveJoinCount;
import com.tt.tomato.data.im.payload.room.MultiGuestLivePubScreen;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveSeatInvite;
import com.tt.tomato.data.model.ShowGiftPanelEvent;
import com.tt.tomato.data.model.ShowProfileEvent;
import com.tt.tomato.event.RoomMessageEvent;
import com.tt.tomato.event.UpdateEmoticonsEvent;
import com.tt.tomato.ui.game.util.GameTaskProgressManager;
import com.tt.tomato.ui.live.dialog.CreateGameRoomRewardDialog;
import com.tt.tomato.util.eventbus.EventService;
import java.lang.ref.WeakReference;

public class LiveFragment extends BaseFragment {
    /**
     * Spacer whose layout params updateLudoState changes: its bottom margin is lowered by 100 dp
     * when a Ludo game starts.
     */
    @BindView(R.id.space)
    View mSpaceView;
    @BindView(R.id.live_tv_audience)
    DINAlternateBoldTextView mAudienceTv;
    /**
     * The three SVGA views that play the combo-count effect; showGiftCombo picks one per barrage
     * slot, and setGiftTranslationY moves them together with mGiftRd so they stay lined up with
     * the slots.
     */
    @BindView(R.id.live_siv_times1)
    SVGAImageView mTimes1Siv;
    @BindView(R.id.live_siv_times2)
    SVGAImageView mTimes2Siv;
    @BindView(R.id.live_siv_times3)
    SVGAImageView mTimes3Siv;
    @BindView(R.id.pub_tv_history)
    AppCompatTextView mPubHistoryTv;
    /**
     * Public chat list: system texts, chats, gift and follow tips, warnings and history all enter
     * it through addPayload or addHistory, and its open state decides whether chat history is
     * fetched.
     */
    @BindView(R.id.live_rv_pub)
    PubView mPubPv;
    /**
     * Gift barrage; updateGiftRewardLayout and updateLudoState set its slot count and direction,
     * and createGiftBarrageAdapter builds its item views. onDestroyView sets it to null, so
     * onPause and onResume test it first.
     */
    @BindView(R.id.live_rd_gift)
    RewardLayout mGiftRd;
    @BindView(R.id.live_rv_audience)
    RecyclerView mAudienceRv;
    @BindView(R.id.live_rl_operate)
    RelativeLayout mOperateRl;
    /**
     * Guest link button whose state (LINK, LINKING, LINKED) decides what requestGuestLink does;
     * RTC count and board payloads, join events and seat operations move it between states.
     */
    @BindView(R.id.live_iv_guestlive)
    GuestLinkView mGuestLiveIv;
    @BindView(R.id.live_iv_pk)
    AppCompatImageView mPkIv;
    @BindView(R.id.live_iv_private)
    AppCompatImageView mPrivateIv;
    @BindView(R.id.live_iv_gift)
    AppCompatImageView mGiftIv;
    /**
     * More button; its badge shows the unread chat count passed to setMoreDotCount.
     */
    @BindView(R.id.live_iv_more)
    RedDotImageView mMoreIv;
    /**
     * One NumAnim per barrage slot position, created on demand by playNumAnim and reused for every
     * bounce in that slot.
     */
    private ArrayMap<Integer, NumAnim> numAnims;
    @BindView(R.id.live_tv_remote_video_state)
    AppCompatTextView mRemoteVideoStateTv;
    @BindView(R.id.item_pub_notise)
    AppCompatTextView mNoticeTv;
    @BindView(R.id.live_tv_stats)
    AppCompatTextView mLiveStatsTv;
    @BindView(R.id.ll_game_entrance)
    LinearLayoutCompat mGameEntranceLl;
    @BindView(R.id.iv_game_cover)
    AppCompatImageView mGameCoverIv;
    @BindView(R.id.live_iv_game)
    AppCompatImageView mGameIv;
    @BindView(R.id.live_iv_mic)
    AppCompatImageView mMicIv;
    @BindView(R.id.live_iv_invite)
    AppCompatImageView mInviteIv;
    /**
     * Reconnect hint; updateNetworkHint, or updateNetworkState in test builds, sets its text and
     * icon from isImConnected and reloadPending.
     */
    @BindView(R.id.live_tv_reconnect)
    AppCompatTextView mReconnectTv;
    /**
     * Holds the child AnimalParkFragment; onAnimalParkUpdate shows it, showAnimalParkTips and
     * closeAnimalPark hide it, and a tap opens the park dialog for viewers.
     */
    @BindView(R.id.fl_crazy_zoo_container)
    FrameLayout mAnimalParkContainer;
    /**
     * Seat manage button; its badge is the joining count from ROOM_RTC_COUNT, and a tap opens the
     * audience dialog on its second page.
     */
    @BindView(R.id.live_iv_seat_manage)
    RedDotImageView mSeatManageIv;
    /**
     * Guest video overlay, inflated from its ViewStub by initGuestView on the first guest link; it
     * stays null until then, which setGuestViewVisible allows for.
     */
    private GuestView guestView;
    @BindView(R.id.live_video)
    LiveVideoView mLiveVideo;
    @BindView(R.id.live_rl_root)
    ConstraintLayout mRootRl;
    @BindView(R.id.live_tv_rank_tomato)
    DINAlternateBoldTextView mTomatoRankTv;
    @BindView(R.id.iv_ludo)
    AppCompatImageView mLudoIv;
    @BindView(R.id.pag_income)
    PAGImageView mIncomePAG;
    @BindView(R.id.live_tv_income)
    DINAlternateBoldTextView mIncomeTv;
    @BindView(R.id.pag_hot)
    PAGImageView mHotPAG;
    @BindView(R.id.live_tv_rank_hour)
    DINAlternateBoldTextView mHourRankTv;
    @BindView(R.id.live_iv_tomato_rank)
    AppCompatImageView mTomatoRankIv;
    @BindView(R.id.live_tv_username)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.live_tv_uid)
    AppCompatTextView mUidTv;
    @BindView(R.id.live_iv_follow)
    PAGImageView mFollowIv;
    @BindView(R.id.live_av_avatar)
    CoverAvatarView mAvatarAv;
    @BindView(R.id.live_wishlist_view)
    LiveWishlistView mWishlistView;
    @BindView(R.id.cl_stats)
    ConstraintLayout mStatsCl;
    @BindView(R.id.live_ll_statistics)
    ConstraintLayout mLiveStatisticsLl;
    @BindView(R.id.live_ll_top)
    ConstraintLayout mLiveTopLl;
    @BindView(R.id.live_cl_events)
    ConstraintLayout mLiveEventsLl;
    /**
     * Tomato reward countdown; handleTomatoRewardInfo and handleWatchReward start or reset it, and
     * onTomatoTimeClick either claims the reward or opens the reward dialog.
     */
    @BindView(R.id.live_tomato_time)
    LiveTomatoTimeView mTomatoTimeView;
    /**
     * Host activity taken in readArguments; instanceof checks on it tell a push host
     * (LivePushActivity) from a play host (LivePlayActivity) across the class, and other hosts
     * fall to the plain dialog paths.
     */
    private FragmentActivity activity;
    /**
     * Red pack notices handed to setPendingRedPacks while the fragment was not both visible and
     * resumed; onRoomEntry and onSixRoomEntry replay them into the counter.
     */
    private List<RedPackNotice> redPackNotices;
    private AnimalParkFragment animalParkFragment;
    private GiftViewModel giftViewModel;
    /**
     * Last known audience count, taken from entry data or LIVE_AUDIENCE_CHANGE, and passed to
     * AudienceDialog.
     */
    private long audienceCount;
    private EmoticonsViewModel emoticonsViewModel;
    private LiveEntryAnim liveEntryAnim;
    /**
     * Anchor from the arguments or switchAnchor. isOwnLive returns true when it is null, so code
     * on the viewer side of that check reads its user base without testing it.
     */
    private Anchor anchor;
    /**
     * Kept with animalParkLiveData so resetLiveViews can detach the zoo observer that
     * observeAnimalPark attached.
     */
    private Observer<BaseResponse<AnimalParkEntity>> animalParkObserver;
    /**
     * Guest shown in the guest view; set from hello or board payloads and cleared when the link
     * ends or the view changes back to single.
     */
    private GuestLiveUser guestLiveUser;
    /**
     * Entry of an audio or six-seat room; null in a single live, which getRoomId and hasGameUrl
     * read as "not in a room".
     */
    private RoomEntry roomEntry;
    private EffectViewModel effectViewModel;
    /**
     * Game banners of the latest entry; updateGameEntrance refreshes it, and the game icon opens
     * the single banner's deeplink or the game panel for the whole list.
     */
    private ArrayList<Banner> banners;
    /**
     * Red pack counter, inflated from its ViewStub by showRedPackCount on the first notice.
     */
    private RedPackCountView redPackCountView;
    /**
     * Entry data of a single live; refreshAudienceInfo and handleSecretState read it without a
     * null check.
     */
    private LiveEntryData liveEntryData;
    private LuckyGiftFloatScreenView luckyGiftFloatView;
    /**
     * True while a guest link is shown; while it is true the PK icon opens the unsupported dialog
     * and PK invitations are ignored.
     */
    private boolean connectionVisible;
    private MultiGiftView multiGiftView;
    private UserViewModel userViewModel;
    private boolean giftShowing;
    private LiveBigBannerView liveBigBannerView;
    private boolean bannerLoaded;
    private LiveData<BaseResponse<AnimalParkEntity>> animalParkLiveData;
    /**
     * PK start animation, inflated from its ViewStub on the first PK and hidden when playback
     * stops.
     */
    private PkStartAnim pkStartAnim;
    private AudioRoomViewModel audioRoomViewModel;
    private LudoChessViewModel ludoChessViewModel;
    /**
     * True for an audio room (onRoomEntry) and false for a six-seat room (onSixRoomEntry); it
     * picks the audio or video seat list, the invite type, the wishlist anchoring and the room
     * background options.
     */
    private boolean audioMode;
    private NewFeaturePromptWindow newFeaturePromptWindow;
    /**
     * Whether the private icon shows after applyLiveData; it is true only when there is no game
     * URL and the live's passphrase is off.
     */
    private boolean passphraseRequired;
    /**
     * True when the current anchor is followed; it suppresses the follow tip and the follow remind
     * dialog and is required before checkLiveRemind shows anything.
     */
    private boolean followTipShown;
    private SharedPreferences preferences;
    /**
     * Last PK invitation dialog, kept so a newer invitation can dismiss it before showing its own.
     */
    private PkInvitedDialog pkInvitedDialog;
    /**
     * ButterKnife binding from initViews, undone in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Activity-scoped, so live data loaded by the host activity reaches this fragment's observers.
     */
    private LiveViewModel liveViewModel;
    private boolean guestLinked;
    private PkViewModel pkViewModel;
    private int seatCount;
    /**
     * True in rooms; set from the "room" argument, the room entry observers or the new anchor's
     * live in switchAnchor, and read by most branches in the class.
     */
    private boolean roomMode;
    /**
     * Audience avatar adapter, created by initAudienceAdapter and attached to mAudienceRv by
     * setupAudienceList.
     */
    private SimpleAudienceAdapter audienceAdapter;
    /**
     * Unread chat count cached by setMoreDotCount so showMoreDialog can pass it to the more
     * dialog.
     */
    private int unreadChatCount;
    private boolean resumed;
    /**
     * Set when an auto seat invite arrives while the input dialog shows; resumeIfPending shows the
     * invite once the chat panel has slid back.
     */
    private boolean autoInvitePending;
    private AnimalParkViewModel animalParkViewModel;
    /**
     * Non-null only while a Ludo game runs: it records the visibility of the views hidden for the
     * game, and restoreAll brings them back. Views inflated during a game register with it as they
     * are created.
     */
    private ViewStateManager viewStateManager;
    private LiveSmallBannerView liveSmallBannerView;
    private TopFloatScreenView topFloatScreenView;
    /**
     * True from the first PK board until endPk; it switches the barrage to two reversed slots and
     * lets onPkResult through.
     */
    private boolean isReverseLayout;
    private boolean pkInvitePending;
    /**
     * PK board, inflated from its ViewStub by initPkBoard on the first board payload.
     */
    private PkBoardView pkBoardView;
    private RelationViewModel relationViewModel;
    private LiveHandler liveHandler;
    /**
     * Slides and fades the top, bottom, side and chat views in; built by initLoadAnimators and
     * started once entry data is in.
     */
    private LoadAnimatorManager loadAnimatorManager;
    /**
     * Gift last chosen in the gift panel (ClickGiftEvent); showQuicklySend uses it after the gift
     * dialog closes.
     */
    private Gift gift;
    private RoomViewModel roomViewModel;
    private boolean destroyed = false;
    private boolean entryShown = false;
    private boolean firstLoad = true;
    /**
     * Cleared by the first load animation end, one handler turn after it.
     */
    private boolean firstVisible = true;
    /**
     * PK flow: IDLE, WAIT once an invitation dialog shows, PROCESS from the first board, SUMMARY
     * after a result. Refusal, cancel of a waiting invite, endPk and switchAnchor put it back to
     * IDLE.
     */
    private PkData.State pkState = PkData.State.IDLE;
    private boolean statsExpanded = false;
    private int selectedPosition = -1;
    private List<View> topViews = new ArrayList<>();
    private List<View> bottomViews = new ArrayList<>();
    private List<View> sideViews = new ArrayList<>();
    private long lastClickTime = 0L;

    /**
     * Gives the multi-gift view the screen positions of the seats so room gifts can fly to them;
     * outside rooms it does nothing.
     */
    private void refreshSeats() {
        if (!roomMode) return;
        // Each seat list is set once, while it is still null, and only from a non-empty host list;
        // refreshAudioSeats replaces the audio list later.
        if (audioMode && multiGiftView.getAudeioSeat() == null) {
            List<SeatLocation> audioRoomSeats = getSeatLocations();
            if (audioRoomSeats != null && !audioRoomSeats.isEmpty())
                multiGiftView.setAudeioSeat(audioRoomSeats);
        } else if (!audioMode && multiGiftView.getVideoSeat() == null) {
            List<SeatLocation> audioRoomSeats = getSeatLocations();
            if (audioRoomSeats != null && !audioRoomSeats.isEmpty())
                multiGiftView.setVideoSeat(audioRoomSeats);
        }
    }

    /**
     * Shows the game icon when there are game banners, unless the room has a game URL, in which
     * case the icon is hidden and the entrance is left to onMessageEvent.
     */
    private void updateGameEntrance() {
        // If the entry for the current mode is still null, banners keeps the value from the
        // previous call.
        if (roomMode) {
            if (roomEntry != null) {
                banners = (ArrayList<Banner>) roomEntry.getGames();
            }
        } else {
            if (liveEntryData != null) {
                banners = (ArrayList<Banner>) liveEntryData.getGames();
            }
        }

        // A room with a game URL returns here before the entrance is hidden, so an entrance shown
        // by onMessageEvent stays visible.
        if (hasGameUrl()) {
            mGameIv.setVisibility(View.GONE);
            return;
        }
        mGameEntranceLl.setVisibility(View.GONE);
        if (banners == null || banners.isEmpty()) {
            mGameIv.setVisibility(View.GONE);
        } else {
            mGameIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a local welcome line to the chat when an anchor is set; it is never sent over IM.
     */
    private void sendWelcomeMessage() {
        AppConfs.LiveWelcome welcome = StartPreload.Companion.getInstance().loadAppConfs().getLiveWelcome();
        PayloadWrapper wrapper = new PayloadWrapper<>();
        LiveText liveText = new LiveText();
        // The FORCE type is one of the system text types that onLiveMessageEvent also adds
        // straight to the chat.
        wrapper.setPayloadType(PayloadType.LIVE_SYS_TEXT_FORCE);
        wrapper.setTime(System.currentTimeMillis());
        wrapper.setPayload(liveText);
        // Without a configured welcome, the default text gets the app name for both of its
        // placeholders and an empty i18n key.
        if (welcome == null) {
            liveText.setText(String.format(getString(R.string.def_live_welcome_tip), getString(R.string.app_name), getString(R.string.app_name)));
            liveText.setTextI18n("");
        } else {
            liveText.setText(welcome.getMessage());
            liveText.setTextI18n(welcome.getI18nKey());
        }
        mPubPv.addPayload(wrapper);
    }

    /**
     * Applies LiveOnData, both when the live view model publishes it and after a successful
     * secret-live change in onLiveOnResponse. Unlike onLiveEntryData it has no once-only guard, so
     * it runs again on every update and re-attaches the zoo observer and chat history each time.
     */
    private void applyLiveData(final LiveOnData liveData) {
        liveEntryData = liveData.getEntryData();
        Live live = liveEntryData.getLiveFull().getLive();
        // Read from LiveOnData here, while onLiveEntryData reads the game URL from the Live
        // itself.
        gameUrlPresent = !TextUtils.isEmpty(liveData.getGameUrl());
        passphraseRequired = !gameUrlPresent && !liveEntryData.getLiveFull().getLive().passphraseOn();
        if (gameUrlPresent) {
            mGuestLiveIv.setVisibility(View.GONE);
        } else {
            mGuestLiveIv.setVisibility(View.VISIBLE);
        }
        // The PK icon is hidden for a secret live or a live with a game; otherwise it shows.
        mPkIv.setVisibility((live.secretOn() || gameUrlPresent) ? View.GONE : View.VISIBLE);
        mPrivateIv.setVisibility(passphraseRequired ? View.VISIBLE : View.GONE);
        updateGiftRewardLayout();
        refreshAudienceInfo();
        updateBanners();
        updateWishlistState(liveEntryData.getDisplayDailyWish(),
                liveEntryData.getDisplayWishList());
        observeAnimalPark();
        observePubState();
    }

    /**
     * Handles LIVE_PK_WIN; without the PK layout there is no board to show it on, so the payload
     * is dropped.
     */
    private void onPkResult(PayloadWrapper wrapper) {
        if (!isReverseLayout) return;
        // SUMMARY makes the PK icon open the process dialog until endPk resets the state.
        pkState = PkData.State.SUMMARY;
        PkResult pkResult = (PkResult) wrapper.getPayload();
        pkBoardView.setResult(pkResult);
        // Only the owner of the live gets the button to ask for another round.
        if (isOwnLive()) pkBoardView.showAgainButton();
    }

    /**
     * Handles a tap on the PK icon: PK cannot start during a guest link, IDLE opens the PK dialog
     * and PROCESS or SUMMARY open the running-PK dialog; WAIT matches no case, so the tap does
     * nothing while an invitation is pending.
     */
    private void refreshPkState() {
        if (connectionVisible) {
            showPkUnsupportedDialog();
        } else {
            switch (pkState) {
                case IDLE:
                    showLivePkDialog();
                    break;
                case PROCESS:
                case SUMMARY:
                    showPkProcessDialog();
                    break;
            }
        }
    }

    /**
     * True when the latest live data carried a game URL; updateGiftRewardLayout then sizes the
     * barrage by screen shape.
     */
    private boolean gameUrlPresent;
    /**
     * Builds the more dialog from the current mode flags and wires each of its entries back to
     * this fragment or to EventBus.
     */
    private void showMoreDialog() {
        // Running means the push side is active or the play activity is in front, and it is forced
        // false in an audio room.
        boolean running = LivePushActivity.liveActive || LivePlayActivity.isInForeground();
        if (audioMode) {
            running = false;
        }
        // The sixth flag is true only outside a Ludo game and only for a viewer.
        LiveMoreDialog liveMoreDialog = LiveMoreDialog.Companion.create(
                running,
                roomMode,
                isOwnLive(),
                audioMode,
                isSelfLive(),
                viewStateManager == null && !isOwnLive(),
                getCurrentUid(),
                hasGameUrl()
        );
        liveMoreDialog.setPubState(mPubPv.getPubOpenState());
        liveMoreDialog.setChatCount(unreadChatCount);
        // Rooms always offer the red pack; a live offers it unless it is secret, and a missing
        // link in the entry chain leaves the dialog's default.
        if (roomMode) {
            liveMoreDialog.setShowRedPack(true);
        } else {
            if (liveEntryData != null) {
                LiveFull liveFull = liveEntryData.getLiveFull();
                if (liveFull != null) {
                    Live live = liveFull.getLive();
                    if (live != null) {
                        liveMoreDialog.setShowRedPack(!live.secretOn());
                    }
                }
            }
        }

        // The video state comes from the user's own seat, which exists only in rooms.
        if (getCurrentSeat() != null) {
            liveMoreDialog.setVideoState(getCurrentSeat().getSeat().video());
        }
        liveMoreDialog.setLiveMoreListener(new LiveMoreDialog.LiveMoreListener() {
            @Override
            public void onChatClick() {
                forwardChatClick(LiveFragment.this);
            }

            @Override
            public void onNoticeClick() {
                // The notice is the one roomViewModel saved for the room id; it is shown read-only
                // here.
                String currentLiveNotice = roomViewModel.getNotice(getRoomId());
                forwardNoticeClick(LiveFragment.this, currentLiveNotice, false);
            }

            @Override
            public void onGuestLiveClick() {
                // Guest video toggle is not handled here; the event carries user id 0, as the
                // other self-posted seat events do.
                SeatOperationEvent event = new SeatOperationEvent(SeatOperationEvent.Operate.VideoChange, 0L);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onMinimizeClick() {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof LivePlayActivity) {
                    ((LivePlayActivity) fragmentActivity).minimize();
                }
            }

            @Override
            public void onPubClick() {
                // Sends the current public screen state to the server; handlePubState flips the
                // local state when it succeeds.
                observePubOpenState();
            }

            @Override
            public void onShareClick() {
                forwardShareClick(LiveFragment.this);
            }

            @Override
            public void onEffectsClick() {
                effectViewModel.markSuccess();
            }

            @Override
            public void onRedPackClick() {
                showRedPackSendDialog();
            }

            @Override
            public void onBackgroundClick() {
                showRoomBg();
            }

            @Override
            public void onWelcomeClick() {
                showLiveWelcomeEditDialog();
            }

            @Override
            public void onLudoClick() {
                showLudoChessConfigDialog();
            }

            @Override
            public void onFlipClick() {
                //切换视频画面摄像头
                CarmeraSwitchEvent event = new CarmeraSwitchEvent();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onMusicClick() {
              forwardMusicClick(LiveFragment.this);
            }

            @Override
            public void onMirrorClick() {
                SeatOperationEvent event = new SeatOperationEvent(SeatOperationEvent.Operate.Mirror, 0L);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onDeeplinkClick(@NonNull String deeplink) {
                PageRouter.navigateFragmentDefault(LiveFragment.this, deeplink);
            }

            @Override
            public void onBeautyClick() {
                showBeautySettingDialog();
            }
        });
        liveMoreDialog.show(getChildFragmentManager(), "LiveMoreDialog");
    }

    /**
     * Opens a user's profile: push and play hosts show it themselves, and any other host gets a
     * ProfileDialog in this fragment's child manager.
     */
    private void showProfileDialog(long id, long uid) {
        if (activity instanceof LivePushActivity) {
            ((LivePushActivity) activity).showProfileOf(id, uid);
        } else if (activity instanceof LivePlayActivity) {
            ((LivePlayActivity) activity).showProfileOf(id, uid);
        } else {
            ProfileDialog.newInstance(id, uid, roomMode, audioMode)
                    .show(getChildFragmentManager(), "profileDialog");
        }
    }

    /**
     * A null notice, as redPackCountView.get() or findRedPack can return, opens nothing.
     */
    private void showRedPackDialog(RedPackNotice redPackNotice) {
        if (redPackNotice == null) return;
        RedPackDialog.Companion.newInstance(redPackNotice).show(getChildFragmentManager(), "RedPackDialog");
    }

    private void showAutoInviteSeatDialog() {
        // Cleared first so a deferred invite is shown at most once.
        autoInvitePending = false;
        // The invite is offered only while the user is not linked or waiting; the callback goes
        // through onGuestLinkClicked, which checks the state again.
        if (mGuestLiveIv.getState()== GuestLinkView.State.LINK) {
            AutoInviteSeatDialog dialog = AutoInviteSeatDialog.newInstance();
            dialog.setCallback(() -> {
                onGuestLinkClicked();
            });
            dialog.show(getChildFragmentManager(), "AutoInviteSeatDialog");
        }
    }

    /**
     * Handles LIVE_HUODONG_WORLD and LIVE_HUODONG_WORLD_V2; the top float view is inflated on
     * first use. Unlike handleLiveNotification it ignores animalParkDismissed.
     */
    private void onLiveNotification(PayloadWrapper wrapper) {
        LiveNotification notification = (LiveNotification) wrapper.getPayload();
        TopFloatScreenView view = getTopFloatScreenView();
        view.addNotification(notification);
    }

    /**
     * Plays the diamond sound at the music stream's own loudness and remembers its stream so
     * stopSound can cut it.
     */
    private void playSound(int seatId) {
        // -1 means loadDiamondSound has not finished or failed, so nothing plays.
        if (diamondSoundId == -1) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Ratio of the current to the maximum music volume, e.g. 6 of 15 gives 0.4 for both
        // channels.
        float volume = actVolume / maxVolume;

        // Priority 0, no loop, normal rate; with one stream allowed by initSoundPool, a new play
        // takes over from the old one.
        int streamId = soundPool.play(diamondSoundId, volume, volume, 0, 0, 1);
        // Keyed by the value passed in, so a later stopSound with the same key stops this stream.
        seatIndexMap.put(seatId, streamId);
    }
    /**
     * Built by initSoundPool with one stream; stopped in onStop and released in onDestroyView.
     */
    private SoundPool soundPool;
    /**
     * Maps a sound key to its SoundPool stream id. switchAnchor also reads a null map as a sign
     * that initSoundPool never ran.
     */
    private Map<Integer, Integer> seatIndexMap;
    /**
     * Sample id of the diamond sound; stays -1 until loadDiamondSound succeeds.
     */
    private int diamondSoundId = -1;

    /**
     * Handler message that shows the invite prompt; queued 5 minutes after the load animation if
     * the invite feature is still new.
     */
    private static final int MSG_SHOW_INVITE_POPUP = 7;
    /**
     * The handler every delayed step in this class uses; built by initLiveHandler.
     */
    private LiveHandler handler;

    /**
     * Guards onLiveEntryData so it runs once per anchor; switchAnchor clears it. applyMicState
     * also reads it for the private icon.
     */
    private boolean followed;
    /**
     * Event banner view, inflated by getBigBannerView on the first event banners; onDestroyView
     * releases it and sets it back to null.
     */
    private LiveBigBannerView bigBannerView;
    /**
     * Guide banner view, inflated by getSmallBanner on the first guide banners.
     */
    private LiveSmallBannerView smallBannerView;

    /**
     * Lists rebuilt by updateViewStates: hiddenViews is hidden by hideGameViews, shownViews is
     * chained by layoutRowViews and bannerViews by layoutTopViews.
     */
    private List<View> hiddenViews = new ArrayList<>();
    private List<View> shownViews = new ArrayList<>();
    private List<View> bannerViews = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    //是否是6人房
    private boolean isSixRoom;
    private boolean initialized = false;

    /**
     * 标识是否正在显示礼物弹窗，如果是，则忽略后面的
     */
    private boolean giftDialogShowing = false;
    /**
     * Starts true; handleRtcState sets it true on state 3 and false on states 4 and 5, and false
     * makes the reconnect hint show.
     */
    private boolean reloadPending = true;
    /**
     * 新增im状态
     */
    private boolean isImConnected = true;
    /**
     * Count of the combo effect now on screen; -1 means none, and the SVGA finish callback resets
     * it.
     */
    private int lastEffectCount = -1;
    private boolean effectPlaying = false;
    /**
     * Set when the park is interrupted; while true, zoo game status and draw payloads are dropped
     * until a normal update clears it.
     */
    private boolean animalParkDismissed;
    private boolean beautyFilterEnabled;

    /**
     * Handler message that reloads the wishlist and queues itself again 5 s later.
     */
    private static final int EVENT_FETCH = 5;

    private boolean autoPlayed = false;
    private boolean pkStarted;
    private long lastEmoticonTime = 0;

    private static final int WHAT_SHOW_WISHLISH = 5;
    /**
     * Handler message that hides the wishlist; viewers get it 10 s after updateWishlistState.
     */
    private static final int WHAT_HIDE_WISHLISH = 6;
    private int onlineAudienceCount;

    private boolean guestAccepted = false;
    // When set, the next incoming PK invitation is ignored once
    private boolean skipNextPkInvitation;
    private boolean hasFetchGameRoom; // 当前 PK 状态
    private boolean isSitDown = false;

    /**
     * True when the host is the push activity.
     */
    private boolean openBeauty;
    /**
     * Stops what is playing and releases the pool; the release runs through CoroutineTaskExecutor,
     * the same executor that loaded the sound.
     */
    private void releaseSounds() {
        soundPool.autoPause();
        seatIndexMap.clear();
        CoroutineTaskExecutor.executeInProcess(this::releaseSoundPool);
    }

    /**
     * Result of the follow button: a failure shows the server message and leaves the button;
     * success hides it and tells the rest of the app.
     */
    private void onFollowResponse(BaseResponse response) {
        if (!response.isOk()) {
            showMessageThenDismiss(response.getCode().getMessage(), false);
            return;
        }
        dismissLoading();
        hideFollowTip();
        // Marks the anchor as followed so the 30 s follow tip and remind dialog skip, and so
        // checkLiveRemind may ask for notification permission.
        followTipShown = true;
        mFollowIv.setVisibility(View.GONE);
        if (mFollowIv.isPlaying()) {
            mFollowIv.pause();
        }
        mPubPv.refreshFollowTips();
        checkLiveRemind();
        // onFollowEvent in this fragment gets this event too and repeats the same hide for the
        // matching uid.
        EventBus.getDefault().post(new FollowEvent(getCurrentUid(), true));
    }

    /**
     * OK on the notification remind dialog opens the system notification settings and reports the
     * task as done.
     */
    private void onNotificationConfirmed(ConfirmDialog confirmDialog, View view) {
        confirmDialog.dismissAllowingStateLoss();
        AppUtil.openNotificationSettings(activity);
        EventBus.getDefault().post(new NotificationOpenTaskEvent(true));
    }

    /**
     * Toast for the outfit wear request made in onGiftOutfitNotice.
     */
    private void showWearResult(BaseResponse data) {
        if (data.isOk()) {
            ToastUtil.showShortToast(getContext(), getString(R.string.wear_successful));
        } else {
            ToastUtil.showShortToast(getContext(), data.getCode());
        }
    }

    /**
     * Static accessors like this let the anonymous classes below reach private members through one
     * place.
     */
    static FragmentActivity getHostActivity(LiveFragment fragment) {
        return fragment.activity;
    }

    /**
     * Handles LIVE_RTC_HELO and LIVE_RTC_ACCEPT: the greeted guest is shown and the link button
     * shows the linked state.
     */
    private void onGuestLiveHello(PayloadWrapper payloadWrapper) {
        connectionVisible = true;
        guestLiveUser = ((GuestLiveHello) payloadWrapper.getPayload()).getUser();
        onGuestLiveStart(guestLiveUser);
        mGuestLiveIv.setState(GuestLinkView.State.LINKED);
    }

    /**
     * Sets up the entry animation and the PAG icons; views start at alpha 0 and stay hidden until
     * the manager starts, which entry data or the owner path below triggers.
     */
    private void initLoadAnimators() {
        loadAnimatorManager = new LoadAnimatorManager();
        loadAnimatorManager.setTopViews(mLiveTopLl, mLiveStatisticsLl);
        loadAnimatorManager.setBottomViews(mOperateRl);
        loadAnimatorManager.setFadeViews(mPubPv, mPubHistoryTv);
        loadAnimatorManager.setRightViews(mLiveEventsLl, mWishlistView);
        loadAnimatorManager.setAlpha(0f);
        loadAnimatorManager.setListener(new LoadAnimatorManager.AnimatorListener() {
            private void onPubReady() {
                firstVisible = false;
            }

            @Override
            public void onCancel() {
            }

            // PAG animations are paused while the views slide in and restarted in onEnd.
            @Override
            public void onStart() {
                if (mHotPAG != null && mHotPAG.isPlaying()) {
                    mHotPAG.pause();
                }
                if (mIncomePAG != null && mIncomePAG.isPlaying()) {
                    mIncomePAG.pause();
                }
                if (mFollowIv != null && mFollowIv.isPlaying()) {
                    mFollowIv.pause();
                }
            }

            @Override
            public void onEnd() {
                // The animation can end after the fragment is detached; nothing below may run
                // then.
                if (isDetached()) {
                    return;
                }
                if (mHotPAG != null && !mHotPAG.isPlaying()) {
                    mHotPAG.play();
                }
                if (mIncomePAG != null && !mIncomePAG.isPlaying()) {
                    mIncomePAG.play();
                }
                if (mFollowIv != null) {
                    if (mFollowIv.getVisibility() == View.VISIBLE && !mFollowIv.isPlaying()) {
                        mFollowIv.play();
                    }
                }
                if (mLudoIv != null && mLudoIv.getVisibility() == View.VISIBLE) {
                    // Preferences come through the static accessors and are loaded on first need.
                    if (getPreferences(LiveFragment.this) == null) {
                        setSharedPreferences(LiveFragment.this, CommonSharedPreUtils.getCommonPreferences());
                    }
                    // The Ludo prompt shows once per install: the flag is cleared right after it
                    // is shown.
                    if (CommonSharedPreUtils.isLudoNew(getPreferences(LiveFragment.this))) {
                        if (newFeaturePromptWindow == null) {
                            newFeaturePromptWindow = new NewFeaturePromptWindow(requireContext());
                        }
                        newFeaturePromptWindow.show(mLudoIv);
                        CommonSharedPreUtils.setLudoNew(getPreferences(LiveFragment.this), false);
                    }
                }
                if (mInviteIv != null && mInviteIv.getVisibility() == View.VISIBLE) {
                    // Removing first keeps at most one invite prompt queued when the animation
                    // ends more than once.
                    handler.removeMessages(MSG_SHOW_INVITE_POPUP);
                    if (getPreferences(LiveFragment.this) == null) {
                        setSharedPreferences(LiveFragment.this, CommonSharedPreUtils.getCommonPreferences());
                    }
                    if (CommonSharedPreUtils.isRoomInviteNew(getPreferences(LiveFragment.this))) {
                        //5分钟后显示邀请提示
                        handler.sendEmptyMessageDelayed(MSG_SHOW_INVITE_POPUP, 300 * 1000L);
                    }
                }
                // Posted so firstVisible is cleared on the next handler turn, after this callback
                // returns.
                if (firstVisible) {
                    handler.post(() -> onPubReady());
                }
            }
        });
        // The owner's overlay animates in 500 ms right after the top bar is laid out; viewers wait
        // for their entry data.
        if (isOwnLive()) {
            loadAnimatorManager.setDuration(500L);
            mLiveTopLl.post(() -> startLoadAnimationIfAny());
        }
        mHotPAG.setPath("assets://pag/pag_live_hot.pag");
        mIncomePAG.setPath("assets://pag/pag_live_income.pag");
        mFollowIv.setPath("assets://pag/pag_live_follow.pag");
        mHotPAG.setRepeatCount(0);
        mIncomePAG.setRepeatCount(0);
        mFollowIv.setRepeatCount(0);
    }

    private void onAnimalParkResponse(BaseResponse<AnimalParkEntity> response) {
        // A failed zoo response is ignored; a good one updates the park and subscribes to its
        // topic unless the game is interrupted.
        if (response.isOk()) {
            AnimalParkEntity entity = response.getData();
            onAnimalParkUpdate(entity);
            if (entity.status != BaseAnimalParkEntity.Status.INTERRUPT) {
                TopicSubscriber.subscribeAnimalPark(getCurrentUid());
            }
        }
    }

    /**
     * Rebuilds which bottom icons show for the current mode and role, lays them out, and reloads
     * the wishlist.
     */
    private void updateViewStates() {
        if (shownViews == null) {
            shownViews = new ArrayList<>();
        }
        if (bannerViews == null) {
            bannerViews = new ArrayList<>();
        }
        // The lists are cleared first because addViews appends.
        shownViews.clear();
        bannerViews.clear();
        hiddenViews.clear();
        // Each addViews call passes the first array to shownViews, the second to bannerViews and
        // the third to hiddenViews; every branch passes an empty first array, so shownViews stays
        // empty.
        if (!roomMode) {
            if (isOwnLive()) {
                addViews(new View[0], new View[]{mMoreIv, mPrivateIv, mGuestLiveIv, mPkIv, mInviteIv}, new View[]{mSeatManageIv, mGiftIv, mMicIv, mTomatoTimeView, mGameIv});
            } else {
                addViews(new View[0], new View[]{mGiftIv, mMoreIv, mGuestLiveIv, mTomatoTimeView, mGameIv}, new View[]{mSeatManageIv, mMicIv, mPrivateIv, mPkIv, mInviteIv});
            }
        } else {
            // mGameIv can sit in both bannerViews and hiddenViews, but layoutTopViews never shows
            // it and hideGameViews never hides it, so its visibility stays with
            // updateGameEntrance.
            if (isOwnLive() || isSelfAnchor()) {
                addViews(new View[0], new View[]{mGiftIv, mMicIv, mMoreIv, mSeatManageIv, mGameIv, mInviteIv}, new View[]{mPkIv, mGuestLiveIv, mPrivateIv, mTomatoTimeView, mGameIv});
            } else {
                // In room mode an audience member gets the mic button and the LINKED state only
                // while he sits on a seat (LivePlayActivity.isInForeground); otherwise the mic is
                // hidden and the state is LINK.
                if (LivePlayActivity.isInForeground()) {
                    addViews(new View[0], new View[]{mGiftIv, mGuestLiveIv, mMicIv, mMoreIv, mTomatoTimeView, mGameIv}, new View[]{mPkIv, mPrivateIv, mSeatManageIv, mInviteIv});
                    mGuestLiveIv.setState(GuestLinkView.State.LINKED);
                } else {
                    addViews(new View[0], new View[]{mGiftIv, mGuestLiveIv, mMoreIv, mTomatoTimeView, mGameIv}, new View[]{mPkIv, mPrivateIv, mMicIv, mSeatManageIv, mInviteIv});
                    mGuestLiveIv.setState(GuestLinkView.State.LINK);
                }
            }
            // A room's banners are laid out again, so a seat taken after entry shows the mic.
            layoutTopViews();
        }
        // hideGameViews runs after the layout so the hidden icons end up GONE even if a layout
        // pass made them visible.
        layoutRowViews();
        hideGameViews();
        // Reloads the wishlist for the current anchor.
        refreshRoomInfo();
    }

    private void showPkUnsupportedDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setMessage(getString(R.string.pk_unsupported));
        confirmDialog.setCancelVisible(false);
        confirmDialog.setOkClickListener(view -> {
            confirmDialog.dismissAllowingStateLoss();
        });
        confirmDialog.show(getChildFragmentManager(), "pkUnsupportedDialog");
    }

    /**
     * Bounces the count text of one barrage slot, reusing that slot's NumAnim.
     */
    private void playNumAnim(int itemPosition, AppCompatTextView textView) {
        if (numAnims == null) {
            numAnims = new ArrayMap<>();
        }
        NumAnim numAnim = numAnims.get(itemPosition);
        if (numAnim == null) {
            numAnim = new NumAnim();
            numAnims.put(itemPosition, numAnim);
        }
        numAnim.playBounce(textView);
    }


    /**
     * Local "send a gift" tip with no body; LiveHandler message 4 adds it 40 s after a viewer
     * enters.
     */
    private void sendGiftTips() {
        PayloadWrapper<Object> payloadWrapper = new PayloadWrapper<>();
        payloadWrapper.setPayloadType(PayloadType.LIVE_SEND_GIFT_TIPS);
        mPubPv.addPayload(payloadWrapper);
    }

    private void showAnimalParkDialog() {
        AnimalParkDialog dialog = AnimalParkDialog.Companion.newInstance(getCurrentUid(), getLiveId(), roomMode);
        dialog.show(getChildFragmentManager(), "AnimalParkDialog");
    }

    /**
     * Opens the chat input; its panel callback moves the chat list, and its send callback goes to
     * checkAndSendLiveMessage.
     */
    private void showInputDialog(boolean isWishList) {
        InputDialog inputDialog = InputDialog.Companion.newInstance(isWishList);
        inputDialog.setPanelListener(this::onWindowCallback);
        inputDialog.setSendListener(this::onWishResult);
        inputDialog.show(getChildFragmentManager(), InputDialog.class.getSimpleName());
    }

    /**
     * Applies a wishlist update from the live view model; a null display flag counts as shown.
     */
    private void updateWishlist(WishlistEntity entity) {
        Boolean display = entity.getDisplayWishList();
        if (display == null || display) {
            mWishlistView.bindEntity(entity, isOwnLive());
        } else {
            // Hiding clears the pending show message and the view, and the saved visibility is set
            // too so a Ludo restore does not bring it back.
            handler.removeMessages(WHAT_SHOW_WISHLISH);
            mWishlistView.reset();
            mWishlistView.setVisibility(View.GONE);
            if (viewStateManager != null) {
                viewStateManager.setSavedVisibility(mWishlistView, View.GONE);
            }
        }
    }

    /**
     * Static forwarders like this one let other classes in the package trigger private steps.
     */
    static void invokePendingUpdate(LiveFragment fragment) {
        fragment.postUpdateWishlistLayout();
    }

    /**
     * First-board setup: hides the private icon, shows the board, plays the start animation, binds
     * both users, then hands the board to the PkBoard overload for its countdown or result.
     */
    private void onPkBoardStart(PkBoard pkBoard) {
        mPrivateIv.setVisibility(View.GONE);
        updatePkBoardState(true);
        showPkStartAnim(pkBoard.getSelf(), pkBoard.getOpponent());
        updatePkUsers(pkBoard.getSelf(), pkBoard.getOpponent());
        onPkBoardPayload(pkBoard);
    }

    static void invokePendingRefresh(LiveFragment fragment) {
        fragment.refreshAudioSeats();
    }

    /**
     * Handles LIVE_PK_BEGIN and LIVE_PK_BOARD; the board view is inflated first because every
     * later step uses it.
     */
    private void onPkBoardPayload(PayloadWrapper payloadWrapper) {
        initPkBoard();
        PkBoard pkBoard = (PkBoard) payloadWrapper.getPayload();
        // Only a PK's first board switches to the reversed PK layout and hides guest linking; later
        // boards just rebind the board view.
        if (!isReverseLayout) {
            isReverseLayout = true;
            pkStarted = true;
            pkState = PkData.State.PROCESS;
            mGuestLiveIv.setVisibility(View.GONE);
            setGuestViewVisible(false);
            onPkBoardStart(pkBoard);
            // Rebuilds the icons once the PK layout is on.
            updateViewStates();
        }
        pkBoardView.bindBoard(pkBoard);
    }

    /**
     * Locale.ENGLISH keeps the numbers in ASCII digits whatever the device language.
     */
    private String formatRtcState(int state, int reason) {
        return String.format(Locale.ENGLISH, "rtc state:%d, reason:%d", state, reason);
    }

    /**
     * A no-op until initGuestView has inflated the guest view.
     */
    private void setGuestViewVisible(boolean visible) {
        if (guestView != null) {
            guestView.inflateGuestView(visible);
        }
    }

    /**
     * Asks the user to turn on notifications; checkLiveRemind decides when.
     */
    private void showNotificationRemindDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(R.string.open_notification_tips));
        confirmDialog.setCancelVisible(false);
        confirmDialog.setOkClickListener(view -> onNotificationConfirmed(confirmDialog, view));
        confirmDialog.show(getChildFragmentManager(), "notificationRemindConfirmDialog");
    }

    /**
     * Room counterpart of refreshAudienceInfo; the callers have already set roomEntry, and a
     * missing room or full room leaves the old numbers.
     */
    private void updateLiveStats() {
        RoomFull roomFull = roomEntry.getRoomFull();
        if (roomFull == null) {
            return;
        }
        Room room = roomFull.getRoom();
        if (room == null) {
            return;
        }
        audienceCount = room.getAudienceCount();
        mAudienceTv.setText(NumberFormater.formatCompactDecimal(audienceCount));
        mIncomeTv.setText(NumberFormater.formatCompactDecimal(room.getDiamondSum()));
        LiveDetail liveDetail = roomFull.getDetail();
        // The audience list is replaced only when the detail carries one.
        if (liveDetail != null && audienceAdapter != null && liveDetail.getAudiences() != null) {
            audienceAdapter.setNewData(liveDetail.getAudiences());
        }
    }

    static void setNewFeaturePromptWindow(LiveFragment fragment, NewFeaturePromptWindow window) {
        fragment.newFeaturePromptWindow = window;
    }

    static void invokePendingCheck(LiveFragment fragment) {
        fragment.resumeIfPending();
    }

    /**
     * Opens the profile of the tapped audience member within this live.
     */
    private void onAudienceItemClick(int position) {
        LiveSimpleUser liveSimpleUser = audienceAdapter.getItem(position);
        showProfileDialog(getLiveId(), liveSimpleUser.getUid());
    }

    private void onLiveEntryData(LiveEntryData entryData) {
        //防止二次调用初始化方法
        if (followed) {
            return;
        }
        // Set before any work so a second delivery returns at once; switchAnchor clears it for the
        // next anchor.
        followed = true;
        liveEntryData = entryData;
        Live live = entryData.getLiveFull().getLive();
        // This path reads the game URL from the Live; applyLiveData reads it from LiveOnData.
        gameUrlPresent = !TextUtils.isEmpty(live.getGameUrl());
        mGuestLiveIv.setVisibility(gameUrlPresent ? View.GONE : View.VISIBLE);

        refreshAudienceInfo();
        updateViewStates();
        checkLiveRemind();
        // Saves the watch history as "live", "room" or "voice".
        pushLiveType();
        updateBanners();
        updateGameEntrance();

        // The timed tips are for viewers only; the anchor watching their own room skips them.
        if (!isSelfAnchor()) {
            scheduleHeartbeat();
        }

        // A secret live opens its data dialog once the top bar is laid out, and only for its owner
        // (see showFloatingWindow).
        if (live.secretOn()) {
            mLiveTopLl.post(() -> showFloatingWindow());
        } else if (BuildTypeUtil.isTestBuild() && (live.getLiveId() == 180 || live.getLiveId() == 44798)) {
            mLiveTopLl.post(() -> stopLoadAnimation());
        }
        // The tomato timer shows when the entry asks for the daily wish, and the wishlist shows
        // when the entry asks for the list.
        updateWishlistState(entryData.getDisplayDailyWish(), entryData.getDisplayWishList());
        observeAnimalPark();
        observePubState();
    }


    /**
     * Sends a secret-live change result through onLiveOnResponse from the anonymous listener in
     * showSecretLiveChangeDialog.
     */
    static void forwardTransformEvent(LiveFragment liveFragment, LiveTransformEvent.Type type, BaseResponse response) {
        liveFragment.onLiveOnResponse(type,response);
    }

    static void setSharedPreferences(LiveFragment liveFragment, SharedPreferences sharedPreferences) {
        liveFragment.sharedPreferences = sharedPreferences;
    }

    static void forwardShareTask(LiveFragment liveFragment) {
        liveFragment.reportShareTask();
    }

    static void forwardNoticeClick(LiveFragment liveFragment, String text, boolean isAdmin) {
        liveFragment.showNoticeForUser(text, isAdmin);
    }

    static void forwardShareClick(LiveFragment liveFragment) {
        liveFragment.showLiveShareDialog();
    }

    static void forwardChatClick(LiveFragment liveFragment) {
        liveFragment.showMsgDialog();
    }

    static void forwardMusicClick(LiveFragment liveFragment) {
        liveFragment.checkPermissionAndShowMusic();
    }


    static Anchor getAnchor(LiveFragment liveFragment) {
        return liveFragment.anchor;
    }


    /**
     * Gets the view models and wires the entry observers. Relation, user and PK models are scoped
     * to this fragment; the others belong to the host activity so data it loads reaches here.
     * Which entry observer fires decides roomMode and audioMode.
     */
    private void initViewModels() {
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        liveViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
        // Observers are tied to the fragment's lifecycle, so they keep delivering across view
        // changes until the fragment is destroyed.
        liveViewModel.getLiveOnData().observe(this, this::applyLiveData);
        liveViewModel.getEntryData().observe(this, this::onLiveEntryData);
        liveViewModel.getWishlistLiveData().observe(this, this::updateWishlist);

        pkViewModel = ViewModelProviders.of(this).get(PkViewModel.class);

        //6人房使用
        roomViewModel = ViewModelProviders.of(activity).get(RoomViewModel.class);
        // The six-seat room's entry comes from roomViewModel.
        roomViewModel.getRoomEntryLive().observe(this, this::onSixRoomEntry);

        giftViewModel = ViewModelProviders.of(activity).get(GiftViewModel.class);

        //音频房使用
        audioRoomViewModel = ViewModelProviders.of(activity).get(AudioRoomViewModel.class);
        // The audio room's entry comes from audioRoomViewModel.
        audioRoomViewModel.getRoomEntryLive().observe(this, this::onRoomEntry);
        audioRoomViewModel.getOnlineCountLive().observe(this, onlineAudience ->
                setOnlineAudienceCount(onlineAudience));

        emoticonsViewModel = ViewModelProviders.of(activity).get(EmoticonsViewModel.class);

        effectViewModel = ViewModelProviders.of(activity).get(EffectViewModel.class);
        animalParkViewModel = ViewModelProviders.of(activity).get(AnimalParkViewModel.class);
    }

    /**
     * Stops the stream playSound stored under this key; a key with no stream is ignored.
     */
    private void stopSound(int sourceId) {
        Integer steamId = seatIndexMap.get(sourceId);
        if (steamId != null) {
            soundPool.stop(steamId);
        }
    }

    /**
     * Handles ROOM_NOTICE: saves the anchor's own notice, then shows it pinned, puts it into the
     * chat, or hides it.
     */
    private void showPubNotice(PayloadWrapper wrapper) {

        RoomPubNotice payload = (RoomPubNotice) wrapper.getPayload();
        String notice = payload.getText();

        long uid = UserManager.getInstance().getUser().getUid();
        long anchorid = wrapper.getAnchorUid();
        // Only the anchor's own notice is saved, so showNoticeForUser can read it back for
        // editing.
        if (uid == anchorid) {
            roomViewModel.saveNotice(payload.getText(), wrapper.getAnchorUid());
        }

        if (TextUtils.isEmpty(notice)) {
            mNoticeTv.setVisibility(View.GONE);
        } else {

            // A notice marked on is pinned above the chat and opens the notice dialog on tap;
            // otherwise it becomes a chat line.
            if (((RoomPubNotice) wrapper.getPayload()).getOnoff()) {

                mNoticeTv.setVisibility(View.VISIBLE);
                mNoticeTv.setOnClickListener(v -> onPubNoticeClick(payload, v));
            } else {
                mNoticeTv.setVisibility(View.GONE);
                mPubPv.addPayload(wrapper);
            }
        }
    }

    /**
     * Opens the invite dialog for the current anchor's room type; with no uid, as in an own live
     * with no user, nothing opens.
     */
    private void showInviteAudience() {
        Long roomId = getCurrentUid();
        if (roomId == null) {
            return;
        }

        // The user reached the invite feature, so the queued 5-minute prompt is dropped and the
        // feature is marked as seen.
        handler.removeMessages(MSG_SHOW_INVITE_POPUP);

        InviteRoomType roomType = getInviteRoomType();
        InviteAudienceDialog.newInstance(roomId, roomType)
                .show(getChildFragmentManager(), "InviteAudienceDialog");

        if (sharedPreferences == null) {
            sharedPreferences = CommonSharedPreUtils.getCommonPreferences();
        }
        CommonSharedPreUtils.setRoomInviteNew(sharedPreferences, false);
    }

    /** 重置聊天区域的偏移 */
    private void resetPubTranslation() {
        // Snaps the chat back to its resting place with no animation when it was moved.
        if (mPubPv != null) {
            if (mPubPv.getTranslationY() != 0) {
                mPubPv.animate().translationY(0).setDuration(0).start();
            }
        }
    }

    /**
     * Wires every chat callback: names open profiles, tips open VIP or the gift dialog, notices
     * open the notice dialog, links are routed, and red pack lines open the pack.
     */
    private void initPubView() {

        mPubPv.bindViewModel(this, relationViewModel);
        mPubPv.setOnUsernameClickListener(createUsernameClickListener());
        mPubPv.setOnSendTextTipsClickListener(this::hidePubPanel);
        mPubPv.setOnPubNoticeClickListener(new PubAdapter.OnPubClickListener() {
            @Override
            public void onNotice(String notice, boolean isAdmin) {
                LiveFragment.forwardNoticeClick(LiveFragment.this, notice, isAdmin);
            }
        });
        mPubPv.setOnOpenVipTipsClickListener(this::openVip);
        mPubPv.setOnJumpClickListener(new PubAdapter.OnPubClickListener() {
            @Override
            public void onTextJump(String url) {
                // The owner of a single live cannot follow a link into another live from their own
                // chat; anything else is routed.
                if ((!roomMode && isOwnLive()) && url.startsWith("ttlive://live")) {
                    ToastUtil.showLongToast(LiveFragment.getHostActivity(LiveFragment.this), R.string.host_jump_live_disabled);
                } else {
                    PageRouter.navigateFragmentDefault(LiveFragment.this, url);
                }
            }
        });

        // The send-gift tip opens the gift dialog for the current anchor.
        mPubPv.setOnSendGiftTipsClickListener(this::shareRoom);

        mPubPv.setOnRedPackClickListener(new PubAdapter.OnPubClickListener() {
            @Override
            public void onRedPack(String cid, String hash) {
                openRedPack(cid, hash);
            }
        });

    }

    /**
     * The user's own seat in a room: the play host's selected seat or the push host's seat; null
     * in a live or under another host.
     */
    private SeatDto getCurrentSeat() {
        SeatDto seatDto = null;
        if (roomMode && activity instanceof LivePlayActivity) {
            seatDto = ((LivePlayActivity) activity).getSelectedSeat();
        } else if (roomMode && activity instanceof LivePushActivity) {
            seatDto = ((LivePushActivity) activity).getMySeat();
        }
        return seatDto;
    }

    /**
     * Maps the current mode to an invite type; a running Ludo game counts as a Ludo room whatever
     * the room's audio or six-seat flags say.
     */
    @NonNull
    private InviteRoomType getInviteRoomType() {
        InviteRoomType roomType;
        if (roomMode) {
            if (viewStateManager == null) {
                if (audioMode) {
                    roomType = InviteRoomType.voice;
                } else if (isSixRoom) {
                    roomType = InviteRoomType.sixRoom;
                } else {
                    roomType = InviteRoomType.room;
                }
            } else {
                roomType = InviteRoomType.ludoRoom;
            }
        } else {
            roomType = InviteRoomType.live;
        }
        return roomType;
    }

    /**
     * Fills the header and the follow button for the current anchor. The owner sees their own info
     * and no follow button; a viewer sees the anchor's info and a follow state read from the play
     * host.
     */
    private void updateUserInfo() {
        if (isOwnLive()) {
            mFollowIv.setVisibility(View.GONE);
            if (mFollowIv.isPlaying()) {
                mFollowIv.pause();
            }
            // Live stats are offered to the owner of a single live only.
            mLiveStatsTv.setVisibility(roomMode ? View.GONE : View.VISIBLE);

            User user = UserManager.getInstance().getUser();
            bindUserInfo(user.getShortId(),user.getName(),user.getAvatar(),user.getHeadwear(),user.getVipLevel());

        } else {
            mPrivateIv.setVisibility(View.GONE);

            UserBase anchorBase = anchor.getUserBase();
            bindUserInfo(anchorBase.getShortId(),anchorBase.getName(),anchorBase.getAvatar(),anchorBase.getHeadwear(),anchorBase.getVipLevel());


            // This cast needs the play host, which a viewer has.
            updateFollowState(((LivePlayActivity) getActivity()).getAnchor().getRelation());

        }
    }

    /**
     * A null relation counts as not followed, so the follow button shows and its animation runs.
     */
    private void updateFollowState(Relation relation) {
        boolean relationFollow = relation != null && relation.follow();
        followTipShown = relationFollow;
        if (relationFollow) {
            mFollowIv.setVisibility(View.GONE);
            if (mFollowIv.isPlaying()) {
                mFollowIv.pause();
            }
        } else {
            mFollowIv.setVisibility(View.VISIBLE);
            if (!mFollowIv.isPlaying()) {
                mFollowIv.play();
            }
        }
    }

    /**
     * Picks the combo effect view for a barrage slot so the bottom slot uses mTimes3Siv: one slot
     * uses it alone; two slots give index 0 mTimes2Siv and 1 mTimes3Siv; three slots give 0, 1, 2
     * the three views in order. An index outside the slot count plays nothing.
     */
    private void showGiftCombo(int index, GiftCombo combo, boolean landscape) {
        int num = combo.getTimes();
        long uid = combo.getTheUserId();
        int svgaType = combo.getSvgaType();
        int maxGiftCount = mGiftRd.getMaxGiftCount();
        if (maxGiftCount == 1) {
            playEffect(uid, num, mTimes3Siv, svgaType, landscape, index);
        } else if (maxGiftCount == 2) {
            if (index == 0) {
                playEffect(uid, num, mTimes2Siv, svgaType, landscape, index);
            } else if (index == 1) {
                playEffect(uid, num, mTimes3Siv, svgaType, landscape, index);
            }
        } else {
            if (index == 0) {
                playEffect(uid, num, mTimes1Siv, svgaType, landscape, index);
            } else if (index == 1) {
                playEffect(uid, num, mTimes2Siv, svgaType, landscape, index);
            } else if (index == 2) {
                playEffect(uid, num, mTimes3Siv, svgaType, landscape, index);
            }
        }
    }

    /**
     * Switches the overlay in and out of Ludo mode from ROOM_LUDO_BODY. An unOpen status restores
     * the saved views and drops viewStateManager; the first other status creates it, saves the
     * views and rearranges them. Later statuses while a game runs change nothing.
     */
    private void updateLudoState(LudoChessEntity chessEntity) {
        if (chessEntity.getLudoGameStatus() == LudoChessEntity.GameStatus.unOpen) {
            if (viewStateManager != null) {
                // Restores the recorded visibility, puts back three forward barrage slots and
                // reruns the wishlist layout.
                viewStateManager.restoreAll();
                mGiftRd.setMaxGift(3);
                mGiftRd.setReverse(false);
                mGiftRd.requestLayout();
                viewStateManager = null;
                postUpdateWishlistLayout();
            }
        } else if (viewStateManager == null) {
            viewStateManager = new ViewStateManager();
            // Saves the current state of each listed view before they are hidden or moved below.
            viewStateManager.saveStates(mWishlistView, mSpaceView,
                    mGiftRd, mPubPv, redPackCountView, smallBannerView,luckyGiftFloatView,mGameIv);
            mWishlistView.setVisibility(View.GONE);
            mGameIv.setVisibility(View.GONE);
            if (smallBannerView != null) {
                smallBannerView.setVisibility(View.GONE);
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)
                    mSpaceView.getLayoutParams();
            // The spacer's bottom margin is lowered by 100 dp, e.g. by 300 px on a 3.0 density
            // screen.
            lp.bottomMargin -= DensityUtil.dpToPx(100);
            mSpaceView.setLayoutParams(lp);
            // The game leaves room for one barrage slot.
            mGiftRd.setMaxGift(1);
            mGiftRd.setReverse(false);
            mGiftRd.requestLayout();
            lp = (ConstraintLayout.LayoutParams) mPubPv.getLayoutParams();
            // The chat list's maximum height shrinks by 45 dp.
            lp.matchConstraintMaxHeight -= DensityUtil.dpToPx(45);
            mPubPv.setLayoutParams(lp);
            if (redPackCountView != null) {
                // An existing red pack counter is pinned to the end of the events column, just
                // above it, matching what showRedPackCount does for a counter inflated during a
                // game.
                ConstraintLayout.LayoutParams redLp = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                redLp.endToEnd = R.id.live_cl_events;
                redLp.bottomToTop = R.id.live_cl_events;
                redPackCountView.setLayoutParams(redLp);
            }
            if (luckyGiftFloatView != null) {
                lp = (ConstraintLayout.LayoutParams) luckyGiftFloatView.getLayoutParams();
                lp.topMargin = 0;
                luckyGiftFloatView.setLayoutParams(lp);
            }

            postUpdateWishlistLayout();
        }
    }

    /**
     * Sets barrage slot count and direction: a live with a game sizes it by screen shape, the PK
     * layout uses two reversed slots, and otherwise three forward slots.
     */
    private void updateGiftRewardLayout() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mGiftRd.getLayoutParams();
        if (gameUrlPresent) {
            int screenWidth = ScreenUtil.getScreenWidth(activity);
            // Status bar height is added back so the ratio uses the full screen height.
            int screenHeight = ScreenUtil.getScreenHeight(activity)
                    + XStatusBarHelper.getStatusBarHeight();
            //屏幕高度/屏幕宽度  超过两个为2 否则为1
            mGiftRd.setMaxGift(screenHeight / screenWidth >= 2 ? 2 : 1);
            mGiftRd.setReverse(false);
        } else if (isReverseLayout) {
            mGiftRd.setMaxGift(2);
            mGiftRd.setReverse(true);
        } else {
            // e.g. 1080 px wide and 2340 + 80 px high gives 2420 / 1080 = 2 in integer division,
            // so two slots; 720 by 1280 + 50 gives 1330 / 720 = 1, so one slot.
            mGiftRd.setMaxGift(3);
            mGiftRd.setReverse(false);
        }
        mGiftRd.requestLayout();
    }

    /**
     * Posted so the constraint changes run after the current layout pass.
     */
    private void postUpdateWishlistLayout() {
        handler.post(() -> updateWishlistLayout());
    }

    private void resetState() {
    }

    /**
     * Adds a red pack to the counter, inflating it from its ViewStub on the first notice.
     */
    private void showRedPackCount(final RedPackNotice redPack) {

        if (redPackCountView == null) {
            ViewStub stub = getView().findViewById(R.id.viewstub_live_rp_count);
            redPackCountView = (RedPackCountView) stub.inflate();
            redPackCountView.setOnClickListener(v -> onRedPackCountClick(v));

            // During a Ludo game a new counter is saved for restore and pinned above the events
            // column, as updateLudoState does for an existing one.
            if (viewStateManager != null) {
                viewStateManager.saveStates(redPackCountView);
                ConstraintLayout.LayoutParams redLp = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                redLp.endToEnd = R.id.live_cl_events;
                redLp.bottomToTop = R.id.live_cl_events;
                redPackCountView.setLayoutParams(redLp);
            }
        }
        redPackCountView.addRedPack(redPack);
    }

    /**
     * Moves the barrage and the three combo effect views together with zero duration, so they jump
     * at once and stay aligned.
     */
    private void setGiftTranslationY(int value) {
        long duration = 0;
        mGiftRd.animate().translationY(value).setDuration(duration).start();
        mTimes1Siv.animate().translationY(value).setDuration(duration).start();
        mTimes2Siv.animate().translationY(value).setDuration(duration).start();
        mTimes3Siv.animate().translationY(value).setDuration(duration).start();
    }

    /**
     * Handles LIVE_WARN: a single-button dialog with the warning text.
     */
    private void showWarmDialog(PayloadWrapper wrapper) {
        LiveText payload = (LiveText) wrapper.getPayload();
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(payload.getText());
        dialog.setCancelVisible(false);
        dialog.setOkClickListener(v -> dialog.dismissAllowingStateLoss());
        dialog.show(getChildFragmentManager(), "warmDialog");
    }

    /** 首次使用时加载小横幅 */
    private LiveSmallBannerView getSmallBanner() {
        // The banner registers with the load animator as a left view; if that animation is not
        // running it starts transparent so it fades in with the rest.
        if (smallBannerView == null) {
            ViewStub stub = getView().findViewById(R.id.viewstub_live_small_banner);
            smallBannerView = (LiveSmallBannerView) stub.inflate();
            smallBannerView.setmLiveType(roomMode ? "room" : "live");
            smallBannerView.bindLifecycle(this);
            smallBannerView.setShowIndicator(false);
            smallBannerView.setOnBannerListener(this::onBannerClick);
            if (loadAnimatorManager != null) {
                loadAnimatorManager.setLeftViews(smallBannerView);
                if (!loadAnimatorManager.isRunning()) {
                    smallBannerView.setAlpha(0);
                }
            }
            // A banner created during a Ludo game is saved for restore and hidden at once.
            if (viewStateManager != null) {
                viewStateManager.saveStates(smallBannerView);
                smallBannerView.setVisibility(View.GONE);
            }
        }
        return smallBannerView;
    }


    /**
     * One listener factory shared by the chat and the entry animation, both opening the profile of
     * the tapped name.
     */
    private PubTextView.OnUsernameClickListener createUsernameClickListener() {
        return userId -> this.onUsernameClick(userId);
    }

    private LiveBigBannerView getBigBannerView() {
        // Inflates the event banner on first use; its clicks route the banner deeplink.
        if (bigBannerView == null) {
            ViewStub viewStub = getView().findViewById(R.id.viewstub_live_big_banner);
            bigBannerView = ((LiveBigBannerView) viewStub.inflate());
            bigBannerView.setmLiveType(roomMode ? "room" : "live");
            bigBannerView.bindLifecycle(this);
            bigBannerView.setOnBannerListener((rich, index) -> {
                onBigBannerClick(rich, index);
            });
        }
        return bigBannerView;
    }

    /**
     * OK on an extra warning: the TRANS_PRICE and TRANS_PIP actions set the secret live price from
     * the first prepared ticket of the push host; any other action only dismisses.
     */
    private void handleWarnAction(LiveWarnExtraDialog dialog, LiveWarnExtra warnExtra, View view) {
        dialog.dismissAllowingStateLoss();
        LiveWarnExtra.FN fn = warnExtra.getFn();
        if (fn == LiveWarnExtra.FN.TRANS_PRICE) {
            showLoading();
            // This path needs the push host and at least one prepared ticket.
            GiftTicket ticket = ((LivePushActivity) getActivity()).getLivePrepare().getTickets().get(0);
            liveViewModel.setSecretLivePrice(getLiveId(), ticket.getPrice()).observe(this, this::onPriceResponse);
        } else if (fn == LiveWarnExtra.FN.TRANS_PIP) {
            showLoading();
            GiftTicket ticket = ((LivePushActivity) getActivity()).getLivePrepare().getTicketInPeriods().get(0);
            liveViewModel.setSecretLivePriceInPeriod(getLiveId(), ticket.getPrice()).observe(this, this::onPriceInPeriod);
        }
    }

    /**
     * 根据番茄奖励信息更新番茄图标和倒计时控件
     */
    private void handleTomatoRewardInfo(boolean showTimer, BaseResponse response) {
        // showTimer is the entry's daily wish flag; the timer runs only when the response is good
        // and that flag is set, and any failure hides and resets it.
        if (response.isOk()) {
            TomatoRewardInfoEntity rewardInfo = (TomatoRewardInfoEntity) response.getData();
            if (rewardInfo != null) {
                TomatoRewardInfoEntity.AppGift appGift = rewardInfo.getAppGift();
                if (appGift != null) {
                    String iconUrl = appGift.getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        // The tomato icon keeps its placeholder when there is no icon URL.
                        new ImageLoader.Builder(getContext()).placeholder(R.drawable.icon_tomato).build()
                                .loadUrl(iconUrl, mTomatoRankIv);
                    }
                }
            }
            if (showTimer) {
                mTomatoTimeView.setInfo(rewardInfo);
                mTomatoTimeView.setVisibility(View.VISIBLE);
                mTomatoTimeView.start();
            } else {
                mTomatoTimeView.setVisibility(View.GONE);
                mTomatoTimeView.reset();
            }
        } else {
            mTomatoTimeView.setVisibility(View.GONE);
            mTomatoTimeView.reset();
        }
    }

    private void emptyHook() {
    }

    /**
     * The method reference resolves to the three-argument onAudienceItemClick overload, which
     * passes the position on.
     */
    private void initAudienceAdapter() {
        audienceAdapter = new SimpleAudienceAdapter();
        audienceAdapter.setOnItemClickListener(this::onAudienceItemClick);
    }

    /**
     * Handles LIVE_PK_AGAIN: plays the start animation again and restarts the board; the board
     * must exist from an earlier round.
     */
    private void handlePkBoard(PayloadWrapper wrapper) {
        PkBoard pkBoard = (PkBoard) wrapper.getPayload();
        showPkStartAnim(pkBoard.getSelf(), pkBoard.getOpponent());
        pkBoardView.startPk(pkBoard);
    }

    /**
     * Handles LIVE_DRAW_ZOO; dropped while the park is dismissed after an interruption.
     */
    private void handleLiveNotification(PayloadWrapper wrapper) {
        if (animalParkDismissed ) return;
        LiveNotification payload = (LiveNotification) wrapper.getPayload();
        getTopFloatScreenView().addNotification(payload);
    }

    /**
     * A finished timer claims the reward directly; otherwise the reward dialog shows the time
     * left.
     */
    private void onTomatoTimeClick() {
        if (mTomatoTimeView.isFinished()) {
            observeGiftReward(null);
        } else {
            showTomatoReward();
        }
    }

    /**
     * 初始化或者刷新观众信息
     */
    private void refreshAudienceInfo() {
        // Fills the live's audience and income numbers and list; liveEntryData must already be
        // set.
        LiveFull liveFull = liveEntryData.getLiveFull();
        if (liveFull != null) {
            Live live = liveFull.getLive();
            if (live != null) {
                audienceCount = live.getAudienceCount();
                mAudienceTv.setText(NumberFormater.formatCompactDecimal(audienceCount));
                mIncomeTv.setText(NumberFormater.formatCompactDecimal(live.getDiamondSum()));
                LiveDetail liveDetail = liveFull.getLiveDetail();
                if (liveDetail != null && audienceAdapter != null) {
                    if (liveDetail.getAudiences() != null) {
                        audienceAdapter.setNewData(liveDetail.getAudiences());
                    }
                }
            }
        }
    }

    private void onContributorClick(long uid) {
        showProfileDialog(getLiveId(), uid);
    }

    /**
     * isOpening is the state read before the request; on success the chat takes the opposite, e.g.
     * true sent and accepted leaves it closed. A failed request changes nothing.
     */
    private void handlePubState(boolean isOpening, BaseResponse response) {
        if (response.isOk()) {
            mPubPv.setPubOpenState(!isOpening);
            resetState();

        }
    }

    /**
     * A single game banner opens its deeplink directly; none or several open the game panel.
     */
    private void handleBannerClick() {
        if (banners != null && banners.size() == 1) {
            PageRouter.navigateFragmentDefault(this, banners.get(0).getDeeplink());
        } else {
            showGamePanelDialog();
        }
    }

    static NewFeaturePromptWindow getNewFeaturePromptWindow(LiveFragment fragment) {
        return fragment.newFeaturePromptWindow;
    }

    /**
     * Shares to the app named by the share dialog key; an unknown key does nothing, and COPY_LINK
     * copies a fixed link and shows a toast.
     */
    private void shareTo(ShareInfo shareInfo, String key) {
        switch (key) {
            case "WHATSAPP":
                ShareHelper.shareToWhatsApp(activity, shareInfo);
                break;
            case "LINE":
                ShareHelper.shareToLine(activity, shareInfo);
                break;
            case "FACEBOOK":
                ShareHelper.shareToFacebook(activity, shareInfo);
                break;
            case "TWITTER":
                ShareHelper.shareToTwitter(activity, shareInfo);
                break;
            case "INSTAGRAM":
                ShareHelper.shareToInstagram(activity, shareInfo);
                break;
            case "COPY_LINK":
                ClipboardUtil.copyToClipboard(activity, "link", "https://www.streaming.example");
                ToastUtil.showShortToast(
                        activity,
                        R.string.copy_to_clipboard
                );
                break;
        }
    }

    private void initLiveHandler() {
        // This is the handler the rest of the class uses; the unused liveHandler field is left
        // null.
        this.handler = new LiveHandler(this);
    }

    /**
     * Shows the Ludo icon when the common config enables Ludo and the room has no game URL, and
     * loads preferences for the first-run prompt.
     */
    private void handleLudoConfig(BaseResponse response) {
        if (response != null && response.isOk() && response.getData() != null) {
            CommonConfigEntity configEntity = (CommonConfigEntity) response.getData();
            if (configEntity.isEnableLudo()) {
                if (!hasGameUrl()) {
                    mLudoIv.setVisibility(View.VISIBLE);
                }
                if (sharedPreferences == null) {
                    sharedPreferences = CommonSharedPreUtils.getCommonPreferences();
                }
            }
        }
    }

    //接入ludo
    private void openLudoChess(LudoChessConfigEntity ludoChessConfigEntity) {
        // Created on first use and scoped to this fragment; the result comes back through
        // onChangeAudioRoomResult.
        if (ludoChessViewModel == null) {
            ludoChessViewModel = ViewModelProviders.of(this).get(LudoChessViewModel.class);
        }
        ludoChessViewModel.enableGame(ludoChessConfigEntity, response -> LiveFragment.this.onChangeAudioRoomResult(response));
        Analytics.getInstance().logEvent(new AnalyticsEvent("Ludo_function_entrance_click", new Bundle()));
    }
    /**
     * Inflates the top float view on first use; its page links go through openPageIfAllowed.
     */
    private TopFloatScreenView getTopFloatScreenView() {
        if (topFloatScreenView == null) {
            ViewStub viewStub = getView().findViewById(R.id.viewstub_lvn_notify);
            topFloatScreenView = (TopFloatScreenView) viewStub.inflate();
            topFloatScreenView.setOnViewClickListener(pageLink -> openPageIfAllowed(pageLink));
        }
        return topFloatScreenView;
    }


    /**
     * Kotlin callback for the input panel: moves the chat by the panel offset and returns
     * Unit.INSTANCE.
     */
    private Unit onWindowCallback(Boolean x, Integer y){
        animatePubPanel(x, y);
        return Unit.INSTANCE; }

    /**
     * Result of asking for another PK round: success hides the button, failure shows the server
     * message.
     */
    private void handlePkResponse(BaseResponse response) {
        if (response.isOk()) {
            dismissLoading();
            pkBoardView.hideAgainButton();
        } else {
            showMessageThenDismiss(response.getCode().getMessage(), false);
        }
    }


    /**
     * Adds the "open VIP" tip unless the user already has a VIP level; LiveHandler message 1 calls
     * it 25 s after a viewer enters.
     */
    private void showVipTips() {
        User user=UserManager.getInstance().getUser();
        if (user!=null && !TextUtils.isEmpty(user.getVipLevel())){
            return;
        }
        PayloadWrapper wrapper = new PayloadWrapper();
        wrapper.setPayloadType(PayloadType.LIVE_OPEN_VIP_TIPS);
        mPubPv.addPayload(wrapper);
    }

    /**
     * Stats of this live for its owner.
     */
    private void showLiveStats() {
        LiveStatsDialog liveStatsDialog = LiveStatsDialog.newInstance(getLiveId());
        liveStatsDialog.show(getChildFragmentManager(), "liveStatsDialog");
    }

    /**
     * Test-build version of updateNetworkHint that shows the raw RTC state and reason instead of
     * the plain text, with the same icon choice.
     */
    private void updateNetworkState(int event, int quality) {

        // Both problems use the warning icon; IM alone the no-network icon; stream alone the
        // no-video icon. INVISIBLE keeps the hint's space in the layout.
        if (!reloadPending && !isImConnected) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(formatRtcState(event, quality));
            setReconnectIcon(R.drawable.tint_face_warn);
        } else if (!isImConnected) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(formatRtcState(event, quality));
            setReconnectIcon(R.drawable.tint_face_no_network);
        } else if (!reloadPending) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(formatRtcState(event,quality));
            setReconnectIcon(R.drawable.tint_face_no_video);
        } else {
            mReconnectTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles LIVE_WARN_EXTRA: a countdown dialog whose cancel button is hidden when the warning
     * is forced, and whose OK runs handleWarnAction.
     */
    private void showLiveWarn(PayloadWrapper wrapper) {
        LiveWarnExtra warnExtra = (LiveWarnExtra) wrapper.getPayload();
        final LiveWarnExtraDialog warnExtraDialog = LiveWarnExtraDialog.newInstance(!warnExtra.force());
        warnExtraDialog.setMessage(warnExtra.getText());
        warnExtraDialog.setCountdown(warnExtra.getCountdown());
        warnExtraDialog.setCancelVisible(!warnExtra.force());
        warnExtraDialog.setCancelListener(view -> warnExtraDialog.dismissAllowingStateLoss());
        warnExtraDialog.setOkListener(view -> handleWarnAction(warnExtraDialog, warnExtra, view));
        warnExtraDialog.show(getChildFragmentManager(), "liveWarmDialog");
    }


    /**
     * Share dialog for the current anchor; onRequestPermissionsResult opens it for request code
     * 200.
     */
    private void showShareDialog() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setContent(ShareHelper.buildShareContent(getHostName(), getCurrentUserId()));
        shareInfo.setImage(getCoverUrl());
        shareInfo.setUid(getCurrentUserId());
        shareInfo.setUserName(getHostName());
        ShareDialog shareDialog = new ShareDialog(key -> shareTo(shareInfo, key));
        shareDialog.show(getChildFragmentManager(), "shareDialog");

    }

    /**
     * 显示礼物弹窗
     *
     * @param toUserId 收礼人ID
     * @param avatar   收礼人头像
     * @param nickname 收礼人用户昵称
     */
    private void showGiftDialog(long toUserId, String avatar, String nickname, String sourceTag, int source) {
        // The flag is set and cleared within this one call, so it only guards against this method
        // being entered again while it runs.
        if (giftDialogShowing) return;
        giftDialogShowing = true;
        // The gift list comes from the play host when there is one; rooms also get the seat list
        // for picking receivers.
        final GiftDialog giftDialog = GiftDialog.newInstance(roomMode ? "room" : "live", true, isSixRoom);
        giftDialog.setCancelListener(dialog -> onGiftDialogDismiss(giftDialog, dialog));
        if (activity instanceof LivePlayActivity) {
            giftDialog.setGiftList(((LivePlayActivity) activity).getGiftList());
        }
        giftDialog.setLoopId(getLiveId());
        giftDialog.setLiveInfo(toUserId, avatar, nickname);
        giftDialog.setHostUid(getCurrentUserId());
        giftDialog.setPendingTab(sourceTag);
        giftDialog.setPosition(source);
        giftDialog.invalidateGiftList(true);
        if (roomMode) {
            giftDialog.setSeatList(getGiftSeats(), true);
        }
        if (!giftDialog.isAdded()) {
            giftDialog.show(getChildFragmentManager(), "GiftDialog");
            // The barrage and effects move up 80 dp in rooms and 40 dp in a live while the dialog
            // shows; onGiftDialogDismiss puts them back.
            if (roomMode) {
                setGiftTranslationY(-DensityUtil.dpToPx(80));
            } else {
                setGiftTranslationY(-DensityUtil.dpToPx(40));
            }
        }
        giftDialogShowing = false;
    }

    /**
     * Short display id of the anchor, used in share content and invite links; null for an own live
     * with no user.
     */
    private Long getCurrentUserId() {
        if (isOwnLive()) {
            User user = UserManager.getInstance().getUser();
            return user != null ? user.getShortId() : null;
        } else {
            return anchor.getUserBase().getShortId();
        }
    }

    /**
     * Reward dialog for the running timer: its countdown claims the reward, and its send button
     * opens the gift dialog on the package tab for the anchor.
     */
    private void showTomatoReward() {
        TomatoRewardDialog tomatoRewardDialog = TomatoRewardDialog.newInstance(
                mTomatoTimeView.getTimeLeft(), mTomatoTimeView.getInfo());
        tomatoRewardDialog.setCallback(new TomatoRewardDialog.TomatoRewardCallback() {
            @Override
            public void onCountdownFinished() {
                observeGiftReward(tomatoRewardDialog);
            }

            @Override
            public void onSend() {
                tomatoRewardDialog.dismissAllowingStateLoss();
                UserBase userBase = getAnchor(LiveFragment.this).getUserBase();
                showGiftDialog(userBase.getUid(), userBase.getAvatar(),userBase.getName(), "package", 0);
            }
        });
        tomatoRewardDialog.show(getChildFragmentManager(), "tomatoRewardDialog");
    }

    /**
     * Plays the combo number effect in the given SVGA view. The toUserId test compares against the
     * user's uid, and soundId is the key for playSound and stopSound. Nothing happens without a
     * logged-in user.
     */
    private void playEffect(long toUserId, int effectCount, SVGAImageView svgaImageView, final int position, boolean shouldPlaySvga, int soundId) {


        User user = UserManager.getInstance().getUser();
        if (user != null) {//已登录过
            long selfUid = user.getUid();
            // 收礼人不是自己且不强制显示特效时，停止当前特效和音效
            if (!shouldPlaySvga && toUserId != selfUid) {
                svgaImageView.stopAnimation();
                stopSound(soundId);
            }

            // Plays when the count is positive and either the current count is at most 100 or the
            // new one exceeds 100, e.g. last 50 then 120 plays, last 150 then 80 is skipped, last
            // 150 then 200 plays.
            if (effectCount > 0 && (lastEffectCount <= 100 || effectCount > 100)) {
                svgaImageView.stopAnimation();
                stopSound(soundId);
                // Under 500 uses the 100 effect, 500 and up the 500 effect.
                String imagePath = effectCount < 500 ? "svga/100effects.svga" : "svga/500effects.svga";
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        lastEffectCount = -1;
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
                ImageLoader.loadSvgaFromAssets(imagePath, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoEntity) {
                        SVGADynamicEntity svgaDynamicEntity = new SVGADynamicEntity();
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(getHostActivity(LiveFragment.this).getResources().getColor(R.color.white));
                        textPaint.setTextSize(28);
                        Typeface typeFace = Typeface.createFromAsset(getHostActivity(LiveFragment.this).getAssets(), "fonts/" + "nsbi.ttf");
                        textPaint.setTypeface(typeFace);
                        // The count is drawn into the animation's NUM text slot in white, 28 px,
                        // with the bundled font.
                        svgaDynamicEntity.setDynamicText(String.valueOf(effectCount), textPaint, "NUM");
                        SVGADrawable drawable = new SVGADrawable(videoEntity, svgaDynamicEntity);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                        // The count is recorded only once the animation is built, and the finish
                        // callback resets it to -1.
                        lastEffectCount = effectCount;
                    }

                    @Override
                    public void onError() {
                    }
                });
                // Only the receiver hears the diamond sound.
                if (toUserId == selfUid) {
                    playSound(soundId);
                }
            }


        }


    }

    static SharedPreferences getPreferences(LiveFragment fragment) {
        return fragment.sharedPreferences;
    }

    /**
     * True only when the dialog with this tag is added and its window is showing.
     */
    private boolean isDialogShowing(String tag) {
        DialogFragment dialog = (DialogFragment) getChildFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.isAdded() && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * Only the two connect states change the flag; any other state keeps it but still refreshes
     * the hint.
     */
    private void onImStateChanged(IMState state) {
        switch (state) {
            case CONNECT_SUCCESS:
                isImConnected = true;
                break;
            case CONNECT_FAIL:
                isImConnected = false;
                break;
        }
        updateNetworkHint();
    }

    /**
     * 心愿单点击事件
     */
    private void onWishlistClick() {
        // A shown reward claims it and reloads the wishlist; otherwise the wishlist page opens as
        // a half view, for logged-in users only, from the top activity.
        if (mWishlistView.isRewardShown()) {
            liveViewModel.fetchWishlistReward(getCurrentUid())
                    .observe(this, this::onWishRewardResult);
        } else {
            if (UserManager.getInstance().getUser() != null) {
                String wishUrl = "ttlive://halfview?url=" + PageRouter.buildUserUrl(BaseUrlManager.getH5BaseUrl() +
                        "/views/wish_list/half.html?tid=" + getCurrentUid()) +
                        "&width=375&height=426";
                Activity topActivity = ActivityManager.getInstance().getTop();
                if (topActivity instanceof FragmentActivity) {
                    String source = roomMode ? "room" : "live";
                    PageRouter.navigateActivity((FragmentActivity) topActivity, wishUrl, source);
                }
            }
        }
    }

    /**
     * Chains the banner icons in a RelativeLayout row with 8 dp gaps. Every old position rule is
     * cleared first so earlier layouts do not conflict. Left to right, the first sits at the
     * parent's right edge and each next one left of the previous; right to left, the first sits at
     * the left edge and each next one right of it. E.g. gift, mic, more left to right puts more
     * leftmost.
     */
    private void layoutTopViews() {
        boolean hasLeftRightBanner = isRtlLayout();
        int dp8 = DensityUtil.dpToPx(8);
        View lastBanner = null;
        for (int i = 0; i < bannerViews.size(); i++) {
            View bannerView = bannerViews.get(i);
            // The tomato timer and game icon keep their own visibility; the others are made
            // visible here.
            if (bannerView.getId() != R.id.live_tomato_time && bannerView.getId() != R.id.live_iv_game) {
                bannerView.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerViews.get(i).getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            lp.addRule(RelativeLayout.START_OF, 0);
            lp.addRule(RelativeLayout.LEFT_OF, 0);
            lp.addRule(RelativeLayout.RIGHT_OF, 0);
            if (i == 0) {
                if (hasLeftRightBanner) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp.leftMargin = dp8;
                } else {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.rightMargin = dp8;
                }
            } else {
                if (hasLeftRightBanner) {
                    lp.addRule(RelativeLayout.RIGHT_OF, lastBanner.getId());
                    lp.leftMargin = dp8;
                } else {
                    lp.addRule(RelativeLayout.LEFT_OF, lastBanner.getId());
                    lp.rightMargin = dp8;
                }
            }
            bannerView.setLayoutParams(lp);
            lastBanner = bannerViews.get(i);
        }
    }

    /**
     * Adapter click callback; only the position is used.
     */
    private void onAudienceItemClick(BaseQuickAdapter adapter, View view, int position) {
        onAudienceItemClick(position);
    }

    /**
     * Opens the given page unless a seated guest, the pushing host or the owner of this live is looking at it.
     *
     * @param url target page
     */
    private void openPageIfAllowed(String url) {
        // Seat index -1 means the user has no seat in the room.
        if (roomMode && activity instanceof LivePlayActivity) {
            if (((LivePlayActivity) activity).getSeatIndex() != -1) return; // 有座位的用户不跳转
        } else if (roomMode && activity instanceof LivePushActivity) {
            return; // 主播不跳转
        }
        // The owner of a single live stays on their own live.
        if (!roomMode && isOwnLive()) {
            return;
        }
        PageRouter.navigateFragmentDefault(this, url);
    }

    /**
     * Chat send tip click: moves the chat back to rest.
     */
    private void hidePubPanel(View pub) {
        animatePubPanel(false, 0);
    }

    private void onUsernameClick(long uid) {
        showProfileDialog(getLiveId(), uid);
    }

    /**
     * The opponent's name opens their full profile page rather than a dialog.
     */
    private void onOpponentNameClick(long uid) {
        openUserInfo(uid);
    }

    /**
     * Result of claiming the tomato reward. A claim from the timer (no dialog) opens the reward
     * dialog; a claim from the dialog resets its send button. The watch reward state then decides
     * whether the timer runs again.
     */
    private void handleRewardResponse(TomatoRewardDialog dialog, BaseResponse rewardResp) {
        if (rewardResp.isOk()) {
            if (dialog == null) {
                showTomatoReward();
            } else {
                dialog.updateSendButton(0);
            }
            giftViewModel.fetchWatchRewards().observe(this, watchRewardsResp -> handleWatchReward(rewardResp, watchRewardsResp));
        } else {
            ToastUtil.showShortToast(getContext(), rewardResp.getCode());
        }
    }

    /**
     * Handles LIVE_RTC_BOARD: starts or ends the guest view and updates the link button from the
     * waiting and connecting counts.
     */
    private void onGuestLiveBoard(PayloadWrapper wrapper) {
        GuestLiveBoard board = (GuestLiveBoard) wrapper.getPayload();
        List<GuestLiveUser> users = board.getUsers();
        // The first user becomes the shown guest only when no guest is shown yet; an empty board
        // ends a shown link.
        if (users != null && !users.isEmpty()) {
            if (!connectionVisible) {
                connectionVisible = true;
                guestLiveUser = users.get(0);
                onGuestLiveStart(guestLiveUser);
            }
        } else if (connectionVisible) {
            connectionVisible = false;
            guestLiveUser = null;
            applyMicState();
        }
        int waitingCount = board.getWaitingCount();
        int connectingCount = board.getConnectingCount();
        // The owner's button follows the counts: any connection shows LINKED, otherwise any
        // waiting shows LINKING, else LINK, with the waiting count as badge. E.g. 3 waiting and 0
        // connecting gives LINKING with badge 3.
        if (isOwnLive()) {
            if (connectingCount > 0) {
                mGuestLiveIv.setState(GuestLinkView.State.LINKED);
            } else if (waitingCount > 0) {
                mGuestLiveIv.setState(GuestLinkView.State.LINKING);
            } else {
                mGuestLiveIv.setState(GuestLinkView.State.LINK);
            }
            if (waitingCount > 0) {
                mGuestLiveIv.setPointNum(waitingCount);
            } else {
                mGuestLiveIv.setPointNum(0);
            }
            return;
        }
        // A viewer's LINKED button falls back to LINK once nobody is connected.
        if (connectingCount == 0 && mGuestLiveIv.getState() == GuestLinkView.State.LINKED) {
            mGuestLiveIv.setState(GuestLinkView.State.LINK);
        }
    }

    /**
     * Entry of an audio room: sets the mode flags, replays stored red packs, lays out the header,
     * numbers, barrage, banners and game entrance, schedules viewer tips, starts the load
     * animation, and fetches the Ludo config for the owner side.
     */
    private void onRoomEntry(RoomEntry body) {
        this.roomMode = true;
        this.audioMode = true;
        this.isSixRoom = body.isSixRoom();
        this.roomEntry = body;

        addRedPackNotices(redPackNotices);
        layoutTopViews();
        updateRoomHeader();
        updateLiveStats();
        updateGiftRewardLayout();
        updateBanners();
        updateGameEntrance();
        if (!isOwnLive()) {
            checkLiveRemind();
            if (isSelfAnchor()) {
                mFollowIv.setVisibility(View.GONE);
                if (mFollowIv.isPlaying()) {
                    mFollowIv.pause();
                }
            } else {
                mGiftIv.setVisibility(View.VISIBLE);
                scheduleHeartbeat();
            }
        }
        // Viewers of rooms start the load animation here; in a single live it starts elsewhere.
        if (loadAnimatorManager != null) {
            loadAnimatorManager.start();
        }
        updateWishlistState(body.getDisplayDailyWish(), body.getDisplayWishList());
        observeAnimalPark();
        observePubState();
        // Only the owner side can enable Ludo, so only it fetches the config.
        if (isOwnLive() || isSelfAnchor()) {
            roomViewModel.fetchCommonConfig()
                    .observe(this, this::handleLudoConfig);
        }
    }

    /**
     * Shown moves the chat by 47 dp minus the panel offset at once, e.g. 141 - 600 = -459 px on a
     * 3.0 density screen; hidden slides it back over 100 ms and then shows any deferred auto
     * invite.
     */
    private void animatePubPanel(boolean shown, int offset) {
        if (shown) {
            mPubPv.animate().translationY(DensityUtil.dpToPx(47) - offset).setDuration(0L).start();
            return;
        }
        mPubPv.animate().translationY(0.0F).withEndAction(() -> resumeIfPending()).setDuration(100L).start();
    }

    // Queues the handler's delayed messages 1 to 4
    private void scheduleHeartbeat() {
        // Message 1 adds the VIP tip at 25 s, 2 the text tip at 15 s, 3 the follow tip and remind
        // dialog at 30 s, and 4 the gift tip at 40 s.
        handler.sendEmptyMessageDelayed(1, 25000L);
        handler.sendEmptyMessageDelayed(2, 15000L);
        handler.sendEmptyMessageDelayed(3, 30000L);
        handler.sendEmptyMessageDelayed(4, 40000L);
    }

    /**
     * Puts the overlay back to its empty state before new data is applied, on switchAnchor and
     * after a successful secret-live change.
     */
    private void resetLiveViews() {
        applyMicState();
        // Only a room has a room entry; a live has none.
        if (roomEntry != null) {
            updateLiveStats();
        }
        if (pkBoardView != null) {
            pkBoardView.reset();
        }
        if (mGuestLiveIv != null) {
            if (mGuestLiveIv.getState() != GuestLinkView.State.LINK) {
                mGuestLiveIv.setState(GuestLinkView.State.LINK);
            }
        }
        // whippletree is the placeholder shown until new numbers arrive.
        mAudienceTv.setText(R.string.whippletree);
        mIncomeTv.setText(R.string.whippletree);
        mHourRankTv.setText(R.string.whippletree);
        // The adapter must exist; it is created in initArguments.
        audienceAdapter.getData().clear();
        audienceAdapter.notifyDataSetChanged();
        mReconnectTv.setVisibility(View.INVISIBLE);
        mRemoteVideoStateTv.setVisibility(View.INVISIBLE);
        mNoticeTv.setVisibility(View.GONE);
        if (bigBannerView != null) {
            bigBannerView.setVisibility(View.INVISIBLE);
            bigBannerView.release();
        }
        if (redPackCountView != null) {
            redPackCountView.reset();
        }
        mPubPv.reset();
        closeAnimalPark(true);
        // The previous zoo response no longer reaches onAnimalParkResponse once its observer is
        // removed.
        if (animalParkLiveData != null && animalParkObserver != null) {
            animalParkLiveData.removeObserver(animalParkObserver);
        }
        mPubHistoryTv.setVisibility(View.GONE);
        mLudoIv.setVisibility(View.GONE);
        mGameIv.setVisibility(View.GONE);
        mGameEntranceLl.setVisibility(View.GONE);
    }

    /**
     * The pack goes to the anchor when there is one, else to the current user.
     */
    private void showRedPackSendDialog() {
        long uid = anchor != null ? anchor.getUserBase().getUid() : UserManager.getInstance().getUser().getUid();
        RedPackSendDialog.Companion.newInstance(uid, roomMode).show(getChildFragmentManager(), "RedPackSendDialog");
    }

    /**
     * Entry of a six-seat video room; same steps as onRoomEntry but audioMode is false and no Ludo
     * config is fetched.
     */
    private void onSixRoomEntry(RoomEntry body) {
        roomMode = true;
        audioMode = false;
        this.roomEntry = body;
        isSixRoom = body.isSixRoom();
        addRedPackNotices(redPackNotices);
        layoutTopViews();
        updateRoomHeader();
        updateLiveStats();
        updateGiftRewardLayout();
        updateBanners();
        updateGameEntrance();
        if (!isOwnLive()) {
            checkLiveRemind();
            if (isSelfAnchor()) {
                mFollowIv.setVisibility(View.GONE);
                if (mFollowIv.isPlaying()) {
                    mFollowIv.pause();
                }
            } else {
                mGiftIv.setVisibility(View.VISIBLE);
                scheduleHeartbeat();
            }
        }
        if (loadAnimatorManager != null) {
            loadAnimatorManager.start();
        }
        updateWishlistState(body.getDisplayDailyWish(), body.getDisplayWishList());
        observeAnimalPark();
        observePubState();

    }

    /**
     * Chat history is fetched only while the public screen is open.
     */
    private void observePubState() {
        if (mPubPv.getPubOpenState()) {
            if (roomMode) {
                roomViewModel.fetchChatHistory(getCurrentUid())
                        .observe(this, chats -> showPubHistory(chats));
            } else {
                liveViewModel.fetchChatHistory(getCurrentUid())
                        .observe(this, chats -> showPubHistory(chats));
            }
        }
    }

    /**
     * Dialog to start a PK from this live.
     */
    private void showLivePkDialog() {
        //直播间PK对话框
        LivePKDialog.newInstance(getLiveId()).show(getChildFragmentManager(), "livePkDialog");
    }

    /**
     * LiveHandler message 3 shows this to viewers who have not followed; it needs the play host.
     */
    private void showFollowRemindDialog() {
        if (!followTipShown) {
            FollowRemindDialog.newInstance(((LivePlayActivity) getActivity()).getAnchor())
                    .show(getChildFragmentManager(), "followRemindDialog");
        }
    }

    /**
     * Applies a zoo update: an interrupt shows the tips and stops; otherwise the park is
     * re-enabled, updated, shown and the entity posted on EventBus for other listeners.
     */
    private void onAnimalParkUpdate(AnimalParkEntity body) {
        if (body.status == BaseAnimalParkEntity.Status.INTERRUPT) { // handle event interruption
            showAnimalParkTips(body.interruptDesc);
            return;
        }
        animalParkDismissed = false;
        animalParkFragment.updateEntity(body);
        if (mAnimalParkContainer.getVisibility() != View.VISIBLE) {
            mAnimalParkContainer.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(body);
    }

    /**
     * 获取直播间的封面
     *
     * @return 封面
     */
    private String getCoverUrl() {
        // The owner's avatar stands in for the cover; a viewer gets the live's cover.
        String coverUrl = "";
        if (isOwnLive()) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                coverUrl = user.getAvatar();
            }
        } else {
            coverUrl = anchor.getLive().getCover();
        }
        return coverUrl;
    }

    /**
     * Reports the share task; the result is not used.
     */
    private void reportShareTask() {
        UserTaskViewModel userTaskViewModel = ViewModelProviders.of(this).get(UserTaskViewModel.class);
        userTaskViewModel.taskShare().observe(this, booleanBaseResponse -> {
        });
    }

    /**
     * Builds the invite text: user name, room type text and a share link with the user's short id,
     * room type name and anchor short id. Types other than voice, live and sixRoom take the
     * default text.
     */
    private String buildInviteText() {
        String nickname = UserManager.getInstance().getUser().getName();
        InviteRoomType roomType = getInviteRoomType();
        String typeText;
        switch (roomType) {
            case voice:
                typeText = getString(R.string.room_invite_type_audio);
                break;
            case live:
                typeText = getString(R.string.room_invite_type_live);
                break;
            case sixRoom:
                typeText = getString(R.string.room_invite_type_six_room);
                break;
            default:
                typeText = getString(R.string.room_invite_type_ludo_game);
                break;
        }
        String link = BaseUrlManager.getH5BaseUrl()
                + "/views/share_room/index.html"
                + "?shortId=" + UserManager.getInstance().getUser().getShortId()
                + "&roomType=" + roomType.name()
                + "&hostShortId=" + getCurrentUserId();
        return getString(R.string.share_invite_tips_s_s_s, nickname, typeText, link);
    }

    /**
     * Send callback of the input dialog; the three values become message, content type and bind
     * id.
     */
    private Unit onWishResult(String guid, Integer seedNum, Integer status) {
        checkAndSendLiveMessage(guid, seedNum, status);
        return Unit.INSTANCE;
    }

    private void openVip(View view) {
        startActivity(VipActivity.newIntent(activity));
    }

    private void showLiveWelcomeEditDialog() {
        LiveWelcomeEditDialog.newInstance(getCurrentUid())
            .show(getChildFragmentManager(), "LiveWelcomeEditDialog");
    }

    /**
     * Config dialog with the default settings for this room; confirm enables the game.
     */
    private void showLudoChessConfigDialog() {
        LudoChessConfigEntity config = LudoChessConfigEntity.getDefault(getRoomId());
        LudoChessConfigDialog dialog = LudoChessConfigDialog.newInstance(config);
        dialog.setConfirmCallback(this::openLudoChess);
        dialog.show(getChildFragmentManager(), "LudoChessConfigDialog");
    }

    private void showPkProcessDialog() {
        PkProcessDialog.newInstance(getLiveId())
            .show(getChildFragmentManager(), "pkProcessDialog");
    }

    /**
     * Publishes the chat message over IM, encrypted, to the room or live topic of this user and
     * the current anchor.
     */
    private void sendPubMessage(String content, int value, int extra) {
        LiveSendBody liveSendBody = new LiveSendBody(content, value, extra);
        final long uid = UserManager.getInstance().getUser().getUid();
        IMClient.publishEncrypted(roomMode ? new RoomPubSendTopic(uid, getCurrentUid()) :
            new LivePubSendTopic(uid, getCurrentUid()), liveSendBody.toString());
    }

    /**
     * Binds both PK sides and loads the opponent's relation so the board shows the right follow
     * state.
     */
    private void updatePkUsers(PkUser selfUser, PkUser opponentUser) {
        pkBoardView.setSelfUid(selfUser.getId());
        final long opponentUid = opponentUser.getId();
        pkBoardView.bindOpponent(opponentUid,
            opponentUser.getUsername(), opponentUser.getAvatar());
        loadUserInfo(opponentUid);
    }

    /**
     * Hides the icons collected for hiding, except the game icon, which updateGameEntrance
     * controls.
     */
    private void hideGameViews() {
        for (int i = 0; i < hiddenViews.size(); i++) {
            View view = hiddenViews.get(i);
            if (view.getId() != R.id.live_iv_game) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void showPkStartAnim(PkUser selfUser, PkUser opponentUser) {
        if (pkStartAnim == null) {
            ViewStub vs = getView().findViewById(R.id.viewstub_pk_start_anim);
            pkStartAnim = (PkStartAnim) vs.inflate();
        }
        pkStartAnim.play(selfUser, opponentUser);
    }

    /**
     * Handles LIVE_USER_GIFT: adds a barrage combo, plays any gift video, adds a chat line when
     * the gift asks for one, and in rooms flies the gift to the seats.
     */
    private void handleLiveGift(PayloadWrapper payloadWrapper) {
        LiveGift giftEntity = (LiveGift) payloadWrapper.getPayload();
        mGiftRd.addGift(new GiftCombo(giftEntity));
        mLiveVideo.playVideo(giftEntity);

        if (giftEntity.showInPub()) {
            mPubPv.addPayload(payloadWrapper);
        }
        showGiftAnimation(giftEntity);
    }

    /**
     * Handles LIVE_USER_ACTION: a highlighted entrance or one with a car plays the entry
     * animation, and a plain one becomes a chat line.
     */
    private void handleLiveEntry(PayloadWrapper payload) {
        LiveEntry entry = (LiveEntry) payload.getPayload();
        if (entry.getHighlight() > 0 || !TextUtils.isEmpty(entry.getSvgaCar()) ||
            !TextUtils.isEmpty(entry.getMp4Car())) {
            if (liveEntryAnim == null) {
                ViewStub vs = getView().findViewById(R.id.viewstub_lea_entry);
                liveEntryAnim = (LiveEntryAnim) vs.inflate();
                liveEntryAnim.setLifecycleOwner(LiveFragment.this);
                liveEntryAnim.setOnUsernameClickListener(createUsernameClickListener());
            }
            liveEntryAnim.addEntry(entry);
        } else {
            mPubPv.addPayload(payload);
        }
    }

    /**
     * Replaces any open game web dialog with a new one for the room's game; it uses the fragment's
     * own manager, not the child one.
     */
    private void showRoomGameWeb(boolean landscape) {
        if (roomMode && roomEntry != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(RoomGameWebDialog.class.getSimpleName());
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                RoomGameWebDialog.create(landscape,
                    PageRouter.buildWebUrl(roomEntry.getGameUrl(), "", "")
                ).show(fragmentManager, RoomGameWebDialog.class.getSimpleName());
            }
        }
    }

    private void showBeautySettingDialog() {
        BeautySettingDialog.newInstance()
            .show(getChildFragmentManager(), "beautySettingDialog");
    }

    /**
     * Seat index passed to the message dialog: the viewer's seat in a room (-1 if none), 0 for the
     * push host, and -1 in a live.
     */
    private void showMsgDialog() {
        int seatIdx = -1;
        if (roomMode && activity instanceof LivePlayActivity) {
            LivePlayActivity livePlayActivity = (LivePlayActivity) activity;
            seatIdx = livePlayActivity.getSeatIndex();
        } else if (roomMode && activity instanceof LivePushActivity) {
            seatIdx = 0;
        }

        MsgDialog.newInstance(getLiveId(), seatIdx)
            .show(getChildFragmentManager(), "msgDialog");
    }

    /**
     * LiveHandler message 3 adds a follow tip with the anchor's uid and avatar unless the anchor
     * is already followed.
     */
    private void showFollowTip() {
        if (!followTipShown) {
            PayloadWrapper payload = new PayloadWrapper();
            payload.setPayloadType(PayloadType.LIVE_FOLLOW_TIPS);
            LiveFollow liveFollow = new LiveFollow();
            liveFollow.setFollowed(false);
            //noinspection ConstantConditions
            liveFollow.setUid(anchor.getUserBase().getUid());
            liveFollow.setAvatar(anchor.getUserBase().getAvatar());
            payload.setPayload(liveFollow);
            mPubPv.addPayload(payload);
        }
    }

    private void showGamePanelDialog() {
        GamePanelDialog.newInstance(banners)
            .show(getChildFragmentManager(), "gamePanelDialog");
    }

    /**
     * Routes a guide banner's deeplink, tagged with the current mode.
     */
    private void onBannerClick(RichBanner banner, int position) {
        PageRouter.navigateFragment(this, banner.getDeeplink(), roomMode ? "room" : "live");
    }

    /* ---------------------------------------------------
       启动加载动画
    --------------------------------------------------- */
    public void startLoadAnimation() {
        // Public entry point for other classes; does nothing before initLoadAnimators.
        if (loadAnimatorManager != null) {
            loadAnimatorManager.start();
        }
    }

    private void startLoadAnimationIfAny() {
        if (loadAnimatorManager != null) {
            loadAnimatorManager.start();
        }
    }

    /**
     * Reloads the wishlist; the result comes back through the live view model to updateWishlist.
     * LiveHandler's EVENT_FETCH calls it every 5 s while that loop runs.
     */
    private void refreshRoomInfo() {
        liveViewModel.loadWishlist(getCurrentUid());
    }

    /**
     * Adds the park fragment if needed and observes a fresh zoo request; both objects are kept for
     * resetLiveViews.
     */
    private void observeAnimalPark() {
        attachAnimalPark();
        animalParkLiveData = animalParkViewModel.enterZoo();
        animalParkObserver = this::onAnimalParkResponse;
        animalParkLiveData.observe(this, animalParkObserver);
    }

    /**
     * In rooms: a viewer is true only when the anchor is the user, and the push host always; in a
     * live it is false. AudienceDialog gets it as the admin flag.
     */
    private boolean isSelfLive() {
        if (roomMode && activity instanceof LivePlayActivity) {
            long myUid = UserManager.getInstance().getUser().getUid();
            long anchorUid = anchor.getUserBase().getUid();
            return myUid == anchorUid;
        } else if (roomMode && activity instanceof LivePushActivity) {
            return true;
        } else {
            return false;
        }
    }

    static void accessAnimateEntryView(LiveFragment liveFragment, int giftCount, View view, AppCompatTextView numTv) {
        liveFragment.animateEntryView(giftCount, view, numTv);
    }

    /**
     * Follows the current anchor behind a loading view; onFollowResponse handles the result.
     */
    private void observeRelationState() {
        showLoading();
        relationViewModel.follow(true, getCurrentUid())
            .observe(this, this::onFollowResponse);
    }

    /**
     * Filters IM messages to the current anchor, e.g. anchor uid 1001 in the payload with current
     * uid 1001 passes.
     */
    private boolean isSelfAnchorPayload(PayloadWrapper payload) {
        return payload.getAnchorUid() == getCurrentUid();
    }

    /**
     * Sends the current open state; handlePubState receives that same value and flips the chat
     * when the server agrees.
     */
    private void observePubOpenState() {
        final boolean publicEnable = mPubPv.getPubOpenState();
        roomViewModel.setPublicScreen(getRoomId(), publicEnable)
            .observe(this, response -> handlePubState(publicEnable, response));
    }

    private void showRemoteVideoState(RtcRemoteVideoState state) {
        mRemoteVideoStateTv.setText(String.format(Locale.ENGLISH,
            "remote video state:%d, reason:%d", state.getState(), state.getReason()));
    }

    /**
     * Row layout for shownViews, mirroring layoutTopViews from the start edge: left to right, the
     * first sits at the parent's left with 8 dp and each next right of the previous.
     */
    private void layoutRowViews() {
        final boolean isRtl = isRtlLayout();
        final int margin = DensityUtil.dpToPx(8);

        View lastView = null;
        for (int i = 0; i < shownViews.size(); i++) {
            shownViews.get(i).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                shownViews.get(i).getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            lp.addRule(RelativeLayout.START_OF, 0);
            lp.addRule(RelativeLayout.LEFT_OF, 0);
            lp.addRule(RelativeLayout.RIGHT_OF, 0);

            if (i == 0) {
                if (isRtl) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.rightMargin = margin;
                } else {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp.leftMargin = margin;
                }
            } else {
                if (isRtl) {
                    lp.addRule(RelativeLayout.LEFT_OF, lastView.getId());
                    lp.rightMargin = margin;
                } else {
                    lp.addRule(RelativeLayout.RIGHT_OF, lastView.getId());
                    lp.leftMargin = margin;
                }
            }
            lastView = shownViews.get(i);
            shownViews.get(i).setLayoutParams(lp);
        }
    }

    private void addViews(View[] topIcons, View[] bannerIcons, View[] gameIcons) {
        shownViews.addAll(Arrays.asList(topIcons));
        bannerViews.addAll(Arrays.asList(bannerIcons));
        hiddenViews.addAll(Arrays.asList(gameIcons));
    }

    /**
     * Observes unread count, IM state and RTC state for this fragment's lifetime; test builds also
     * watch remote video state in video modes.
     */
    private void observeLiveStates() {
        UnreadCountLiveData.getInstance().observe(this, this::setMoreDotCount);
        IMStateLiveData.getInstance().observe(this, this::onImStateChanged);

        RtcStateLiveData.getInstance().reset();
        RtcStateLiveData.getInstance().observe(this, this::handleRtcState);

        if (BuildTypeUtil.isTestBuild()) {
            if (!audioMode) {
                RtcRemoteVideoStateLiveData.getInstance().reset();
                RtcRemoteVideoStateLiveData.getInstance().observe(
                    this, this::showRemoteVideoState);
            }
        }
    }

    private void openUserInfo(long uid) {
        activity.startActivity(PersonalInfoActivity.createIntent(activity, uid));
    }

    /**
     * Result of enabling Ludo: a success toast, or the server's i18n message, falling back to the
     * network error text.
     */
    private Unit onChangeAudioRoomResult(BaseResponse resp) {
        if (resp != null && resp.isOk()) {
            ToastUtil.showResToast(activity, R.string.change_to_audio_room_ludo_success);
        } else {
            String msg = (resp == null || TextUtils.isEmpty(resp.getMessageI18n())) ?
                getString(R.string.network_error) :
                resp.getMessageI18n();
            ToastUtil.showShortToast(activity, msg);
        }
        return null;
    }

    /**
     * Tap on the pinned notice: opens the notice dialog, editable when the notice is on.
     */
    private void onPubNoticeClick(RoomPubNotice payload, View pubContent) {
        showNoticeDialog(payload.getText(), payload.getOnoff());
    }

    /**
     * Slides a new barrage item in, keeping its count hidden until the slide ends, then bounces
     * the count. The value passed as giftCount is the slot position from bindView, and it becomes
     * the NumAnim key.
     */
    private void animateEntryView(final int giftCount,
                                  View view,
                                  final AppCompatTextView numTv) {
        Animation anim = AnimUtils.createGiftInAnimation(activity);
        anim.setStartTime(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                numTv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                numTv.setVisibility(View.VISIBLE);
                LiveFragment.bindGiftCount(LiveFragment.this, giftCount, numTv);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Change dialog for a public live: passphrase, ticket price or period price. Each change shows
     * loading and sends its result to onLiveOnResponse with its own type.
     */
    private void showSecretLiveChangeDialog() {
        SecretLiveChangeDialog dialog = new SecretLiveChangeDialog();
        dialog.setOnChangeLiveListener(new SecretLiveChangeDialog.OnChangeLiveListener() {
            @Override
            public void onPasswordChanged(String wish) {
                showLoading();
                liveViewModel
                    .changeSecretLive(getLiveId(), wish)
                    .observe(LiveFragment.this, this::onPassphaseResult);
            }

            @Override
            public void onTicketInPeriodChanged(int newPrice) {
                showLoading();
                liveViewModel
                    .setSecretLivePriceInPeriod(getLiveId(), newPrice)
                    .observe(LiveFragment.this, this::onPriceInPeriodResult);
            }

            @Override
            public void onTicketChanged(int newPrice) {
                showLoading();
                liveViewModel
                    .setSecretLivePrice(getLiveId(), newPrice)
                    .observe(LiveFragment.this, this::onPriceResult);
            }

            private void onPriceResult(BaseResponse response) {
                forwardTransformEvent(LiveFragment.this,
                    LiveTransformEvent.Type.PRICE, response);
            }

            private void onPassphaseResult(BaseResponse response) {
                forwardTransformEvent(LiveFragment.this,
                    LiveTransformEvent.Type.PASSPHASE, response);
            }

            private void onPriceInPeriodResult(BaseResponse response) {
                forwardTransformEvent(LiveFragment.this,
                    LiveTransformEvent.Type.PRICE_IN_PERIOD, response);
            }
        });
        dialog.show(getChildFragmentManager(), "SecretLiveChangeDialog");
    }

    /**
     * The count is cached for the more dialog and shown as the more button's badge.
     */
    private void setMoreDotCount(int totalUnreadCount) {
        unreadChatCount = totalUnreadCount;
        mMoreIv.updateBadge(totalUnreadCount, false);
    }

    private void onPkUserClick(long uid) {
        showProfileDialog(getLiveId(), uid);
    }


    /**
     * Handles LIVE_DIAMOND_CHANGE: income, hourly rank and tomato rank. A rank over 30 shows
     * "No.30+", zero or less shows the placeholder, otherwise "No." and the rank, e.g. 7 gives
     * "No.7" and 45 gives "No.30+".
     */
    @SuppressLint("SetTextI18n")
    private void onLiveStatisticsPayload(PayloadWrapper object) {
        LiveStatistics statistics = (LiveStatistics) object.getPayload();

        mIncomeTv.setText(NumberFormater.formatCompactDecimal(statistics.getIncome()));

        int hourRank = statistics.getHourRank();
        if (hourRank > 30) {
            mHourRankTv.setText("No.30+");
        } else if (hourRank <= 0) {
            mHourRankTv.setText(R.string.whippletree);
        } else {
            mHourRankTv.setText("No." + hourRank);
        }
        int watchRank = statistics.getWatchRank();
        if (watchRank > 30) {
            mTomatoRankTv.setText("No.30+");
        } else if (watchRank <= 0) {
            mTomatoRankTv.setText(R.string.whippletree);
        } else {
            mTomatoRankTv.setText("No." + watchRank);
        }
    }

    /**
     * Handles LIVE_AUDIENCE_CHANGE: count and avatar list from the payload.
     */
    private void onAudiencePayload(PayloadWrapper object) {
        LiveAudience audience = (LiveAudience) object.getPayload();
        audienceCount = audience.getCount();
        mAudienceTv.setText(NumberFormater.formatCompactDecimal(audienceCount));
        audienceAdapter.setNewData(audience.getAudiences());
    }

    /**
     * Dismiss callback of the outfit dialog: wears the outfit for its scene, 0 when none; returns
     * null to the Kotlin callback.
     */
    private Unit onGiftOutfitNotice(GiftOutfitNotice notice) {
        Integer sceneCode = notice.getSceneCode();
        giftViewModel.wearGiftOutfit(sceneCode == null ? 0 : sceneCode).observe(this, baseResponse -> showWearResult(baseResponse));
        return null;
    }

    /**
     * A board without a result counts down; one with a result is turned into a PkResult for the
     * board.
     */
    private void onPkBoardPayload(PkBoard board) {
        PkResult.Result result = board.getResult();
        long countdown = board.getCountdown();
        if (result == null) {
            pkBoardView.startCountdown(countdown);
        } else {
            PkResult pkResult = new PkResult();
            pkResult.setPkId(board.getPkId());
            pkResult.setCountdown(countdown);
            pkResult.setResult(result);

            pkBoardView.setResult(pkResult);
        }
    }

    /**
     * Handles LIVE_RTC_COUNT for the owner only, with the same state and badge rule as
     * onGuestLiveBoard.
     */
    private void onGuestLiveCountPayload(PayloadWrapper object) {
        if (!isOwnLive()) {
            return;
        }
        GuestLiveCount guestLiveCount = (GuestLiveCount) object.getPayload();
        int numberOfWaiting = guestLiveCount.getWaitingCount();
        if (guestLiveCount.getConnectingCount() > 0) {
            mGuestLiveIv.setState(GuestLinkView.State.LINKED);
        } else if (numberOfWaiting > 0) {
            mGuestLiveIv.setState(GuestLinkView.State.LINKING);
        } else {
            mGuestLiveIv.setState(GuestLinkView.State.LINK);
        }
        if (numberOfWaiting > 0) {
            mGuestLiveIv.setPointNum(numberOfWaiting);
        } else {
            mGuestLiveIv.setPointNum(0);
        }
    }


    /**
     * Starts showing a guest: the private icon and PK board hide and the guest view shows and
     * binds the guest.
     */
    private void onGuestLiveStart(GuestLiveUser audienceUser) {
        mPrivateIv.setVisibility(View.GONE);
        updatePkBoardState(false);
        initGuestView();
        setGuestViewVisible(true);
        updateGuestView(audienceUser);
    }

    /**
     * Inflates the guest view once; a user tap opens the profile, hang-up asks for confirmation
     * over EventBus, and flip hides the actions and switches camera.
     */
    private void initGuestView() {
        if (guestView == null) {
            ViewStub viewStub = getView().findViewById(R.id.viewstub_guest);
            guestView = (GuestView) viewStub.inflate();
            guestView.setOnGuestClickListener(new GuestView.OnGuestClickListener() {
                @Override
                public void onUserClick(long uid) {
                    LiveFragment fragment = LiveFragment.this;
                    showProfileDialog(roomMode ? getRoomId() : getLiveId(), uid);
                }

                @Override
                public void onHangup() {
                    EventBus.getDefault().post(new HangupConfirmEvent());
                }

                @Override
                public void onFlip() {
                    guestView.setActionVisible(false);
                    EventBus.getDefault().post(new CarmeraSwitchEvent());
                }
            });
        }
    }


    /**
     * Fills the uid line with Locale.ENGLISH digits; in rooms the name and avatar come from
     * updateRoomHeader instead.
     */
    private void bindUserInfo(long uid, String username, String avatar, String cover, String id) {
        String uidText = getString(R.string.uid);
        mUidTv.setText(String.format(Locale.ENGLISH, uidText, uid));

        if (!roomMode) {
            mUsernameTv.setText(username);
            mAvatarAv.setImage(avatar);
        }
    }

    /**
     * Anchors the wishlist to the statistics row and sets the notice bias for the mode: below the
     * row for a live or audio room, centred on it for a video room. Any layout exception is
     * printed and the old layout stays.
     */
    private void updateWishlistLayout() {
        try {
            // 3 and 4 are ConstraintSet.TOP and ConstraintSet.BOTTOM
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mStatsCl);
            ConstraintSet cloneSet = new ConstraintSet();
            cloneSet.clone(mRootRl);
            cloneSet.clear(R.id.live_wishlist_view, 3);
            cloneSet.clear(R.id.live_wishlist_view, 4);

            if (roomMode) {
                if (audioMode) {
                    constraintSet.setHorizontalBias(R.id.item_pub_notise, 1.0f);
                    cloneSet.connect(R.id.live_wishlist_view, 3, R.id.live_ll_statistics, 4);
                } else {
                    constraintSet.setHorizontalBias(R.id.item_pub_notise, 0.0f);
                    cloneSet.connect(R.id.live_wishlist_view, 3, R.id.live_ll_statistics, 3);
                    cloneSet.connect(R.id.live_wishlist_view, 4, R.id.live_ll_statistics, 4);
                }
            } else {
                constraintSet.setHorizontalBias(R.id.item_pub_notise, 1.0f);
                cloneSet.connect(R.id.live_wishlist_view, 3, R.id.live_ll_statistics, 4);
            }
            constraintSet.applyTo(mStatsCl);
            cloneSet.applyTo(mRootRl);


            ViewGroup.LayoutParams params = mWishlistView.getLayoutParams();
            // Margins follow the anchoring: 12 dp top when below the row, none when centred, 8 dp
            // at the right in both.
            if (params instanceof ConstraintLayout.LayoutParams) {
                if (roomMode) {
                    if (audioMode) {
                        ((ConstraintLayout.LayoutParams) params).setMargins(0, DensityUtil.dpToPx(12), DensityUtil.dpToPx(8), 0);
                    } else {
                        ((ConstraintLayout.LayoutParams) params).setMargins(0, 0, DensityUtil.dpToPx(8), 0);
                    }
                } else {
                    ((ConstraintLayout.LayoutParams) params).setMargins(0, DensityUtil.dpToPx(12), DensityUtil.dpToPx(8), 0);
                }
            }
            mWishlistView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the PK opponent's profile to learn whether the user follows them.
     */
    private void loadUserInfo(long uid) {
        userViewModel.fetchUserInfo(uid).observe(this, baseResponse -> updateOpponentRelation(baseResponse));
    }

    /**
     * Opens the audience dialog on the given page: 0 from the audience count, 1 from seat manage.
     * It needs the entry for the current mode, or nothing opens.
     */
    private void showAudienceDialog(int selected) {
        AudienceDialog dialog;
        if (roomMode) {
            if (roomEntry == null) {
                return;
            }
            boolean isOwner = isOwnLive() || isSelfAnchor();
            long roomId = getRoomId();
            int adminLimit = roomEntry.getRoomFull().getDetail().getAdminLimit();
            boolean isAdmin = isSelfLive();
            boolean isLive = isOwnLive() || isSelfAnchor();
            dialog = AudienceDialog.newInstance(isOwner, roomId, audienceCount, adminLimit, roomMode, audioMode, isSixRoom, isAdmin, isLive);
        } else {
            if (liveEntryData == null) {
                return;
            }
            boolean isOwner = isOwnLive();
            long liveId = getLiveId();
            int adminLimit = liveEntryData.getLiveFull().getLiveDetail().getAdminLimit();
            dialog = AudienceDialog.newInstance(isOwner, liveId, audienceCount, adminLimit, roomMode);
        }
        dialog.setCurrentPage(selected);
        dialog.show(this.getChildFragmentManager(), "audienceDialog");
    }

    /**
     * The auto invite callback only acts while the user is still unlinked.
     */
    private void onGuestLinkClicked() {
        if (mGuestLiveIv.getState() == GuestLinkView.State.LINK) {
            requestGuestLink();
        }
    }

    /**
     * Opens the pack the counter currently shows.
     */
    private void onRedPackCountClick(View view) {
        showRedPackDialog(redPackCountView.get());
    }


    /**
     * Seat positions from the host; other hosts get an empty list, and a host's own list may be
     * null.
     */
    private List<SeatLocation> getSeatLocations() {
        List<SeatLocation> locations = new ArrayList<>();
        if (activity instanceof LivePushActivity) {
            locations = ((LivePushActivity) activity).getSeatLocations();
        } else if (activity instanceof LivePlayActivity) {
            locations = ((LivePlayActivity) activity).getSeatLocations();
        }
        return locations;
    }

    private void hideGuestConnectionState() {
        guestView.setConnectionStateVisible(false);
    }

    /**
     * isSelfSeat is true only for a viewer who is the guest; the owner never is.
     */
    private void updateGuestView(GuestLiveUser audienceUser) {
        if (audienceUser != null) {
            long selfUid = UserManager.getInstance().getUser().getUid();
            boolean isSelfSeat = !isOwnLive() && selfUid == audienceUser.getUid();
            guestView.bindUser(isOwnLive(), isSelfSeat, audienceUser.video(), audienceUser);
        }
    }

    /**
     * Guest link needs camera and microphone; without them the request uses code 100 and
     * onRequestPermissionsResult calls back here.
     */
    private void requestGuestLink() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        if (PermissionUtil.arePermissionsGranted(activity, permissions)) {
            // In rooms the button state picks the step: LINK asks to join, LINKING opens the join
            // list, LINKED stands up. A live opens the guest live dialog.
            if (roomMode) {
                if (mGuestLiveIv.getState() == GuestLinkView.State.LINK) {
                    EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.JOIN, 0L));
                } else if (mGuestLiveIv.getState() == GuestLinkView.State.LINKING) {
                    showJoinList();
                } else if (mGuestLiveIv.getState() == GuestLinkView.State.LINKED) {
                    EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.LIVE_FRAGMENT_STANDUP, 0L));
                }
            } else {
                showGuestLiveDialog();
            }
        } else {
            PermissionUtil.requestPermissions(this, permissions, 100);
        }
    }

    /**
     * Adds one seat to the gift receiver list: any occupied seat, with seat 0 preselected for
     * viewers; an empty seat 0 is listed as the anchor, preselected, only for viewers. Other empty
     * seats are skipped.
     */
    private void addGiftSeat(List list, SeatDto seat) {
        if (seat != null) {
            if (seat.getUser() != null) {
                GiftSeatDto giftSeat = new GiftSeatDto(seat.getUser().getUid(), seat.getUser().getAvatar(),
                        seat.getUser().getName(), seat.getSeat().getIndex());
                // the host seat is preselected for viewers
                if (seat.getSeat().getIndex() == 0 && !isOwnLive() && !isSelfAnchor()) {
                    giftSeat.setSelected(true);
                }
                list.add(giftSeat);
                return;
            }
            if (seat.getSeat().getIndex() == 0 && !isOwnLive() && !isSelfAnchor()) {
                GiftSeatDto giftSeat = new GiftSeatDto(getCurrentUid(), getCoverUrl(), getHostName(), 0);
                list.add(giftSeat);
                giftSeat.setSelected(true);
            }
        }
    }

    /**
     * Offers quick resend of the last clicked gift to the receivers picked in the gift dialog.
     */
    private void showQuicklySend(long[] uids) {
        if (gift != null) {
            EventBus.getDefault().post(new ShowQuicklySendEvent(uids, gift));
        }
    }

    private void resumeIfPending() {
        if (autoInvitePending) {
            showAutoInviteSeatDialog();
        }
    }


    private void onPriceResponse(BaseResponse response) {
        onLiveOnResponse(LiveTransformEvent.Type.PRICE, response);
    }

    /**
     * Records the watch history type for the current anchor.
     */
    private void pushLiveType() {
        String type;
        if (roomMode) {
            type = audioMode ? "voice" : "room";
        } else {
            type = "live";
        }
        liveViewModel.saveWatchHistory(getCurrentUid(), type);
    }

    /**
     * A good emoticon list replaces the shared emoticons; a failure or null list keeps the old
     * one.
     */
    private void onEmoticonListResponse(BaseResponse response) {
        if (response.isOk()) {
            List<EmoticonsEntity> list = ((EmoticonList) response.getData()).getList();
            if (list != null) {
                emoticonsViewModel.setEmoticons(list);
            }
        }
    }

    /**
     * Handles LIVE_BANNER_CHANGE by adding the banner to the event banner view.
     */
    private void onRichBannerPayload(PayloadWrapper object) {
        RichBanner live = (RichBanner) object.getPayload();
        getBigBannerView().addBanner(live);
    }


    /**
     * A good watch reward state restarts the timer when rewards remain and resets it otherwise.
     */
    private void handleWatchReward(BaseResponse baseResponse, BaseResponse rechargeResponse) {
        if (rechargeResponse.isOk()) {
            WatchRewardEntity rewardConfig = (WatchRewardEntity) rechargeResponse.getData();
            if (rewardConfig != null) {
                if (rewardConfig.isRemaining()) {
                    mTomatoTimeView.setVisibility(View.VISIBLE);
                    mTomatoTimeView.start();
                } else {
                    mTomatoTimeView.reset();
                    mTomatoTimeView.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtil.showShortToast(this.getContext(), rechargeResponse.getMessage());
        }
    }

    private void handleRefreshResponse(BaseResponse response) {
        if (response.isOk()) {
            handler.removeMessages(EVENT_FETCH);
            handler.sendEmptyMessage(EVENT_FETCH);
        } else {
            ToastUtil.showShortToast(this.getContext(), response.getMessage());
        }
    }

    /**
     * Only rooms have a game URL; a live returns false.
     */
    private boolean hasGameUrl() {
        if (roomMode && roomEntry != null) {
            return !TextUtils.isEmpty(roomEntry.getGameUrl());
        }
        return false;
    }

    /**
     * Dismisses every dialog fragment in the child manager.
     */
    private void clearChildFragments() {
        FragmentUtil.dismissDialogFragments(getChildFragmentManager());
    }


    /**
     * On success the views reset before the new data is applied, and the event is posted after, so
     * listeners see the overlay already updated.
     */
    private void onLiveOnResponse(LiveTransformEvent.Type type, BaseResponse<LiveOnData> baseResponse) {
        if (baseResponse.isOk()) {
            showMessageThenDismiss(baseResponse.getMessage(), true);
            resetLiveViews();
            LiveOnData liveOnData = baseResponse.getData();
            applyLiveData(liveOnData);
            EventBus.getDefault().post(new LiveTransformEvent(type, liveOnData));
        } else {
            showMessageThenDismiss(baseResponse.getMessage(), false);
        }
    }

    private boolean isRtlLayout() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns an Integer only because the executor takes a value-returning task.
     */
    private Integer releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
        }
        return 0;
    }

    /**
     * Loads the diamond sound at priority 0; a failure is recorded and the id stays -1.
     */
    private Integer loadDiamondSound() {
        try {
            diamondSoundId = soundPool.load(activity, R.raw.diamonds_shinning, 0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    /**
     * Stops every stream still in the map; called from onStop.
     */
    private void stopAllSounds() {
        Collection<Integer> values = seatIndexMap.values();

        for (Integer value : values) {
            if (value != null) {
                soundPool.stop(value);
            }
        }
    }


    /**
     * Adds the history to an open chat; the history label shows once it has loaded and fades to
     * half opacity after 10 s.
     */
    private void showPubHistory(BaseResponse<List<PayloadWrapper>> response) {
        if (response.isOk()) {
            List<PayloadWrapper> list = response.getData();
            if (list != null && !list.isEmpty() && mPubPv.getPubOpenState()) {
                mPubPv.setHistoryCallback(new PubView.HandleHistoryCallback() {
                    @Override
                    public void onHistoryEmpty() {
                        mPubHistoryTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onHistoryLoaded() {
                        mPubHistoryTv.setVisibility(View.VISIBLE);
                        handler.postDelayed(() -> {
                            mPubHistoryTv.setAlpha(0.5f);
                        }, 10*1000L);
                    }
                });
                mPubPv.addHistory(list);
            } else {
                mPubHistoryTv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Marks the incoming follow tip with the current follow state before adding it.
     */
    private void addFollowPub(PayloadWrapper wrapper) {
        LiveFollow follow = (LiveFollow) wrapper.getPayload();
        follow.setFollowed(followTipShown);
        mPubPv.addPayload(wrapper);
    }

    /**
     * Sends a chat message unless the user is muted in this live; emoticons are limited to one per
     * 3 s, e.g. last at 10000 ms, now 12500 ms is refused, now 13500 ms is sent.
     */
    private void checkAndSendLiveMessage(String msg, int contentType, int bindId) {
        long uid = UserManager.getInstance().getUser().getUid();
        LiveForbidRecordManager manager = new LiveForbidRecordManager();
        boolean forbidden = manager.hadForbidden(uid, getLiveId());
        if (forbidden) {
            ToastUtil.showShortToast(activity, R.string.you_have_been_forbidden);
            return;
        }
        if (contentType == LiveSendBody.MSG_TYPE_EMOTICON) {
            long now = System.currentTimeMillis();
            // A refused emoticon leaves lastEmoticonTime unchanged, so the wait counts from the
            // last one sent.
            if (now - lastEmoticonTime > 3000) {
                lastEmoticonTime = now;
            } else {
                ToastUtil.showShortToast(activity, R.string.send_emoticon_too_fast);
                return;
            }
        }
        sendPubMessage(msg, contentType, bindId);
    }


    /**
     * Stops every effect on screen; with false, as LIVE_STREAMING_COMPLETE passes, the gift video
     * is also told to stop playing.
     */
    private void stopLivePlayback(boolean sendEmptyMediaUri) {
        if (pkStartAnim != null) {
            pkStartAnim.hide();
        }
        mTimes1Siv.stopAnimation();
        mTimes2Siv.stopAnimation();
        mTimes3Siv.stopAnimation();
        if (topFloatScreenView != null) {
            topFloatScreenView.clearNotifications();
        }
        if (mGiftRd != null) {
            mGiftRd.clearRewards();
        }
        if (liveEntryAnim != null) {
            liveEntryAnim.reset();
        }
        if (mLiveVideo != null) {
            mLiveVideo.reset();
            mLiveVideo.setStopPlay(!sendEmptyMediaUri);
        }
    }

    /**
     * Replays a list of notices into the counter; null or empty lists are ignored.
     */
    private void addRedPackNotices(List<RedPackNotice> list) {
        if (list != null && list.size() > 0) {
            for (RedPackNotice notice : list) {
                showRedPackCount(notice);
            }
        }
    }

    /**
     * Only rooms have seats to fly gifts to; the seat list comes from the host.
     */
    private void showGiftAnimation(LiveGift liveGift) {
        if (roomMode) {
            getMultiGiftView();
            refreshSeats();
            List allSeat = new ArrayList<>();
            if (this.activity instanceof LivePushActivity) {
                allSeat = ((LivePushActivity) this.activity).getSeatDtos();
            } else if (this.activity instanceof LivePlayActivity) {
                allSeat = ((LivePlayActivity) this.activity).getSeatList();
            }
            multiGiftView.addMultiGift(getViewLifecycleOwner(), liveGift, allSeat, audioMode);
        }
    }


    /**
     * Priority: a stream reload with IM down shows the warning icon, IM alone no network, the
     * stream alone no video; with both fine the hint is INVISIBLE.
     */
    private void updateNetworkHint() {
        if (!reloadPending && !isImConnected) {
            //当需要重新拉流，且当前im连接失败，公提示网络问题
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(R.string.network_reconnect);
            setReconnectIcon(R.drawable.tint_face_warn);
        } else if (!isImConnected) {
            //当只是im连接失败的情况
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(R.string.network_reconnect);
            setReconnectIcon(R.drawable.tint_face_no_network);
        } else if (!reloadPending) {
            //当只有需要重新拉流才显示重连按钮
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(R.string.network_reconnect);
            setReconnectIcon(R.drawable.tint_face_no_video);
        } else {
            mReconnectTv.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Shown in the parent fragment manager when a room join is rejected.
     */
    private void showJoinRejectDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(getString(R.string.join_reject));
        dialog.setCancelVisible(false);
        dialog.setOkClickListener(v -> {
            dialog.dismissAllowingStateLoss();
        });
        dialog.show(getParentFragmentManager(), "JoinRejectDialog");
    }

    /**
     * LiveHandler message 7: shows the invite prompt when the invite button is visible and marks
     * it as seen.
     */
    private void showInvitePrompt() {
        if (mInviteIv != null && mInviteIv.getVisibility() == View.VISIBLE) {
            if (newFeaturePromptWindow == null) {
                newFeaturePromptWindow = new NewFeaturePromptWindow(requireContext());
            }
            newFeaturePromptWindow.show(mInviteIv);
            if (sharedPreferences != null) {
                CommonSharedPreUtils.setRoomInviteNew(sharedPreferences, false);
            }
        }
    }

    /**
     * Local "send a message" tip; LiveHandler message 2 adds it 15 s after a viewer enters.
     */
    private void sendTextTips() {
        PayloadWrapper wrapper = new PayloadWrapper<>();
        wrapper.setPayloadType(PayloadType.LIVE_SEND_TEXT_TIPS);
        mPubPv.addPayload(wrapper);
    }


    /**
     * Opens a red pack from a chat line. The id is whatever follows the first '=' of the uri, e.g.
     * a uri ending in "=88" gives 88; redPackType must be a RedPackPubType name.
     */
    private void openRedPack(String uri, String redPackType) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        String redPack = uri.substring(uri.indexOf("=") + 1);
        if (TextUtils.isEmpty(redPack)) {
            return;
        }
        long redPackId = Long.valueOf(redPack);


        boolean bNewRedPack = false;
        RedPackPubType redPackPubType = RedPackPubType.valueOf(redPackType);
        // Text send and finish types open the newer red pack page.
        switch (redPackPubType) {
            case TEXT_RED_PACKET_SEND:
            case TEXT_RED_PACKET_FINISH:
                bNewRedPack = true;
                break;
            default:
                break;
        }

        // 该功能不支持 派对
        if (!roomMode) {
            if (redPackCountView != null && redPackCountView.hasRedPack(redPackId)) {
                RedPackNotice redPackNotice = this.redPackCountView.findRedPack(redPackId);
                if (redPackNotice != null) {
                    showRedPackDialog(redPackNotice);
                }
                return;
            }
        }
        RedPackActivity.Companion.start(activity, redPackId, bNewRedPack);
    }


    /**
     * The inviter cancelled: a waiting state returns to IDLE, other states are left.
     */
    private void resetPkWaitState() {
        if (this.pkState == PkData.State.WAIT) {
            this.pkState = PkData.State.IDLE;
        }
    }

    /**
     * Asks for notification permission when the remind manager allows it, the anchor is followed
     * and the activity is alive; the prompt is recorded so the manager can limit it.
     */
    private void checkLiveRemind() {
        NotificationOpenRemindManager notificationRemindManager = new NotificationOpenRemindManager();
        boolean remindEnabled = notificationRemindManager.liveRemindEnabled();
        if (remindEnabled && followTipShown && !AppUtil.isActivityDestroyed(activity)) {
            notificationRemindManager.recordLiveRemind();
            showNotificationRemindDialog();
        }
    }


    private void applyMicState() {
        // The private icon is shown only to the owner, and only while followed is true.
        mPrivateIv.setVisibility(followed && isOwnLive() ? View.VISIBLE : View.GONE);
        updatePkBoardState(false);
        setGuestViewVisible(false);
    }


    /**
     * Event banners go to the big banner and guide banners to the small one; an empty list hides a
     * view that already exists without inflating one.
     */
    private void updateBanners() {
        List<RichBanner> eventBanners = new ArrayList<>();
        if (roomMode) {
            if (roomEntry != null) {
                eventBanners = roomEntry.getEventBanners();
            }
        } else {
            if (liveEntryData != null) {
                eventBanners = liveEntryData.getEventBanners();
            }
        }


        if (eventBanners != null && !eventBanners.isEmpty()) {
            getBigBannerView().setBanners(eventBanners);
        } else {
            if (bigBannerView != null) {
                bigBannerView.setVisibility(View.INVISIBLE);
            }
        }


        List<RichBanner> mBanners = new ArrayList<>();
        if (roomMode) {
            if (roomEntry != null) {
                mBanners = roomEntry.getGuideBanners();
            }
        } else {
            if (liveEntryData != null) {
                mBanners = liveEntryData.getGuideBanners();
            }
        }

        if (mBanners != null && !mBanners.isEmpty()) {
            getSmallBanner().setBanners(mBanners);
        } else {
            if (smallBannerView != null) {
                smallBannerView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Opens the gift dialog for the current anchor; the chat's send-gift tip is wired to it.
     */
    private void shareRoom(View v) {
        showGiftDialog(getCurrentUid(), getCurrentAvatar(), getHostName(), null, 0);
    }

    /**
     * A failed lookup or missing relation is shown as followed, so the board offers no follow
     * button.
     */
    private void updateOpponentRelation(BaseResponse response) {
        Relation relation = null;
        if (response.isOk()) {
            UserInfo userInfo = (UserInfo) response.getData();
            relation = userInfo.getRelation();
        }
        boolean follow = relation == null || relation.follow();
        pkBoardView.setOpponentRelation(follow);
    }

    /**
     * The private icon opens the data dialog for a secret live and the change dialog for a public
     * one.
     */
    private void handleSecretState() {
        if (liveEntryData.getLiveFull().getLive().secretOn()) {
            showSecretLiveDataDialog();
        } else {
            showSecretLiveChangeDialog();
        }
    }

    /**
     * 显示隐藏麦克风
     */

    private void toggleMic() {
        // Turning on is refused with a toast for the owner of a six-person room. When on is false
        // the selection is always true, so the last check always holds.
        boolean on = !mMicIv.isSelected();
        //（六人房）下麦状态麦克风开启无响应
        if (!on && isOwnLive() && isSixRoom && mMicIv.isSelected()) {
            ToastUtil.showToast(getString(R.string.six_room_operate_audio_tips));
            return;
        }
        mMicIv.setSelected(on);
        EventBus.getDefault().post(new SeatOperationEvent(on ? SeatOperationEvent.Operate.MicOff : SeatOperationEvent.Operate.MicOn, 0L));
    }




    /**
     * Leaves the PK layout once a PK has started: guest link returns, the private icon and board
     * states reset, and the barrage goes back to its normal slots.
     */
    private void endPk() {
        if (pkStarted) {
            pkStarted = false;
            isReverseLayout = false;
            pkState = PkData.State.IDLE;
            mGuestLiveIv.setVisibility(View.VISIBLE);
            applyMicState();
            updateGiftRewardLayout();
        }
    }

    /**
     * Reads the anchor and room flag written by newInstance; the host activity is taken here too.
     */
    private void readArguments() {
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            anchor = args.getParcelable("anchor");
            roomMode = args.getBoolean("room", false);
        }
    }

    /**
     * Offers quick resend and moves the barrage back once the gift dialog closes.
     */
    private void onGiftDialogDismiss(GiftDialog dialog, DialogInterface dialogInterface) {
        showQuicklySend(dialog.getSelectedUids());
        setGiftTranslationY(0);
    }

    private void onPriceInPeriod(BaseResponse data) {
        onLiveOnResponse(LiveTransformEvent.Type.PRICE_IN_PERIOD, data);
    }

    /**
     * "PK again" button on the board.
     */
    private void onRefreshClick(View v) {
        loadLiveStatus();
    }

    // Despite the name, the load animation is replayed (start), not cancelled.
    public void stopLoadAnimation() {
        if (loadAnimatorManager != null) loadAnimatorManager.start();
    }



    /**
     * Arguments are read back by readArguments under the same two keys.
     */
    public static LiveFragment newInstance(Anchor anchor, boolean roomMode) {
        Bundle args = new Bundle();
        args.putParcelable("anchor", anchor);
        args.putBoolean("room", roomMode);
        LiveFragment liveFragment = new LiveFragment();
        liveFragment.setArguments(args);
        return liveFragment;
    }

    /**
     * Shows or hides the guest's connection state and sets reloadPending from the RTC state: 1 and
     * 2 show it, 3 sets reloadPending and hides it after 1 s, 4 and 5 clear reloadPending. Other
     * values change nothing, and the hint refreshes every time.
     */
    private void handleRtcState(RtcState rtcState) {
        switch (rtcState.getState()) {
            case 1:
            case 2:
                if (connectionVisible) {
                    guestView.setConnectionStateVisible(true);
                }
                break;
            case 3:
                reloadPending = true;
                if (connectionVisible) {
                    guestView.setConnectionStateVisible(true);
                    handler.postDelayed(() -> hideGuestConnectionState(), 1000);
                }
                break;
            case 4:
            case 5:
                reloadPending = false;
                if (connectionVisible) {
                    guestView.setConnectionStateVisible(true);
                }
                break;
        }
        if (BuildTypeUtil.isTestBuild()) {
            updateNetworkState(rtcState.getState(), rtcState.getReason());
        } else {
            updateNetworkHint();
        }
    }


    /**
     * Local tip that the public screen opened or closed.
     */
    private void sendOffScreenTips(boolean isOn) {
        RoomPub pub = new RoomPub();
        pub.setOnoff(isOn);
        pub.setText(getString(isOn ? R.string.pub_open_tip : R.string.pub_close_tip));
        pub.setTextI18n("");
        PayloadWrapper<RoomPub> wrapper = new PayloadWrapper<>();
        wrapper.setPayloadType(PayloadType.ROOM_OFF_SCREEN_TIPS);
        wrapper.setTime(System.currentTimeMillis());
        wrapper.setPayload(pub);
        mPubPv.addPayload(wrapper);
    }


    private void showJoinList() {
        long roomId = getRoomId();
        JoinListDialog dialog = JoinListDialog.Companion.newInstance(roomId);
        dialog.show(getChildFragmentManager(), "JoinListDialog");
    }



    /**
     * Puts the icon at the start of the hint with 10 px padding.
     */
    private void setReconnectIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        mReconnectTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mReconnectTv.setCompoundDrawablePadding(10);
    }

    private void showRoomBg() {
        RoomBgDialog dialog = RoomBgDialog.Companion.newInstance(0, 0, roomMode, audioMode);
        dialog.show(getChildFragmentManager(), "RoomBgDialog");
    }

    /**
     * Follows the PK opponent from the board's button.
     */
    private void observeRelation(long uid) {
        relationViewModel.follow(true, uid).observe(this, (response) -> applyOpponentRelation(response));
    }

    /**
     * Music needs storage; without it the request uses code 300 and onRequestPermissionsResult
     * opens the dialog.
     */
    private void checkPermissionAndShowMusic() {
        if (PermissionUtil.hasStoragePermission(activity)) {
            showMusicDialog();
        } else {
            PermissionUtil.requestStoragePermission(LiveFragment.this, 300);
        }
    }



    private void showRankDialog() {
        RankDialog.newInstance(getCurrentUid(), false)
                .show(getChildFragmentManager(), "rankDialog");
    }

    /**
     * Share dialog for the room invite: friends, copied link or the system share sheet; each
     * choice reports the share task.
     */
    private void showLiveShareDialog() {

        LiveShareDialog dialog = LiveShareDialog.newInstance(new LiveShareDialog.Callback() {
            @Override
            public void onFriendShare() {
                Long uid = getCurrentUid();

                if (null == uid) {
                    return;
                }
                getHostActivity(LiveFragment.this).startActivity(LiveFriendsShareActivity.createIntent(getHostActivity(LiveFragment.this),
                        uid, getInviteRoomType()));
                forwardShareTask(LiveFragment.this);
            }

            @Override
            public void onLinkShare() {
                ClipboardUtil.copyText(getHostActivity(LiveFragment.this), "link", buildInviteText());
                ToastUtil.showShortToast(getHostActivity(LiveFragment.this), R.string.copy_to_clipboard_share);
                forwardShareTask(LiveFragment.this);
                Analytics.getInstance().logEvent("share_copy_link_click");
            }

            @Override
            public void onSystemShare() {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, buildInviteText());
                shareIntent.setType("text/plain");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getHostActivity(LiveFragment.this).startActivity(Intent.createChooser(shareIntent, "TTLive Share"));
                Analytics.getInstance().logEvent("share_system_click");
                forwardShareTask(LiveFragment.this);
            }
        });

        dialog.show(getChildFragmentManager(), "LiveShareDialog");

        Analytics.getInstance().logEvent("share_entrance_click");
    }


    private void showNoticeDialog(String content, boolean canEdit) {
        NoticeDialog dialog = NoticeDialog.Companion.newInstance(getRoomId(), content, canEdit);
        dialog.show(getChildFragmentManager(), "NoticeDialog");
    }

    /**
     * Claims the tomato reward; handleRewardResponse gets the dialog, null when claimed from the
     * timer.
     */
    private void observeGiftReward(TomatoRewardDialog dialog) {
        giftViewModel.openWatchReward().observe(this,
                (BaseResponse data) -> handleRewardResponse(dialog, data));
    }


    /**
     * Barrage adapter: createView fills a new combo, updateView refreshes a repeated combo in
     * place, and bindView plays the slide-in and combo effect for a placed item.
     */
    private RewardLayout.GiftAdapter<GiftCombo> createGiftBarrageAdapter() {
        return new RewardLayout.GiftAdapter<GiftCombo>() {
            // This method returns a layout to display for the given giftBarrage data
            @Override
            public View createView(View rewardView, GiftCombo giftBarrage) {
                FrameLayout flBody = (FrameLayout) rewardView.findViewById(R.id.gift_barrage_fl_body);
                AppCompatImageView ivBg = (AppCompatImageView) rewardView.findViewById(R.id.gift_barrage_iv_bg);
                AppCompatTextView tvUsername = (AppCompatTextView) rewardView.findViewById(R.id.gift_barrage_tv_username);
                AvatarView avAvatar = (AvatarView) rewardView.findViewById(R.id.gift_barrage_av_avatar);
                AppCompatImageView ivGift = (AppCompatImageView) rewardView.findViewById(R.id.gift_barrage_iv_gift);
                AppCompatImageView ivTag = (AppCompatImageView) rewardView.findViewById(R.id.gift_iv_tag);
                RiseNumberTextView tvCount = (RiseNumberTextView) rewardView.findViewById(R.id.gift_barrage_tv_count);
                RiseNumberTextView tvGift = (RiseNumberTextView) rewardView.findViewById(R.id.gift_barrage_tv_send);
                MultiAvatarView avatarView = (MultiAvatarView) rewardView.findViewById(R.id.gift_barrage_mav_avatar);

                flBody.setOnClickListener(v -> onGiftClick(giftBarrage, v));
                // Highlight 1 gets the VIP background, 2 the SVIP background, anything else the
                // plain one.
                if (giftBarrage.getHighlight() == 1) {
                    ivBg.setImageResource(R.drawable.bg_gift_barrage_vip);
                } else if (giftBarrage.getHighlight() == 2) {
                    ivBg.setImageResource(R.drawable.bg_gift_barrage_svip);
                } else {
                    ivBg.setImageResource(R.drawable.bg_gift_barrage);
                }


                tvUsername.setSelected(true);
                tvUsername.setText(giftBarrage.getUserName());
                tvCount.setText(String.valueOf(giftBarrage.getTheSendGiftSize()));

                avAvatar.setPendantAndAvatar(giftBarrage.getHeadwear(), giftBarrage.getAvatar());

                new ImageLoader.Builder(getHostActivity(LiveFragment.this)).build().loadUrl(giftBarrage.getGiftImg(), ivGift);

                if (TextUtils.isEmpty(giftBarrage.getTagUrl())) {
                    ivTag.setVisibility(View.INVISIBLE);
                } else {
                    ivTag.setVisibility(View.VISIBLE);
                    new ImageLoader.Builder(getHostActivity(LiveFragment.this)).build().loadUrl(giftBarrage.getTagUrl(), ivTag);
                }


                List<String> guests = giftBarrage.getGuests();

                // Gifts with guests show their avatars and the short send text.
                if (guests != null && !guests.isEmpty()) {
                    tvGift.setText(R.string.send);
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setAvatars(guests);
                } else {
                    tvGift.setText(R.string.send_gift);
                    avatarView.setVisibility(View.GONE);
                }

                return rewardView;
            }

            private void onGiftClick(GiftCombo gift, View v) {
                showProfileDialog(roomMode ? getRoomId() : getLiveId(), gift.getTheUserId());
            }


            // This method get a previous view and use it using update the view on
            // subsequent gift with the same sender and gift id
            // avoid repeatedly inflating or finding subviews
            @Override
            public View updateView(View rewardView, GiftCombo oldGift, GiftCombo newGift, int position) {
                RiseNumberTextView watts = (RiseNumberTextView) rewardView.findViewById(R.id.gift_barrage_tv_count);
                RiseNumberTextView tvSend = (RiseNumberTextView) rewardView.findViewById(R.id.gift_barrage_tv_send);
                MultiAvatarView avatarView = (MultiAvatarView) rewardView.findViewById(R.id.gift_barrage_mav_avatar);

                // A repeated combo replays the effect without the forced flag.
                showGiftCombo(position, newGift, true);

                long w1 = oldGift.getTheSendGiftSize();
                long w2 = newGift.getTheSendGiftSize();

                // A jump of more than one rolls the number, e.g. 5 to 9 rolls and 5 to 6 is set
                // directly.
                if (w2 - w1 > 1) {
                    watts.startRising(w1, w2);
                } else {
                    watts.setValueDirectly(w2);
                }
                // The kept combo takes the new size so the next update compares against it.
                oldGift.setTheSendGiftSize(w2);

                bindGiftCount(LiveFragment.this, position, watts);
                return rewardView;
            }

            @Override
            public AnimationSet createAnimation() {
                return AnimUtils.createGiftOutAnimation(getHostActivity(LiveFragment.this));
            }

            @Override
            public void bindView(View view, GiftCombo combo, int position) {
                RiseNumberTextView tvCount = view.findViewById(R.id.gift_barrage_tv_count);
                showGiftCombo(position, combo, false);
                accessAnimateEntryView(LiveFragment.this, position, view, tvCount);
            }
        };
    }

    /**
     * Owner: the live from entry data; viewer: the anchor's live; otherwise a room's live id, else
     * 0.
     */
    private long getLiveId() {

        Live live = null;

        if (isOwnLive()) {
            if (liveEntryData != null) {
                live = liveEntryData.getLiveFull().getLive();
            }
        } else {
            live = anchor.getLive();
        }

        if (null != live) {
            return live.getLiveId();
        }

        if (roomMode && null != roomEntry) {
            return roomEntry.getRoomFull().getRoom().getLiveId();
        }

        return 0;
    }

    /**
     * A successful follow of the opponent marks them as followed on the board.
     */
    private void applyOpponentRelation(BaseResponse response) {
        if (response.isOk()) {
            pkBoardView.setOpponentRelation(true);
        }
    }

    /**
     * Shows the interruption once the park is visible, hides and releases it, and blocks park
     * payloads until a normal update arrives.
     */
    private void showAnimalParkTips(String rewardCoin){
        animalParkDismissed = true;
        if (mAnimalParkContainer.getVisibility() == View.VISIBLE){
            AnimalParkTipsDialog.Companion.newInstance(rewardCoin, 1).showDialog(getChildFragmentManager());
            mAnimalParkContainer.setVisibility(View.GONE);
            animalParkFragment.releaseResources();
        }
        EventBus.getDefault().post(new AnimalParkCloseEvent(1));
    }

    private void setupAudienceList() {
        mAudienceRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mAudienceRv.setAdapter(audienceAdapter);
    }

    /**
     * Inflates the board once and wires follow, contributor, user, opponent name and again
     * buttons.
     */
    private void initPkBoard() {
        if (pkBoardView == null) {
            pkBoardView = (PkBoardView) ((ViewStub) getView().findViewById(R.id.viewstub_pkboard)).inflate();
            pkBoardView.setOnFollowClickListener((userId) -> observeRelation(userId));
            pkBoardView.setOnContributerClickListener((userId) -> onContributorClick(userId));
            pkBoardView.setOnPkUserClickListener((userId) -> onPkUserClick(userId));
            pkBoardView.setOnOpponentNameClickListener((userId) -> onOpponentNameClick(userId));
            pkBoardView.setOnPkAgainClickListener((btn) -> onRefreshClick(btn));
        }

    }

    /**
     * Adds the park fragment to its container once; commitAllowingStateLoss lets this run after
     * state is saved.
     */
    private void attachAnimalPark(){

        if (animalParkFragment == null){
            animalParkFragment = AnimalParkFragment.Companion.newInstance();
        }
        FragmentManager manager = getChildFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments.contains(animalParkFragment)||animalParkFragment.isAdded()){
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_crazy_zoo_container, animalParkFragment);
        transaction.commitAllowingStateLoss();

    }

    private void showSecretLiveDataDialog() {
        SecretLiveDataDialog dialog = SecretLiveDataDialog.newInstance(getLiveId());
        dialog.show(getChildFragmentManager(), "SecretLiveDataDialog");
    }


    /**
     * The owner's own name, empty without a user; a viewer gets the anchor's name.
     */
    private String getHostName(){
        User user = null;
        String userName;
        if (isOwnLive()) {
            user = UserManager.getInstance().getUser();
            if (user != null) {
                userName = user.getName();
            } else {
                userName = "";
            }
        } else {
            userName = anchor.getUserBase().getName();
        }
        return userName;
    }

    private void updatePkBoardState(boolean pkBoardShown) {
        if (pkBoardView != null) {
            pkBoardView.setPkBoardShown(pkBoardShown);
        }
    }

    private void updateRoomHeader() {
        if (roomMode && null != roomEntry) {
            mUsernameTv.setText(roomEntry.getRoomFull().getRoom().getTitle());
            String cover = roomEntry.getRoomFull().getRoom().getCover();
            mAvatarAv.setImage(cover);
        }
    }

    private MultiGiftView getMultiGiftView() {
        if (multiGiftView == null) {
            multiGiftView = (MultiGiftView) ((ViewStub) getView().findViewById(R.id.viewstub_multi_gift)).inflate();
        }
        return multiGiftView;
    }

    private void setOnlineAudienceCount(int onlineAudienceCount) {
        this.onlineAudienceCount = onlineAudienceCount;
    }

    private void onBigBannerClick(RichBanner banner, int position) {
        PageRouter.navigateFragment(this, banner.getDeeplink(), roomMode ? "room" : "live");
    }

    /**
     * Asks for another PK round behind a loading view.
     */
    private void loadLiveStatus() {

        showLoading();

        pkViewModel.inviteAgain(getLiveId())
                .observe(this, (BaseResponse data) -> handlePkResponse(data));

    }


    /**
     * Needs a set anchor; true when the anchor is the logged-in user.
     */
    private boolean isSelfAnchor() {
        User user = UserManager.getInstance().getUser();
        return user != null && anchor.getUserBase().getUid() == user.getUid();
    }

    /**
     * A newer invitation replaces any shown one.
     */
    private void showPkInvitation(PkInvitation pkInvitation) {
        if (pkInvitedDialog != null && pkInvitedDialog.isAdded()) {
            pkInvitedDialog.dismissAllowingStateLoss();
        }

        pkInvitedDialog = PkInvitedDialog.newInstance(getLiveId(), pkInvitation);
        pkInvitedDialog.show(getChildFragmentManager(), "pKInvitedDialog");
    }

    private void showGuestLiveDialog() {
        GuestLiveDialog dialog = GuestLiveDialog.newInstance(isOwnLive());
        dialog.setLiveId(getLiveId());
        dialog.show(getChildFragmentManager(), "guestLiveDialog");
    }

    private void showMusicDialog() {
        MusicDialog dialog = MusicDialog.Companion.newInstance();
        dialog.show(getChildFragmentManager(), "MusicDialog");
    }

    /**
     * Fetches the tomato info, resets the wishlist and shows or hides it; during a Ludo game a
     * visible list is only recorded for restore and kept hidden.
     */
    private void updateWishlistState(boolean isAutoSend, boolean visible) {
        liveViewModel.fetchTomatoInfo()
                .observe(this, (BaseResponse response) -> handleTomatoRewardInfo(isAutoSend, response));

        handler.removeMessages(WHAT_SHOW_WISHLISH);
        mWishlistView.reset();


        if (visible) {
            mWishlistView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(WHAT_SHOW_WISHLISH);
            if (viewStateManager!= null){
                viewStateManager.setSavedVisibility(mWishlistView, View.VISIBLE);
                mWishlistView.setVisibility(View.GONE);
            }
        } else {
            mWishlistView.setVisibility(View.GONE);
        }

        postUpdateWishlistLayout();

        // Viewers see the wishlist for 10 s before LiveHandler hides it.
        if (!isOwnLive()) {
            handler.removeMessages(WHAT_HIDE_WISHLISH);
            handler.sendEmptyMessageDelayed(WHAT_HIDE_WISHLISH, 10000);
        }

    }

    static void bindGiftCount(LiveFragment fragment, int position, AppCompatTextView countView) {
        fragment.playNumAnim(position, countView);
    }

    static void toggleRoomGameWeb(LiveFragment fragment, boolean show) {
        fragment.showRoomGameWeb(show);
    }

    /**
     * Inflates the lucky gift banner once; during a Ludo game it is saved for restore and its top
     * margin is set to 0.
     */
    private LuckyGiftFloatScreenView getLuckyGiftView() {
        if (luckyGiftFloatView == null) {
            luckyGiftFloatView = (LuckyGiftFloatScreenView) ((ViewStub) getView().findViewById(R.id.viewstub_lucky_gift)).inflate();
            luckyGiftFloatView.setOnViewClickListener(url -> LiveFragment.this.openPageIfAllowed(url));
            if (viewStateManager != null) {
                viewStateManager.saveStates(luckyGiftFloatView);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) luckyGiftFloatView.getLayoutParams();
                layoutParams.topMargin = 0;
                luckyGiftFloatView.setLayoutParams(layoutParams);
            }
        }

        return luckyGiftFloatView;
    }

    /**
     * Handles LIVE_USER_GIFT_LUCK by queueing the lucky gift banner.
     */
    private void onLuckGiftPayload(PayloadWrapper payloadWrapper) {
        LiveLuckGift luckGift = (LiveLuckGift) payloadWrapper.getPayload();
        getLuckyGiftView().enqueueGift(luckGift);
    }

    private void showNoticeForUser(String content, boolean isMute) {
        //MINE
        long meUserId = UserManager.getInstance().getUser().getUid();
        //WHO PUBLISH
        long publishUserId = getRoomId();
        // When the user's uid equals the room id, the saved notice opens with isMute as the edit
        // flag; anyone else sees the given text read-only.
        if (meUserId == publishUserId) {
            String realContent = roomViewModel.getNotice(meUserId);
            showNoticeDialog(realContent, isMute);
        } else {
            showNoticeDialog(content, false);
        }

    }

    /**
     * Handles LIVE_PK_INVITED: ignored during a guest link, skipped once when skipNextPkInvitation
     * is set, and shown only from IDLE, moving to WAIT.
     */
    private void onPkInvitationPayload(PayloadWrapper payloadWrapper) {
        if (!connectionVisible) {
            if (skipNextPkInvitation) {
                skipNextPkInvitation = false;
                return;
            }
            if (pkState == PkData.State.IDLE) {
                pkState = PkData.State.WAIT;
                showPkInvitation((PkInvitation) payloadWrapper.getPayload());
            }
        }
    }


    /**
     * A null anchor counts as the user's own live; with an anchor and no logged-in user it is
     * false.
     */
    private boolean
    isOwnLive() {
        return anchor == null || (UserManager.getInstance().getUser() != null
                && anchor.getUserBase().getUid() == UserManager.getInstance().getUser().getUid());
    }


    /**
     * 初始化SoundPool
     */
    private void initSoundPool() {
        // One stream with media and music attributes; the sound loads off the main thread.
        seatIndexMap = new HashMap<>();
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(audioAttributes).build();
        CoroutineTaskExecutor.executeInProcess(this::loadDiamondSound);
    }


    /**
     * Sets guestAccepted from the accept event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onAcceptGuestLiveEvent(AcceptGuestLiveEvent event) {
        guestAccepted = true;
    }

    /**
     * Handles app-wide action messages; unlike live and room messages these are not filtered by
     * anchor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onActionMessageEvent(ActionMessageEvent event) {
        PayloadWrapper wrapper = event.getPayload();
        if (wrapper == null) {
            return;
        }
        switch (wrapper.getPayloadType()) {
            case RED_PACKET_NOTICE:
                showRedPackCount((RedPackNotice) wrapper.getPayload());
                break;
            case RED_PACKET_SYS_TEXT:
                mPubPv.addPayload(wrapper);
                break;
            case SCENE_GIFT_NOTICE: {
                GiftOutfitNotice payload = (GiftOutfitNotice) wrapper.getPayload();
                ChatUser user = payload.getUser();
                if (user != null) {
                    // The outfit dialog needs a sender; dismissing it wears the outfit.
                    ReceiveGiftOutfitDialog dialog = ReceiveGiftOutfitDialog.newInstance(user.getAvatar(),
                            user.getName(), payload);
                    dialog.setOnDismissListener(() -> onGiftOutfitNotice(payload));
                    dialog.show(getChildFragmentManager(), ReceiveGiftOutfitDialog.class.getSimpleName());
                }
                break;
            }
            case INVITE_CONFIRMED:
                ToastUtil.showShortToast(String.format(getString(R.string.accepted_invite_s), (String) wrapper.getPayload()));
                break;
            case INVITE_SHARE_CONFIRMED:
                ToastUtil.showShortToast(String.format(getString(R.string.share_invite_success_s), wrapper.getPayload()));
                break;
            case INVITE_SHARE_REFRESH_NOTICE:
                ToastUtil.showShortToast(String.format(getString(R.string.share_invite_cancel_s), wrapper.getPayload()));
                break;
        }
    }

    /**
     * An interrupt from elsewhere ends the park here too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimalParkInterrupt(BaseAnimalParkEntity baseAnimalParkEntity) {
        if (baseAnimalParkEntity.status == BaseAnimalParkEntity.Status.INTERRUPT) {
            showAnimalParkTips(baseAnimalParkEntity.interruptDesc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onBeautyFilterEvent(BeautyFilterEvent event) {
        beautyFilterEnabled = event.getReset();
    }

    /**
     * Going back to a single view clears the guest and hides the guest and PK views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onChangeToSingleViewEvent(ChangeToSingleViewEvent event) {
        guestLiveUser = null;
        applyMicState();
    }

    /**
     * Click handler for the bound buttons; fast repeated clicks are dropped by AntiShakeUtil.
     */
    @OnClick({R.id.live_iv_follow, R.id.live_tv_audience, R.id.live_tv_income, R.id.live_tv_rank_hour, R.id.pub_tv_history, R.id.iv_ludo, R.id.live_iv_more, R.id.live_iv_gift, R.id.live_iv_game, R.id.ll_game_entrance, R.id.live_iv_invite, R.id.live_iv_pk, R.id.live_iv_mic, R.id.live_tomato_time, R.id.live_wishlist_view, R.id.live_iv_seat_manage, R.id.live_iv_guestlive, R.id.live_iv_private, R.id.live_tv_stats, R.id.fl_crazy_zoo_container, R.id.live_ll_user, R.id.live_ll_tomato_rank, R.id.iv_input})
    void onClick(View v) {
        if (AntiShakeUtil.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_ludo:
                if (sharedPreferences == null) {
                    sharedPreferences = CommonSharedPreUtils.getCommonPreferences();
                }
                // Tapping the Ludo icon marks it as seen before the config opens.
                CommonSharedPreUtils.setLudoNew(sharedPreferences, false);
                showLudoChessConfigDialog();
                break;
            case R.id.live_iv_follow:
                observeRelationState();
                break;
            case R.id.live_tv_stats:
                showLiveStats();
                break;
            case R.id.live_iv_gift:
                showGiftDialog(getCurrentUid(), getCurrentAvatar(), getHostName(), null, 0);
                break;
            case R.id.live_iv_invite:
                showInviteAudience();
                break;
            case R.id.live_ll_user:
                showProfileDialog(roomMode ? getRoomId() : getLiveId(), getCurrentUid());
                break;
            case R.id.live_iv_mic:
                toggleMic();
                break;
            case R.id.live_iv_seat_manage:
                showAudienceDialog(1);
                break;
            case R.id.live_iv_guestlive:
                requestGuestLink();
                break;
            case R.id.live_iv_more:
                showMoreDialog();
                break;
            case R.id.live_iv_private:
                handleSecretState();
                break;
            case R.id.live_iv_pk:
                refreshPkState();
                break;
            case R.id.live_iv_game:
                handleBannerClick();
                break;
            case R.id.pub_tv_history:
                mPubHistoryTv.setVisibility(View.GONE);
                mPubPv.scrollToTop();
                break;
            case R.id.live_ll_tomato_rank:
                PageRouter.navigateFragmentDefault(
                        LiveFragment.this,
                        "ttlive://fullview?url=" + BaseUrlManager.getH5BaseUrl() + "/activity/watch_living/half.html&rankType=tomato"
                );
                break;
            case R.id.live_wishlist_view:
                onWishlistClick();
                break;
            case R.id.live_tv_income:
                showRankDialog();
                break;
            case R.id.live_tv_audience:
                showAudienceDialog(0);
                break;
            case R.id.live_tv_rank_hour:
                PageRouter.navigateFragmentDefault(LiveFragment.this,
                        "ttlive://fullview?url=" + BaseUrlManager.getH5BaseUrl() + "/activity/watch_living/half.html&rankType=hot");
                break;
            // The game entrance works only with a game URL and opens the game in landscape.
            case R.id.ll_game_entrance:
                if (!hasGameUrl()) {
                    return;
                }
                showRoomGameWeb(true);
                break;
            case R.id.fl_crazy_zoo_container:
                // The owner cannot join the animal park in their own live.
                if (isOwnLive()) {
                    ToastUtil.showShortToast(getString(R.string.cannot_game_in_the_live));
                    return;
                } else {
                    showAnimalParkDialog();
                }
                break;
            case R.id.iv_input:
                showInputDialog(false);
                break;
            case R.id.live_tomato_time:
                onTomatoTimeClick();
                break;
            default:
                break;
        }
    }

    /**
     * Remembers the gift chosen in the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onClickGift(ClickGiftEvent event) {
        gift = event.getGift();
    }

    /**
     * The finished combo clears the loop id of the remembered gift.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onComboFinishedEvent(ComboFinishedEvent giftEvent) {
        if (gift != null) {
            gift.setLoopId(null);
        }
    }

    /**
     * EventBus is unregistered first so no event reaches the views released below; pending handler
     * work goes, the barrage is released and cleared from its parent, and the bindings are undone
     * last.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loadAnimatorManager != null) {
            loadAnimatorManager.cancelAnimation();
        }
        if (liveEntryAnim != null) {
            liveEntryAnim.release();
        }
        if (mGiftRd != null) {
            mGiftRd.release();
            ((ViewGroup) mGiftRd.getParent()).removeAllViews();
            mGiftRd = null;
        }
        if (mPubPv != null) {
            mPubPv.release();
        }
        releaseSounds();
        if (bigBannerView != null) {
            bigBannerView.release();
            bigBannerView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (animalParkFragment != null) {
            animalParkFragment.releaseResources();
        }
        if (newFeaturePromptWindow != null && newFeaturePromptWindow.isShowing()) {
            newFeaturePromptWindow.dismiss();
        }
        if (loadAnimatorManager != null) {
            loadAnimatorManager.setListener(null);
        }
        super.onDestroyView();
    }

    /**
     * A follow change of the current anchor updates the button and tips and may ask for
     * notifications; one for the PK opponent updates the board.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFollowEvent(FollowEvent followEvent) {
        if (getCurrentUid().longValue() == followEvent.getUserId()) {
            if (followEvent.getFollowed()) {
                followTipShown = true;
                if (mFollowIv.isPlaying()) {
                    mFollowIv.pause();
                }
                mFollowIv.setVisibility(View.GONE);
                mPubPv.refreshFollowTips();
            } else {
                followTipShown = false;
                mFollowIv.setVisibility(View.VISIBLE);
                if (!mFollowIv.isPlaying()) {
                    mFollowIv.play();
                }
                mPubPv.refreshFollowTips();
            }
            checkLiveRemind();
        } else if (pkBoardView != null && pkBoardView.getOpponentUid() == followEvent.getUserId()) {
            pkBoardView.setOpponentRelation(followEvent.getFollowed());
        }
    }

    /**
     * Join request sent or withdrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGuestLiveJoinEvent(GuestLiveJoinEvent event) {
        if (event.getJoined()) {
            mGuestLiveIv.setState(GuestLinkView.State.LINKING);
        } else {
            mGuestLiveIv.setState(GuestLinkView.State.LINK);
        }
    }

    /**
     * Hanging up ends the guest view and resets the link button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onHangupEvent(HangupEvent hangupEvent) {
        if (connectionVisible) {
            connectionVisible = false;
            applyMicState();
            updateGuestLinkState();
        }
    }

    /**
     * Dispatches live IM messages for the current anchor by type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        PayloadWrapper e = event.getPayload();
        if (e == null) {
            return;
        }
        if (!isSelfAnchorPayload(e)) {
            return;
        }
        switch (e.getPayloadType()) {
            case LIVE_FOLLOW_TIPS:
                addFollowPub(e);
                break;
            case LIVE_USER_ACTION:
                handleLiveEntry(e);
                break;
            // Stream end clears every queued handler step, including the 5 s wishlist loop and
            // tips, stops effects and closes child dialogs.
            case LIVE_STREAMING_COMPLETE:
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                resetPubTranslation();
                stopLivePlayback(false);
                if (animalParkFragment != null) {
                    animalParkFragment.release();
                }
                clearChildFragments();
                break;
            case LIVE_SYS_TEXT:
            case LIVE_SYS_TEXT_FORCE:
            case LIVE_SYS_TEXT_SUPPORT_JUMP:
            case LIVE_USER_CHAT:
            case LIVE_USER_CHAT_STICKER:
            case LIVE_USER_OTHER:
            case LIVE_SYS_FACE_TEXT:
                mPubPv.addPayload(e);
                break;
            case LIVE_USER_GIFT:
                handleLiveGift(e);
                break;
            case LIVE_USER_GIFT_LUCK:
                onLuckGiftPayload(e);
                break;
            case LIVE_HUODONG_WORLD:
            case LIVE_HUODONG_WORLD_V2:
                onLiveNotification(e);
                break;
            case LIVE_DIAMOND_CHANGE:
                onLiveStatisticsPayload(e);
                break;
            case LIVE_AUDIENCE_CHANGE:
                onAudiencePayload(e);
                break;
            case LIVE_PK_INVITED:
                onPkInvitationPayload(e);
                break;
            case LIVE_PK_INVITE_CANCEL:
                resetPkWaitState();
                break;
            case LIVE_PK_BEGIN:
            case LIVE_PK_BOARD:
                onPkBoardPayload(e);
                break;
            case LIVE_PK_AGAIN:
                handlePkBoard(e);
                break;
            case LIVE_PK_AGAIN_INVITE:
                resetPkBoard();
                break;
            case LIVE_PK_WIN:
                onPkResult(e);
                break;
            case LIVE_PK_END:
                endPk();
                break;
            case LIVE_RTC_COUNT:
                onGuestLiveCountPayload(e);
                break;
            case LIVE_RTC_BOARD:
                onGuestLiveBoard(e);
                break;
            case LIVE_RTC_HELO:
            case LIVE_RTC_ACCEPT:
                onGuestLiveHello(e);
                break;
            case LIVE_WARN:
                showWarmDialog(e);
                break;
            case LIVE_WARN_EXTRA:
                showLiveWarn(e);
                break;
            case LIVE_BANNER_CHANGE:
                onRichBannerPayload(e);
                break;
            case LIVE_DRAW_ZOO:
                handleLiveNotification(e);
                break;
            case LIVE_GAME_STATUS_ZOO:
                if (animalParkDismissed) {
                    break;
                }
                AnimalParkEntity entity = (AnimalParkEntity) e.getPayload();
                onAnimalParkUpdate(entity);
                break;
            default:
                break;
        }
    }

    /**
     * When the game web dialog opens, the room's game entrance shows with its cover, once, if the
     * room has a game URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == EventType.ON_GAME_WEB_DIALOG_START) {
            if (!isDetached() && getContext() != null && mGameEntranceLl.getVisibility() != View.VISIBLE && hasGameUrl()) {
                String gameCover = roomEntry != null ? roomEntry.getGameCover() : null;
                ExKt.loadImage(mGameCoverIv, getContext(), TextUtils.isEmpty(gameCover) ? "" : gameCover, -1, -1);
                mGameEntranceLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The barrage pauses with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mGiftRd != null)
            mGiftRd.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onQuitPk(QuitPkEvent event) {
        endPk();
    }

    /**
     * An opened pack leaves the counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRedPackOpenEvent(RedPackOpenEvent event) {
        RedPackNotice notice = event.getNotice();
        if (notice == null || redPackCountView == null) {
            return;
        }
        redPackCountView.removeRedPack(notice);
    }

    /**
     * Refusing an invitation returns the PK state to IDLE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefusePkInvitationEvent(RefusePkInvitationEvent event) {
        pkState = PkData.State.IDLE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes match the requests: 100 guest link, 200 share, 300 music; a denial does nothing.
        if (PermissionUtil.allGranted(grantResults)) {
            switch (requestCode) {
                case 100:
                    requestGuestLink();
                    break;
                case 200:
                    showShareDialog();
                    break;
                case 300:
                    showMusicDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGiftRd != null)
            mGiftRd.resume();
    } // 自动邀请弹窗是否待显示（等输入对话框关闭后）

    /* ---------------------------------------------------
       房间消息事件处理
    --------------------------------------------------- */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoomMessageEvent(RoomMessageEvent event) {
        // Dispatches room IM messages for the current anchor by type.
        PayloadWrapper payload = event.getPayload();

        if (payload == null) {
            return;
        }

        if (isSelfAnchorPayload(payload)) {

            switch (payload.getPayloadType()) {

                /* ---------------------------------------------------
                   邀请被拒绝
                --------------------------------------------------- */
                case ROOM_REJECT:
                    String reject = getResources().getString(R.string.invite_reject);
                    reject = String.format(reject,
                            ((MultiGuestLiveSeatInvite) payload.getPayload()).getUserName() + "");
                    ToastUtil.showShortToast(activity, reject);
                    break;

                /* ---------------------------------------------------
                   连麦申请被拒绝
                --------------------------------------------------- */
                case ROOM_RTC_REJECT:
                    setGuestState(GuestLinkView.State.LINK);
                    showJoinRejectDialog();
                    break;

                /* ---------------------------------------------------
                   连麦数量更新
                --------------------------------------------------- */
                case ROOM_RTC_COUNT:
                    updateSeatBadge(((MultiGuestLiveJoinCount) payload.getPayload()).getJoining());
                    break;

                /* ---------------------------------------------------
                   公屏开关变更
                --------------------------------------------------- */
                case ROOM_OFF_SCREEN:
                    MultiGuestLivePubScreen screen =
                            (MultiGuestLivePubScreen) payload.getPayload();

                    // onoff 为 true 时关闭公屏
                    mPubPv.setPubOpenState(!screen.getOnoff());

                    // Closing the screen also clears the chat lines that are not system ones; the
                    // tip says whether it is now open.
                    if (screen.getOnoff()) {
                        mPubPv.clearNonSystemPayloads();
                    }

                    sendOffScreenTips(!screen.getOnoff());
                    break;

                /* ---------------------------------------------------
                   被禁言：显示 Toast
                --------------------------------------------------- */
                case ROOM_SCREEN_CHAT_FORBID:
                    ToastUtil.showToast(activity, R.string.pub_close_toast);
                    break;

                /* ---------------------------------------------------
                   房间通知
                --------------------------------------------------- */
                case ROOM_NOTICE:
                    showPubNotice(payload);
                    break;

                /* ---------------------------------------------------
                   Ludo 游戏状态同步
                --------------------------------------------------- */
                case ROOM_LUDO_BODY:
                    Object ludoObj = payload.getPayload();

                    if (ludoObj instanceof LudoChessEntity) {
                        LudoChessEntity entity = (LudoChessEntity) ludoObj;
                        updateLudoState(entity);
                    }
                    break;

                /* ---------------------------------------------------
                   自动邀请上麦；输入框显示中则延后处理
                --------------------------------------------------- */
                case ROOM_AUTO_INVITE_SEAT:
                    // An input dialog on screen defers the invite until the chat panel slides
                    // back.
                    if (isDialogShowing(InputDialog.class.getSimpleName())) {
                        autoInvitePending = true;
                    } else {
                        showAutoInviteSeatDialog();
                    }
                    break;

                /* ---------------------------------------------------
                   游戏中心任务进度通知
                --------------------------------------------------- */
                case ROOM_GAME_CENTER_TASK_HALF:
                    GameTaskProgressManager.onPayload(payload);
                    break;

                /* ---------------------------------------------------
                   游戏房间奖励弹窗
                --------------------------------------------------- */
                case ROOM_GAME_ROOM_MODEL_REWARD:
                    String content = (String) payload.getPayload();
                    CreateGameRoomRewardDialog dialog =
                            CreateGameRoomRewardDialog.newInstance(content);
                    dialog.show(getChildFragmentManager(),
                            CreateGameRoomRewardDialog.class.getSimpleName());
                    break;

                default:
                    break;
            }
        }
    }

    /* ---------------------------------------------------
       座位操作事件：上下座、开关麦、取消连麦
    --------------------------------------------------- */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSeatOperationEvent(SeatOperationEvent event) {
        // Seat events; this fragment posts the mic events too and gets them back, so each case
        // only sets the state if it differs.
        SeatOperationEvent.Operate operate = event.getOperate();
        switch (operate) {
            case SITDOWN:
                isSitDown = true;
                updateViewStates();
                break;

            case STANDUP:
                // Only stand-ups carrying user id 0, the value this fragment posts, reset the
                // header and icons.
                if (event.getUserId() == 0L) {
                    isSitDown = false;
                    updateUserInfo();
                    updateViewStates();
                }
                break;

            case MicOff:
                if (!mMicIv.isSelected()) {
                    mMicIv.setSelected(true);
                }
                break;

            case MicOn:
                if (mMicIv.isSelected()) {
                    mMicIv.setSelected(false);
                }
                break;

            case JOIN_CANCEL:
                if (mGuestLiveIv.getState() != GuestLinkView.State.LINK) {
                    mGuestLiveIv.setState(GuestLinkView.State.LINK);
                }
                break;

            case AUDIO_SITDOWN:
            case AUDIO_STANDUP:
                updateViewStates();
                break;

            default:
                break;
        }
    }

    /**
     * The gift panel event opens the gift dialog on the requested tab and position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowGiftPanelEvent(ShowGiftPanelEvent event) {
        showGiftDialog(getCurrentUid(), getCurrentAvatar(), getHostName(), event.getTag(), event.getPos());
    }

    /**
     * Profile requests from elsewhere use the room or live id of the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowProfileEvent(ShowProfileEvent event) {
        showProfileDialog(roomMode ? getRoomId() : getLiveId(), event.getUid());
    }

    /* ---------------------------------------------------
       粘性事件：处理游戏任务进度消息后移除
    --------------------------------------------------- */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyMessageEvent(MessageEvent event) {
        // Sticky game task progress is run through onRoomMessageEvent and then removed so it is
        // not delivered again.
        if (event != null && getContext() != null && !isDetached()
                && event.getType() == EventType.GAME_TASK_PROGRESS_EVENT) {
            Object data = event.getData();
            if (data instanceof RoomMessageEvent) {
                onRoomMessageEvent((RoomMessageEvent) data);
            }
            EventService.removeStickyEvent(event);
        }
    }

    /**
     * Sound stops when the fragment leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopAllSounds();
    }

    /* ---------------------------------------------------
       监听表情更新事件（重新加载表情列表）
    --------------------------------------------------- */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateEmoticonsEvent(UpdateEmoticonsEvent event) {
        // Reloads the emoticon list when it changes.
        emoticonsViewModel
                .loadEmoticons()
                .observe(this, this::onEmoticonListResponse);
    }

    /* ---------------------------------------------------
       是否处于连麦申请阶段
    --------------------------------------------------- */
    public boolean isGuestLinking() {
        // False before the views are bound.
        if (mGuestLiveIv == null) {
            return false;
        }
        return mGuestLiveIv.getState() == GuestLinkView.State.LINKING;
    }


    @Override
    protected void initViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        XStatusBarHelper.addTopPaddingForStatusBar(getContext(), mLiveTopLl);
        mUsernameTv.setSelected(true);
        mReconnectTv.setSelected(true);
        mGiftRd.setGiftAdapter(createGiftBarrageAdapter());
        mLiveVideo.bindFragment(this);
        setupAudienceList();
        initPubView();
        initLoadAnimators();
    }

    // 从连麦等待变为已连麦
    public void setGuestLinked() {
        // Moves the button to LINKED unless it already is.
        if (mGuestLiveIv != null && mGuestLiveIv.getState() != GuestLinkView.State.LINKED) {
            mGuestLiveIv.setState(GuestLinkView.State.LINKED);
        }
    }

    /* ==========================================================
       音频座位刷新
    ========================================================== */
    public void refreshAudioSeats() {
        // Only replaces an audio seat list that refreshSeats has already set.
        if (multiGiftView != null) {

            if (multiGiftView.getAudeioSeat() != null) {

                List<SeatLocation> audeioSeat = getSeatLocations();

                if (audeioSeat != null && !audeioSeat.isEmpty()) {
                    multiGiftView.setAudeioSeat(audeioSeat);
                }
            }
        }
    }

    /* ---------------------------------------------------
       获取当前房间的 liveId，未进入房间时返回 0
    --------------------------------------------------- */
    public long getRoomId() {
        // The room's live id, or 0 outside a room.
        if (roomEntry == null) {
            return 0;
        }
        return roomEntry.getRoomFull().getRoom().getLiveId();
    }

    /* ---------------------------------------------------
       获取当前主播 UID（自己开播时为当前登录用户，未登录时为 null）
    --------------------------------------------------- */
    public Long getCurrentUid() {
        // Uid of the current anchor: the user's own uid in an own live, null when no user is
        // logged in.
        Long uid = null;
        if (isOwnLive()) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                uid = user.getUid();
            }
        } else {
            // For another user's live, anchor must already be set.
            uid = anchor.getUserBase().getUid();
        }
        return uid;
    }

    /* ---------------------------------------------------
       可见时直接处理红包通知，否则暂存
    --------------------------------------------------- */
    public void setPendingRedPacks(List<RedPackNotice> redPacks) {
        // Visible and resumed: the notices show now; otherwise they are stored for the next room
        // entry.
        if (getUserVisibleHint() && isResumed()) {
            addRedPackNotices(redPacks);
        } else {
            redPackNotices = redPacks;
        }
    }

    /* ---------------------------------------------------
       设置嘉宾连麦状态
    --------------------------------------------------- */
    public void setGuestState(GuestLinkView.State state) {
        mGuestLiveIv.setState(state);
    }

    /* ---------------------------------------------------
       更新座位 Badge（连麦人数）
    --------------------------------------------------- */
    public void updateSeatBadge(int value) {
        // Badge on the seat manage button.
        mSeatManageIv.updateBadge(value,false);
    }

    /**
     * Loads the next anchor into the same fragment: hides the overlay, then resets the sound map,
     * the per-anchor flags, handler work and views, and runs initData again. A null sound map
     * means setup never ran, so the host activity is closed instead. A running Ludo layout is
     * restored at the end.
     */
    public void switchAnchor(Anchor anchor) {
        if (loadAnimatorManager != null) {
            loadAnimatorManager.setAlpha(0);
            loadAnimatorManager.cancelAnimation();
        }
        if (seatIndexMap == null) {
            if (activity != null) {
                activity.finish();
            }
        } else {
            firstLoad = true;
            isImConnected = true;
            seatIndexMap.clear();
            // anchor must be assigned before roomMode is read from it and before initData, which
            // only sends the welcome message when anchor is non-null. A null anchor fails on the
            // next line.
            this.anchor = anchor;
            followed = false;
            roomMode = anchor.getLive().Room();
            hasFetchGameRoom = false;
            isReverseLayout = false;
            pkState = PkData.State.IDLE;
            connectionVisible = false;
            guestAccepted = false;
            guestLiveUser = null;
            gift = null;

            handler.removeCallbacksAndMessages(null);

            resetLiveViews();
            initData();
        }
        if (viewStateManager != null) {
            viewStateManager.restoreAll();
            viewStateManager = null;
        }
    }

    /**
     * Sends the welcome line when there is an anchor, shows the unread badge, and lays out icons
     * and header.
     */
    @Override
    protected void initData() {
        if (anchor != null) {
            sendWelcomeMessage();
        }

        // The unread count has a value from the start (0 until the first count).
        setMoreDotCount(UnreadCountLiveData.getInstance().getValue());

        updateViewStates();
        updateUserInfo();
    }

    /* ---------------------------------------------------
       获取礼物面板上可选的送礼对象列表
       无座位数据时，非自己开播则只返回当前主播
    --------------------------------------------------- */
    public List<GiftSeatDto> getGiftSeats() {
        // Gift receivers from the host's seats; with no seats a viewer gets just the anchor and
        // the owner gets an empty list.
        List<SeatDto> seats = null;
        if (activity instanceof LivePushActivity) {
            LivePushActivity pushActivity = (LivePushActivity) activity;
            seats = pushActivity.getSeatDtos();
        } else if (activity instanceof LivePlayActivity) {
            LivePlayActivity playActivity = (LivePlayActivity) activity;
            seats = playActivity.getSeatList();
        }

        List<GiftSeatDto> seatList = new ArrayList<>();

        if (seats == null || seats.isEmpty()) {
            if (!isOwnLive() && !isSelfAnchor()) {
                seatList.add(new GiftSeatDto(getCurrentUid(), getCoverUrl(), getHostName(), 0));
            }
        } else {
            seats.forEach(seat -> addGiftSeat(seatList, seat));
        }
        return seatList;
    }

    /* ---------------------------------------------------
       获取当前主播头像
    --------------------------------------------------- */
    public String getCurrentAvatar() {
        // The user's own avatar in an own live, null without a user; a viewer gets the anchor's
        // avatar.
        if (isOwnLive()) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                return user.getAvatar();
            }
        } else {
            return anchor.getUserBase().getAvatar();
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Short screens use their own layout.
        if (ScreenUtil.isShortScreen(getContext())) {
            return R.layout.fragment_live_short;
        }
        return R.layout.fragment_live;
    }

    /* ---------------------------------------------------
       打开麦克风并通知
    --------------------------------------------------- */
    public void turnMicOn() {
        // Not selected means the mic is on.
        mMicIv.setSelected(false);
        EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.MicOn, 0L));
    }

    // The counterpart of turnMicOn: selected means the mic is off.
    public void muteMic() {
        mMicIv.setSelected(true);
        EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.MicOff, 0L));
    }

    @Override
    protected void initArguments(@Nullable Bundle args) {
        EventBus.getDefault().register(this);

        readArguments();
        initLiveHandler();
        initViewModels();
        initAudienceAdapter();
        initSoundPool();
        observeLiveStates();
        openBeauty = activity instanceof LivePushActivity;
    }

    /**
     * False before the views are bound.
     */
    public boolean isMicSelected() {
        return mMicIv != null ? mMicIv.isSelected() : false;
    }

    /**
     * Resets the link button after a hang-up: the owner goes to LINKING with badge while others
     * wait, everyone else to LINK with no badge.
     */
    public void updateGuestLinkState() {
        if (isOwnLive()) {
            if (mGuestLiveIv.getWaitNum() > 0) {
                mGuestLiveIv.setState(GuestLinkView.State.LINKING);
                mGuestLiveIv.setPointNum(mGuestLiveIv.getWaitNum());
            } else {
                mGuestLiveIv.setState(GuestLinkView.State.LINK);
                mGuestLiveIv.setPointNum(0);
            }
        } else {
            mGuestLiveIv.setState(GuestLinkView.State.LINK);
            mGuestLiveIv.setPointNum(0);
        }
    }

    /* ---------------------------------------------------
       重置 PK 看板状态
    --------------------------------------------------- */
    public void resetPkBoard() {
        // Handles LIVE_PK_AGAIN_INVITE; the board must already be inflated.
        pkBoardView.showAcceptButton();
    }

    /**
     * A claimed wishlist reward reloads the wishlist; a refusal is shown.
     */
    private void onWishRewardResult(BaseResponse response) {
        // Reloads the wishlist after a good claim, otherwise shows the server message.
        if (response.isOk()) {
            refreshRoomInfo();
        } else {
            ToastUtil.showShortToast(getContext(), response.getMessage());
        }
    }

    /**
     * The follow tip is done with once the anchor is followed.
     */
    private void hideFollowTip() {
        // Stops the follow animation once the button is hidden.
        mFollowIv.setVisibility(View.GONE);
        if (mFollowIv.isPlaying()) {
            mFollowIv.pause();
        }
    }

    /**
     * Hides the animal park; with release, its fragment also lets go of what it holds.
     */
    private void closeAnimalPark(boolean release) {
        // Release also frees the park fragment's resources.
        mAnimalParkContainer.setVisibility(View.GONE);
        if (release && animalParkFragment != null) {
            animalParkFragment.releaseResources();
        }
    }

    /**
     * The owner of a secret live sees its data once the entry is in.
     */
    private void showFloatingWindow() {
        // Only the owner sees the secret live data.
        if (isOwnLive()) {
            showSecretLiveDataDialog();
        }
    }

    /**
     * The viewers' wishlist hides a while after it showed (WHAT_HIDE_WISHLISH).
     */
    private void hideWishlist() {
        // The saved visibility is updated so a Ludo restore keeps it hidden.
        if (viewStateManager != null) {
            viewStateManager.setSavedVisibility(mWishlistView, View.GONE);
        }
        mWishlistView.setVisibility(View.GONE);
    }

    /* ===================================================================
       内部 Handler：使用弱引用处理延迟消息，防止内存泄漏
       消息 5 每 5 秒循环执行一次
    =================================================================== */
    private static class LiveHandler extends Handler {

        /**
         * Weak reference, so a queued message does not keep a destroyed fragment alive.
         */
        private final WeakReference<LiveFragment> ref;

        /**
         * Handler() binds to the looper of the thread that builds it, here the one running
         * initArguments.
         */
        LiveHandler(LiveFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        /**
         * Runs the delayed steps; a cleared reference means the fragment is gone and the message
         * is dropped.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            LiveFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.showVipTips();
                    break;

                case 2:
                    fragment.sendTextTips();
                    break;

                case 3:
                    fragment.showFollowTip();
                    fragment.showFollowRemindDialog();
                    break;

                case 4:
                    fragment.sendGiftTips();
                    break;

                case EVENT_FETCH:
                    fragment.refreshRoomInfo();
                    // Queues itself again, so the reload repeats every 5 s until the messages are
                    // removed.
                    this.sendEmptyMessageDelayed(EVENT_FETCH, 5000);
                    break;

                case WHAT_HIDE_WISHLISH:
                    fragment.hideWishlist();
                    break;

                case MSG_SHOW_INVITE_POPUP:
                    fragment.showInvitePrompt();
                    break;

                default:
                    break;
            }
        }
    }
}
