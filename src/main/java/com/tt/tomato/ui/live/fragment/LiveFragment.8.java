package com.tt.tomato.ui.live.fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.action.RedPackPubType;
import com.tt.tomato.data.im.payload.live.LiveFollow;
import com.tt.tomato.data.im.payload.live.LiveGift;
import com.tt.tomato.data.im.payload.live.LiveSendBody;
import com.tt.tomato.data.im.payload.room.RoomPub;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.manager.LiveForbidRecordManager;
import com.tt.tomato.data.model.manager.NotificationOpenRemindManager;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.LiveTransformEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.rte.state.RtcState;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.gift.GiftDialog;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.dialog.JoinListDialog;
import com.tt.tomato.ui.live.dialog.NewFeaturePromptWindow;
import com.tt.tomato.ui.live.dialog.RoomBgDialog;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.redpack.activity.RedPackActivity;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.GuestView;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkStartAnim;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.giftvideo.LiveVideoView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.util.AppUtil;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.PermissionUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import com.tt.tomato.vm.RelationViewModel;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间
 */

public class LiveFragment extends BaseFragment {

    @BindView()
    LiveVideoView mLiveVideo;
    @BindView()
    AppCompatTextView mReconnectTv;
    @BindView()
    AppCompatTextView mPubHistoryTv;
    @BindView()
    PubView mPubPv;
    @BindView()
    AppCompatImageView mPrivateIv;
    @BindView()
    AppCompatImageView mInviteIv;
    @BindView()
    AppCompatImageView mMicIv;
    @BindView()
    SVGAImageView mTimes1Siv;
    @BindView()
    SVGAImageView mTimes2Siv;
    @BindView()
    SVGAImageView mTimes3Siv;
    @BindView()
    RewardLayout mGiftRd;
    @BindView()
    GuestLinkView mGuestLiveIv;

    private FragmentActivity activity;
    private Anchor anchor;
    private boolean roomMode;
    private boolean audioMode;
    private boolean connectionVisible;
    private boolean pkStarted;
    private boolean followed;
    /**
     * Starts true together with isImConnected, so the reconnect hint stays invisible until an RTC
     * state or IM failure says otherwise.
     */
    private boolean reloadPending = true;
    private boolean isSixRoom;


    private LiveEntryData liveEntryData;
    private RoomEntry roomEntry;

    private PkStartAnim pkStartAnim;
    private boolean isImConnected = true;
    private SharedPreferences sharedPreferences;

    private PkData.State pkState = PkData.State.IDLE;

    private PkBoardView pkBoardView;

    private RelationViewModel relationViewModel;
    private TopFloatScreenView topFloatScreenView;
    private boolean followTipShown;
    private NewFeaturePromptWindow newFeaturePromptWindow;
    private LiveHandler handler;
    private LoadAnimatorManager loadAnimatorManager;
    private long lastEmoticonTime = 0;
    private MultiGiftView multiGiftView;
    private LiveBigBannerView bigBannerView;
    private LiveSmallBannerView smallBannerView;
    private RedPackCountView redPackCountView;
    private GuestView guestView;
    private LiveEntryAnim liveEntryAnim;

    private boolean isReverseLayout;


