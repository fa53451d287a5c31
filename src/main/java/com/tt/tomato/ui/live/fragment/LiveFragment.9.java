package com.tt.tomato.ui.live.fragment;
import android.content.Intent;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.tt.tomato.R;
import com.tt.tomato.analytics.Analytics;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.live.LiveLuckGift;
import com.tt.tomato.data.im.payload.pk.PkInvitation;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.GiftCombo;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.animal_park.dialog.AnimalParkTipsDialog;
import com.tt.tomato.ui.animal_park.event.AnimalParkCloseEvent;
import com.tt.tomato.ui.animal_park.fragment.AnimalParkFragment;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LiveFriendsShareActivity;
import com.tt.tomato.ui.live.adapter.SimpleAudienceAdapter;
import com.tt.tomato.ui.live.dialog.GuestLiveDialog;
import com.tt.tomato.ui.live.dialog.LiveShareDialog;
import com.tt.tomato.ui.live.dialog.MusicDialog;
import com.tt.tomato.ui.live.dialog.NoticeDialog;
import com.tt.tomato.ui.live.dialog.PkInvitedDialog;
import com.tt.tomato.ui.live.dialog.SecretLiveDataDialog;
import com.tt.tomato.ui.live.dialog.TomatoRewardDialog;
import com.tt.tomato.ui.live.utils.ViewStateManager;
import com.tt.tomato.ui.live.widget.LiveWishlistView;
import com.tt.tomato.ui.rank.dialog.RankDialog;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.CoverAvatarView;
import com.tt.tomato.ui.widget.MultiAvatarView;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.floatscreen.LuckyGiftFloatScreenView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.ui.widget.rewardlayout.anim.AnimUtils;
import com.tt.tomato.ui.widget.risenum.RiseNumberTextView;
import com.tt.tomato.util.ClipboardUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.PkViewModel;
import com.tt.tomato.vm.RoomViewModel;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.av_live_avatar)
    CoverAvatarView mAvatarAv;

    @BindView(R.id.tv_username)
    AppCompatTextView mUsernameTv;

    @BindView(R.id.rv_audience)
    RecyclerView mAudienceRv;

    @BindView(R.id.f_animal_park_container)
    FrameLayout mAnimalParkContainer;

    @BindView(R.id.view_wishlist)
    LiveWishlistView mWishlistView;

    /**
     * Message codes for the handler, used to show and later auto-hide the wishlist view.
     */
    private static final int WHAT_SHOW_WISHLISH = 5;
    private static final int WHAT_HIDE_WISHLISH = 6;

    private FragmentActivity activity;
    private LiveHandler handler;
    private LiveViewModel liveViewModel;
    private RoomViewModel roomViewModel;
    private GiftViewModel giftViewModel;
    private PkViewModel pkViewModel;
    private AudioRoomViewModel audioRoomViewModel;

    private LiveEntryData liveEntryData;
    private RoomEntry roomEntry;
    private Anchor anchor;
    private int enterSource;
    private boolean roomMode;

    private SimpleAudienceAdapter audienceAdapter;

    private PkBoardView pkBoardView;
    private MultiGiftView multiGiftView;
    private LuckyGiftFloatScreenView luckyGiftFloatView;

    private LiveSmallBannerView smallBannerView;

    private PkInvitedDialog pkInvitedDialog;

    private SoundPool soundPool;
    private ViewStateManager viewStateManager;

    private boolean guestAccepted = false;
    private boolean connectionVisible;
    // When set, the next incoming PK invitation is ignored once
    private boolean skipNextPkInvitation;
    private PkData.State pkState = PkData.State.IDLE;
    private RedPackCountView redPackCountView;

    private AnimalParkFragment animalParkFragment;
    private boolean animalParkDismissed;
    private TopFloatScreenView topFloatScreenView;



    private void showRankDialog() {
        RankDialog.newInstance(getCurrentUid(), false)
                .show(getChildFragmentManager(), "rankDialog");
    }

    private void showShareDialog2() {

        LiveShareDialog dialog = LiveShareDialog.newInstance(new LiveShareDialog.Callback() {
            @Override
            public void onFriendShare() {
                Long uid = getCurrentUid();

                // Without a current uid there is nothing to share, so the friend share page is not
                // opened.
                if (null == uid) {
                    return;
                }
                getHostActivity(LiveFragment.this).startActivity(LiveFriendsShareActivity.createIntent(getHostActivity(LiveFragment.this),
                        uid, getInviteRoomType(LiveFragment.this)));
                refreshRoomState(LiveFragment.this);
            }

            @Override
            public void onLinkShare() {
                ClipboardUtil.copyText(getHostActivity(LiveFragment.this), "link", getRoomTitle(LiveFragment.this));
                ToastUtil.showShortToast(getHostActivity(LiveFragment.this), R.string.copy_to_clipboard_share);
                refreshRoomState(LiveFragment.this);
                Analytics.getInstance().logEvent4("share_copy_link_click");
            }

            @Override
            public void onSystemShare() {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getRoomTitle(LiveFragment.this));
                shareIntent.setType("text/plain");
                // NEW_TASK is set on the intent that the chooser wraps.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getHostActivity(LiveFragment.this).startActivity(Intent.createChooser(shareIntent, "TTLive Share"));
                Analytics.getInstance().logEvent4("share_system_click");
                refreshRoomState(LiveFragment.this);
            }
        });

        dialog.show(getChildFragmentManager(), "LiveShareDialog");

        Analytics.getInstance().logEvent4("share_entrance_click");
    }


    private void showNoticeDialog(String content, boolean canEdit) {
        NoticeDialog dialog = NoticeDialog.Companion.newInstance(getRoomId(), content, canEdit);
        dialog.show(getChildFragmentManager(), "NoticeDialog");
    }

    private void observeGiftReward(TomatoRewardDialog dialog) {
        giftViewModel.requestTomatoReward().observe(this,
                (BaseResponse data) -> handleRewardResponse(dialog, data));
    }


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
                // Highlight 1 selects the VIP background and 2 the SVIP one. Any other value,
                // including 0, falls back to the plain background.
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

                // INVISIBLE rather than GONE keeps the tag's space in the layout, so the row does
                // not shift between gifts with and without a tag.
                if (TextUtils.isEmpty(giftBarrage.getTagUrl())) {
                    ivTag.setVisibility(View.INVISIBLE);
                } else {
                    ivTag.setVisibility(View.VISIBLE);
                    new ImageLoader.Builder(getHostActivity(LiveFragment.this)).build().loadUrl(giftBarrage.getTagUrl(), ivTag);
                }


                List<String> guests = giftBarrage.getGuests();

                // A non-empty guest list switches the label to "send" and shows the guests'
                // avatars. Null or empty hides the avatar strip and uses the normal "send gift"
                // label.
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
                updatePkTime(LiveFragment.this, roomIdOf(LiveFragment.this), gift.getTheUserId());
            }


            // This method get a previous view and use it using update the view on
            // subsequent gift with the same sender and gift id
            // avoid repeatedly inflating or finding subviews
            @Override
            public View updateView(View rewardView, GiftCombo oldGift, GiftCombo newGift, int position) {
                RiseNumberTextView watts = (RiseNumberTextView) rewardView.findViewById(R.id.gift_barrage_tv_count);
                RiseNumberTextView tvSend = (RiseNumberTextView) rewardView.findViewById(R.id.gift_barrage_tv_send);
                MultiAvatarView avatarView = (MultiAvatarView) rewardView.findViewById(R.id.gift_barrage_mav_avatar);

                showGiftCombo(LiveFragment.this, position, newGift, true);

                // The count animates only when it jumps by more than one, e.g. 3 to 7 rises from 3
                // to 7, while 3 to 4 is set directly.
                long w1 = oldGift.getTheSendGiftSize();
                long w2 = newGift.getTheSendGiftSize();

                if (w2 - w1 > 1) {
                    watts.startRising(w1, w2);
                } else {
                    watts.setValueDirectly(w2);
                }
                // The shown total is written back into oldGift so the next combo compares against
                // what is on screen.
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
                showGiftCombo(LiveFragment.this, position, combo, false);
                showAnimatedEntry(LiveFragment.this, position, view, tvCount);
            }
        };
    }

    /**
     * Resolution order: for own live, the live from liveEntryData. Otherwise, the anchor's live.
     * If neither yields a Live, the room's live id in room mode. Otherwise 0. Callers pass this 0
     * on as-is, so it reaches the PK, guest and data dialogs unchanged.
     */
    private long getLiveId3() {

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

    private void applyOpponentRelation(BaseResponse response) {
        // Only a successful response marks the opponent as related. A failure leaves the board
        // unchanged.
        if (response.isOk()) {
            pkBoardView.setOpponentRelation(true);
        }
    }

    private void showAnimalParkTips(String rewardCoin){
        // The dismissed flag is set and the close event posted even when the container is already
        // hidden. Only the tips dialog and the resource release depend on visibility.
        animalParkDismissed = true;
        if (mAnimalParkContainer.getVisibility() == View.VISIBLE){
            AnimalParkTipsDialog.Companion.newInstance(rewardCoin, 1).showDialog(getChildFragmentManager());
            mAnimalParkContainer.setVisibility(View.GONE);
            animalParkFragment.releaseResources();
        }
        EventBus.getDefault().post(new AnimalParkCloseEvent(1));
    }

    private void setupAudienceList() {
        // The audience list scrolls horizontally and is not reversed.
        mAudienceRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mAudienceRv.setAdapter(audienceAdapter);
    }

    private void initPkBoard() {
        // A ViewStub can be inflated only once, because it leaves the hierarchy afterwards. The
        // null check on the field keeps this and the listener setup to the first call.
        if (pkBoardView == null) {
            pkBoardView = (PkBoardView) ((ViewStub) getView().findViewById(R.id.viewstub_pkboard)).inflate();
            pkBoardView.setOnFollowClickListener((userId) -> observeRelation(userId));
            pkBoardView.setOnContributerClickListener((userId) -> reportWatchTime(userId));
            pkBoardView.setOnPkUserClickListener((userId) -> updateLiveUser(userId));
            pkBoardView.setOnOpponentNameClickListener((userId) -> onTimeUpdate(userId));
            pkBoardView.setOnPkAgainClickListener((btn) -> onRefreshClick(btn));
        }

    }

    private void attachAnimalPark(){

        if (animalParkFragment == null){
            animalParkFragment = AnimalParkFragment.Companion.newInstance();
        }
        FragmentManager manager = getChildFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        // The fragment is checked both in the manager's list and via isAdded, so a pending add is
        // not repeated.
        if (fragments.contains(animalParkFragment)||animalParkFragment.isAdded()){
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_crazy_zoo_container, animalParkFragment);
        // commitAllowingStateLoss lets this run after the state is saved, at the cost that the add
        // may be lost if the state is restored.
        transaction.commitAllowingStateLoss();

    }

    private void showSecretLiveDataDialog() {
        SecretLiveDataDialog dialog = SecretLiveDataDialog.newInstance(getLiveId3());
        dialog.show(getChildFragmentManager(), "SecretLiveDataDialog");
    }


    private String getHostName(){
        User user = null;
        String userName;
        // For own live the name comes from the logged-in user, falling back to an empty string
        // when there is none.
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
        // The header switches to the room's title and cover only in room mode with a room entry.
        if (roomMode && null != roomEntry) {
            mUsernameTv.setText(roomEntry.getRoomFull().getRoom().getTitle());
            String cover = roomEntry.getRoomFull().getRoom().getCover();
            mAvatarAv.setImage(cover);
        }
    }

    private MultiGiftView getMultiGiftView() {
        // Same single-inflate rule as the PK board: the stub is replaced on first use, so later
        // calls must reuse the field.
        if (multiGiftView == null) {
            multiGiftView = (MultiGiftView) ((ViewStub) getView().findViewById(R.id.viewstub_multi_gift)).inflate();
        }
        return multiGiftView;
    }

    private void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }

    private void onBannerClick2(RichBanner banner, int position) {
        // The source tag tells the router whether the banner was opened from a room or from a
        // live.
        PageRouter.navigateFragment(this, banner.getDeeplink(), roomMode ? "room" : "live");
    }

    private void loadLiveStatus() {

        showLoading();

        pkViewModel.inviteAgain2(getLiveId3())
                .observe(this, (BaseResponse data) -> handlePkResponse(data));

    }


    private boolean isSelfAnchor() {
        // False when no user is logged in. Unlike isOwnLive, the anchor must be non-null here.
        User user = UserManager.getInstance().getUser();
        return user != null && anchor.getUserBase().getUid() == user.getUid();
    }

    private void showPkInvitation(PkInvitation pkInvitation) {
        // Any dialog still showing is dismissed first so invitations never stack. The state-loss
        // variant avoids failing when the state is already saved.
        if (pkInvitedDialog != null && pkInvitedDialog.isAdded()) {
            pkInvitedDialog.dismissAllowingStateLoss();
        }

        pkInvitedDialog = PkInvitedDialog.newInstance(getLiveId3(), pkInvitation);
        pkInvitedDialog.show(getChildFragmentManager(), "pKInvitedDialog");
    }

    private void showGuestLiveDialog() {
        GuestLiveDialog dialog = GuestLiveDialog.newInstance(isOwnLive());
        dialog.setLiveId(getLiveId3());
        dialog.show(getChildFragmentManager(), "guestLiveDialog");
    }

    private void showMusicDialog() {
        MusicDialog dialog = MusicDialog.Companion.newInstance();
        dialog.show(getChildFragmentManager(), "MusicDialog");
    }

    private void updateWishlistState(boolean isAutoSend, boolean visible) {
        liveViewModel.fetchTomatoInfo()
                .observe(this, (BaseResponse response) -> handleTomatoReward(isAutoSend, response));

        // A pending SHOW is cancelled before reset so an earlier request cannot re-show the view
        // after this reset.
        handler.removeMessages(WHAT_SHOW_WISHLISH);
        mWishlistView.reset();


        if (visible) {
            mWishlistView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(WHAT_SHOW_WISHLISH);
            // With a ViewStateManager the intended visibility is recorded as VISIBLE while the
            // view itself is hidden for now.
            if (viewStateManager!= null){
                viewStateManager.setSavedVisibility(mWishlistView, View.VISIBLE);
                mWishlistView.setVisibility(View.GONE);
            }
        } else {
            mWishlistView.setVisibility(View.GONE);
        }

        scheduleRefresh();

        // Viewers get an auto-hide after 10000 ms (10 s). The previous HIDE is removed first, so
        // each call restarts the full delay.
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

    private LuckyGiftFloatScreenView getLuckyGiftView() {
        if (luckyGiftFloatView == null) {
            luckyGiftFloatView = (LuckyGiftFloatScreenView) ((ViewStub) getView().findViewById(R.id.viewstub_lucky_gift)).inflate();
            luckyGiftFloatView.setOnViewClickListener(url -> LiveFragment.this.openPageIfAllowed(url));
            // With a ViewStateManager the view's states are recorded and its top margin forced to
            // 0 right after inflation, before it is first shown.
            if (viewStateManager != null) {
                viewStateManager.saveStates(luckyGiftFloatView);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) luckyGiftFloatView.getLayoutParams();
                layoutParams.topMargin = 0;
                luckyGiftFloatView.setLayoutParams(layoutParams);
            }
        }

        return luckyGiftFloatView;
    }

    private void onLuckGiftPayload(PayloadWrapper payloadWrapper) {
        LiveLuckGift luckGift = (LiveLuckGift) payloadWrapper.getPayload();
        getLuckyGiftView().enqueueGift(luckGift);
    }

    private void showNoticeForUser(String content, boolean isMute) {
        //MINE
        long meUserId = UserManager.getInstance().getUser().getUid();
        //WHO PUBLISH
        long publishUserId = getRoomId();
        // The notice is editable only when the logged-in uid equals the room id. Then the locally
        // held notice replaces the passed content and isMute decides editability. Everyone else
        // sees the given content read-only.
        if (meUserId == publishUserId) {
            String realContent = roomViewModel.getNotice(meUserId);
            showNoticeDialog(realContent, isMute);
        } else {
            showNoticeDialog(content, false);
        }

    }

    /**
     * PK invitations are ignored while connectionVisible is true. Otherwise the skip flag absorbs
     * exactly one invitation and is cleared. Only an IDLE state moves to WAIT and shows the
     * dialog, so invitations that arrive while already WAIT (or later) are dropped rather than
     * queued.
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
     * A null anchor counts as the viewer's own live. With an anchor, it is own live only when a
     * user is logged in and the uids match. No logged-in user means false.
     */
    private boolean
    isOwnLive() {
        return anchor == null || (UserManager.getInstance().getUser() != null
                && anchor.getUserBase().getUid() == UserManager.getInstance().getUser().getUid());
    }

}