    private void showPubHistory(BaseResponse<List<PayloadWrapper>> response) {
        // A failed response leaves the history hint as it was. Only an OK response can show or
        // hide it.
        if (response.isOk()) {
            List<PayloadWrapper> list = response.getData();
            // History is added only while the pub view is open and the list has entries. Otherwise
            // the hint is hidden.
            if (list != null && !list.isEmpty() && mPubPv.getPubOpenState()) {
                mPubPv.setHistoryCallback(new PubView.HandleHistoryCallback() {
                    @Override
                    public void onHistoryEmpty() {
                        mPubHistoryTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onHistoryLoaded() {
                        mPubHistoryTv.setVisibility(View.VISIBLE);
                        // After 10 s the hint is only faded to half opacity, not hidden.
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


    private void addFollowPub(PayloadWrapper wrapper) {
        LiveFollow follow = (LiveFollow) wrapper.getPayload();
        // The follow payload is marked with followTipShown, not with the followed field.
        follow.setFollowed(followTipShown);
        mPubPv.addPayload(wrapper);
    }

    private void checkAndSendLiveMessage(String msg, int contentType, int bindId) {
        long uid = UserManager.getInstance().getUser().getUid();
        LiveForbidRecordManager manager = new LiveForbidRecordManager();
        // The forbidden check runs before the emoticon throttle, so a blocked attempt does not use
        // up the 3000 ms window.
        boolean forbidden = manager.hadForbidden(uid, getCurrentLiveId());
        if (forbidden) {
            ToastUtil.showShortToast(activity, R.string.you_have_been_forbidden);
            return;
        }
        if (contentType == LiveSendBody.MSG_TYPE_EMOTICON) {
            long now = System.currentTimeMillis();
            // Strictly greater than 3000 ms, and the timestamp moves only on an accepted send.
            // After a send at 10000, sends at 12500 and 13000 are refused and one at 13001 goes
            // through.
            if (now - lastEmoticonTime > 3000) {
                lastEmoticonTime = now;
            } else {
                ToastUtil.showShortToast(activity, R.string.send_emoticon_too_fast);
                return;
            }
        }
        sendLiveMessage(msg, contentType, bindId);
    }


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
            // The flag is passed inverted: asking to send an empty media uri means not marking
            // playback as stopped.
            mLiveVideo.setStopPlay(!sendEmptyMediaUri);
        }
    }

    private void addRedPackNotices(List<RedPackNotice> list) {
        if (list != null && list.size() > 0) {
            for (RedPackNotice notice : list) {
                addRedPackNotice(notice);
            }
        }
    }

    private void showGiftAnimation(LiveGift liveGift) {
        if (roomMode) {
            getMultiGiftView();
            refreshSeats();
            // Stays an empty list when the host activity is neither the push nor the play
            // activity.
            List allSeat = new ArrayList<>();
            if (this.activity instanceof LivePushActivity) {
                allSeat = ((LivePushActivity) this.activity).getSeatList();
            } else if (this.activity instanceof LivePlayActivity) {
                allSeat = ((LivePlayActivity) this.activity).getSeatList();
            }
            multiGiftView.addMultiGift(getViewLifecycleOwner(), liveGift, allSeat, audioMode);
        }
    }


    private void updateNetworkHint() {
        // When both conditions fail, the warning icon takes priority over the two single-cause
        // icons. INVISIBLE keeps the hint's layout space.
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



    private void showJoinRejectDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(getString(R.string.join_reject));
        // Only the OK button is shown. State loss is allowed on dismiss so the click still works
        // after state is saved.
        dialog.setCancelVisible(false);
        dialog.setOkClickListener(v -> {
            dialog.dismissAllowingStateLoss();
        });
        dialog.show(getParentFragmentManager(), "JoinRejectDialog");
    }

    private void showInvitePrompt() {
        // The prompt shows only while the invite icon is visible. The "new" flag is cleared after
        // showing it.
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

    private void sendTextTips() {
        PayloadWrapper wrapper = new PayloadWrapper<>();
        wrapper.setPayloadType(PayloadType.LIVE_SEND_TEXT_TIPS);
        mPubPv.addPayload(wrapper);
    }


    private void openRedPack(String uri, String redPackType) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Takes everything after the first '='. If there is no '=', indexOf returns -1 and the
        // whole uri is used as the id.
        String redPack = uri.substring(uri.indexOf("=") + 1);
        if (TextUtils.isEmpty(redPack)) {
            return;
        }
        // Long.valueOf throws NumberFormatException when the text after '=' is not a plain number,
        // so the uri must end in the id itself. For example "x?id=42" gives 42.
        long redPackId = Long.valueOf(redPack);


        boolean bNewRedPack = false;
        // Enum valueOf throws IllegalArgumentException for a name that is not a RedPackPubType
        // constant, and NullPointerException for null.
        RedPackPubType redPackPubType = RedPackPubType.valueOf(redPackType);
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


    private void resetPkWaitState() {
        // Only WAIT falls back to IDLE. Any other PK state is kept.
        if (this.pkState == PkData.State.WAIT) {
            this.pkState = PkData.State.IDLE;
        }
    }

    private void checkLiveRemind() {
        NotificationOpenRemindManager notificationRemindManager = new NotificationOpenRemindManager();
        boolean remindEnabled = notificationRemindManager.liveRemindEnabled();
        if (remindEnabled && followTipShown && !AppUtil.isActivityDestroyed(activity)) {
            notificationRemindManager.recordLiveRemind();
            showNotificationRemindDialog();
        }
    }


    private void applyMicState() {
        // The private icon is shown only while followed is true.
        mPrivateIv.setVisibility(followed ? View.VISIBLE : View.GONE);
        updatePkBoardState(false);
        setGuestViewVisible(false);
    }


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


        // A null or empty list hides an existing banner view without creating one. INVISIBLE keeps
        // its space in the layout.
        if (eventBanners != null && !eventBanners.isEmpty()) {
            getBigBannerView().setBanners(eventBanners);
        } else {
            if (bigBannerView != null) {
                bigBannerView.setVisibility(View.INVISIBLE);
            }
        }


        // Guide banners go to the small view, and event banners to the big view above.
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


    private void shareRoom(View v) {
        showGiftDialog(getCurrentUid(), getCurrentAvatar(), getHostName(), null, 0);
    }

    private void updateOpponentRelation(BaseResponse response) {
        Relation relation = null;
        if (response.isOk()) {
            UserInfo userInfo = (UserInfo) response.getData();
            relation = userInfo.getRelation();
        }
        // A failed request, or a user with no relation, counts as followed.
        boolean follow = relation == null || relation.follow();
        pkBoardView.setOpponentRelation(follow);
    }

    private void handleSecretState() {
        // Needs liveEntryData and its full live data to be non-null.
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
        // Turning on is refused with a toast for the owner of a six-person room. When on is true
        // the selection is always false, so the last check always holds.
        boolean on = !mMicIv.isSelected();
        //（六人房）下麦状态麦克风开启无响应
        if (on && isOwnLive() && isSixRoom && !mMicIv.isSelected()) {
            ToastUtil.showToast(getString(R.string.six_room_operate_audio_tips));
            return;
        }
        mMicIv.setSelected(on);
        EventBus.getDefault().post(new SeatOperationEvent(on ? SeatOperationEvent.Operate.MicOff : SeatOperationEvent.Operate.MicOn,0));
    }




    private void endPk() {
        // The guard makes repeated calls a no-op once the PK has ended.
        if (pkStarted) {
            pkStarted = false;
            pkState = PkData.State.IDLE;
            mGuestLiveIv.setVisibility(View.VISIBLE);
            applyMicState();
            updateGiftRewardLayout();
        }
    }

    private void readArguments() {
        activity = getActivity();
        Bundle args = getArguments();
        // Without arguments, anchor stays null and roomMode stays false.
        if (args != null) {
            anchor = args.getParcelable("anchor");
            roomMode = args.getBoolean("room", false);
        }
    }

    private void onGiftDialogDismiss(GiftDialog dialog, DialogInterface dialogInterface) {
        sendQuickSendEvent(dialog.getSelectedUids());
        setGiftTranslationY(0);
    }

    private void onPriceInPeriod(BaseResponse data) {
        onLiveOnResponse(LiveTransformEvent.Type.PRICE_IN_PERIOD, data);
    }

    private void onRefreshClick(View v) {
        loadLiveStatus();
    }

    private void stopLoadAnimator() {
        if (loadAnimatorManager != null) loadAnimatorManager.start();
    }



    public static LiveFragment newInstance(Anchor anchor, boolean roomMode) {
        Bundle args = new Bundle();
        // The "anchor" and "room" keys must match the ones read in readArguments.
        args.putParcelable("anchor", anchor);
        args.putBoolean("room", roomMode);
        LiveFragment liveFragment = new LiveFragment();
        liveFragment.setArguments(args);
        return liveFragment;
    }

    private void handleRtcState(RtcState rtcState) {
        // Only state 3 sets reloadPending and only 4 and 5 clear it. Any other value leaves it
        // unchanged but still refreshes the hint below.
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
                    // Only state 3 hides the guest connection state again, after 1000 ms. States
                    // 1, 2, 4 and 5 leave it shown.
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
        // Test builds show the raw state and reason instead of the user-facing reconnect hint.
        if (BuildTypeUtil.isTestBuild()) {
            updateNetworkState(rtcState.getState(), rtcState.getReason());
        } else {
            updateNetworkHint();
        }
    }


    private void sendOffScreenTips(boolean isOn) {
        RoomPub pub = new RoomPub();
        pub.setOnoff(isOn);
        pub.setText(getString(isOn ? R.string.pub_open_tip : R.string.pub_close_tip));
        // Sends an empty localized text, so only the plain text set above carries the tip.
        pub.setTextI18n("");
        PayloadWrapper<RoomPub> wrapper = new PayloadWrapper<>();
        wrapper.setPayloadType(PayloadType.ROOM_OFF_SCREEN_TIPS);
        // The tip is stamped with the local time it is added.
        wrapper.setTime(System.currentTimeMillis());
        wrapper.setPayload(pub);
        mPubPv.addPayload(wrapper);
    }


    private void showJoinList() {
        long roomId = getRoomId();
        JoinListDialog dialog = JoinListDialog.Companion.newInstance(roomId);
        dialog.show(getChildFragmentManager(), "JoinListDialog");
    }



    private void setReconnectIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        mReconnectTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // setCompoundDrawablePadding takes pixels, so this is 10 px and not 10 dp.
        mReconnectTv.setCompoundDrawablePadding(10);
    }

    private void showRoomBg() {
        RoomBgDialog dialog = RoomBgDialog.Companion.newInstance(0, 0, roomMode, audioMode);
        dialog.show(getChildFragmentManager(), "RoomBgDialog");
    }

    private void observeRelation(long uid) {
        // The observer is tied to this fragment's lifecycle, not to the view lifecycle.
        relationViewModel.fetchRelation(true, uid).observe(this, (response) -> applyOpponentRelation(response));
    }

    private void checkPermissionAndJoin() {
        if (PermissionUtil.hasStoragePermission(activity)) {
            showMusicDialog();
        } else {
            // 300 is the request code that the permission result will carry back to this fragment.
            PermissionUtil.requestStoragePermission(LiveFragment.this, 300);
        }
    }

}
