/*
 * Shows a bottom-anchored profile card for one user in a live room and offers follow, chat, report
 * and settings actions, plus mic, video, camera-flip and stand-up actions for the viewer's own
 * seat. A host creates it with newInstance, may call the seat setters before showing it, and then
 * onCreate reads the arguments and creates RoomViewModel or LiveUserViewModel according to the
 * in_room flag. onCreateView binds the views, sets visibility from the stored flags and starts the
 * fetch whose result fills the card in bindUserInfo. Mic, flip and stand-up post events on the
 * default EventBus, video goes through RoomViewModel first, and the dialog closes once an action
 * is sent. The block flag is fed both by the fetched relation and by BlackEvent messages.
 */
package com.tt.tomato.ui.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.LiveUserInfo;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserDetail;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.BlackEvent;
import com.tt.tomato.event.CarmeraSwitchEvent;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.ktex.ExKt;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.popw.ProfileSettingPopw;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.msg.dialog.ChatDialog;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.LabelView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.LiveUserViewModel;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.RoomViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileDialog extends BaseDialog {

    @BindView(R.id.profile_iv_setting)
    AppCompatImageView mSettingIv;
    @BindView(R.id.profile_fl_video)
    FrameLayout mVideoFl;
    @BindView(R.id.profile_fl_mute)
    FrameLayout mMuteFl;
    @BindView(R.id.profile_fl_flip)
    FrameLayout mFlipFl;
    @BindView(R.id.fl_follow)
    FrameLayout mFollowFl;
    @BindView(R.id.fl_chat)
    FrameLayout mChatFl;
    @BindView(R.id.profile_fl_standup)
    FrameLayout mStandUpFl;
    @BindView(R.id.v_line_standup)
    View mVLineStandup;
    @BindView(R.id.profile_ll_seat_action)
    LinearLayoutCompat mSeatActionLl;
    @BindView(R.id.v_line_seat_action)
    View mVLineSeatAction;
    @BindView(R.id.profile_av_avatar)
    AvatarView mAvatarAv;
    @BindView(R.id.iv_level_bg)
    AppCompatImageView mLevelBgIv;
    @BindView(R.id.iv_level)
    AppCompatImageView mLevelIv;
    @BindView(R.id.profile_iv_vip_level)
    AppCompatImageView mVipLevelIv;
    @BindView(R.id.tv_level)
    AppCompatTextView mLevelTv;
    @BindView(R.id.profile_ll_shoulder)
    LinearLayoutCompat mShoulderLl;
    @BindView(R.id.profile_iv_left_shoulder)
    AppCompatImageView mLeftShoulderIv;
    @BindView(R.id.profile_iv_right_shoulder)
    AppCompatImageView mRightShoulderIv;
    @BindView(R.id.profile_tv_gender)
    AppCompatTextView mGenderTv;
    @BindView(R.id.profile_tv_username)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.profile_tv_uid)
    AppCompatTextView mUidTv;

    @BindView(R.id.profile_tv_bio)
    AppCompatTextView mBioTv;
    @BindView(R.id.tv_fans)
    AppCompatTextView mFansTv;
    @BindView(R.id.tv_follow)
    AppCompatTextView mFollowingTv;
    @BindView(R.id.btn_follow)
    AppCompatTextView mFollowTv;
    @BindView(R.id.btn_chat)
    AppCompatTextView mChatTv;
    @BindView(R.id.profile_tv_video)
    AppCompatTextView mVideoTv;
    @BindView(R.id.profile_tv_mute)
    AppCompatTextView mMictv;
    @BindView(R.id.profile_iv_tag)
    LabelView mLabelView;
    @BindView(R.id.profile_iv_report)
    AppCompatImageView mReportIv;
    @BindView(R.id.profile_cl_action)
    ConstraintLayout mActionCl;
    @BindView(R.id.v_line_manage)
    View mSeatManageLine;
    @BindView(R.id.fl_manage)
    FrameLayout mSeatManageFl;
    /**
     * Set only by bindUserInfo, so it stays null until the profile fetch succeeds; openChat relies
     * on that null check.
     */
    private UserBase userBase;

    /**
     * Room id passed to every request and to the popup, chat and seat-manage dialogs opened from
     * here.
     */
    private long roomId;
    /**
     * Chooses which view model is created and which fetch runs; false unless the four-argument
     * factory passed true.
     */
    private boolean inRoom = false;
    private boolean audioRoom = false;
    /**
     * Together with multiGuestRoom, this decides whether turning video or mic off is refused with
     * a tip. It also hides the stand-up row.
     */
    private boolean sixRoom = false;
    /**
     * Read only in refreshViews, so it must be set before the view is created to affect the
     * seat-action row.
     */
    private boolean seatOperable = false;
    private boolean multiGuestRoom = false;

    /**
     * Written both from the fetched relation and from BlackEvent, and handed to the settings popup
     * so it can show the current block state.
     */
    private boolean blacked;
    /**
     * Permission flags from the fetched info; until the fetch returns they are all false, so a
     * popup opened early shows no admin options.
     */
    private boolean canManage, isAdmin, canForbid, canKick;

    private RelationViewModel relationViewModel;
    private RoomViewModel roomViewModel;
    private LiveUserViewModel liveUserViewModel;

    private Context context;
    private Unbinder unbinder;
    /**
     * Uid of the profile being shown; isSelf compares it with the logged-in user to pick between
     * the own-seat controls and the follow/chat/report controls.
     */
    private long targetUid;
    /**
     * Seat of the shown user, set by the host; needed by the video toggle and seat management, and
     * null when the user has no seat.
     */
    private SeatDto seatDto;

    /**
     * Cached mic state so refreshViews can apply it if setMicOff ran before the views were bound.
     */
    private boolean micOff;

    /**
     * Leaves in_room and audio_room absent, so initData reads both as false and the dialog uses
     * LiveUserViewModel.
     */
    public static ProfileDialog newInstance(long roomId, long tid) {
        Bundle args = new Bundle();
        args.putLong("live_id", roomId);
        args.putLong("tid", tid);
        ProfileDialog fragment = new ProfileDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Full factory; inRoom true switches the fetch and video toggle to RoomViewModel, and
     * audioRoom hides the own-seat action row.
     */
    public static ProfileDialog newInstance(long roomId, long tid, boolean inRoom, boolean audioRoom) {
        Bundle args = new Bundle();
        args.putLong("live_id", roomId);
        args.putLong("tid", tid);
        args.putBoolean("in_room", inRoom);
        args.putBoolean("audio_room", audioRoom);
        ProfileDialog fragment = new ProfileDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置样式后，需要重新设置Dialog 的样式
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread in posting order. Only the flag changes,
     * and the popup picks it up the next time it opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onBlack(BlackEvent event) {
        blacked = event.getBlack();
    }

    @OnClick({R.id.fl_chat, R.id.fl_follow, R.id.fl_manage, R.id.profile_av_avatar, R.id.profile_fl_flip,
            R.id.profile_fl_mute, R.id.profile_fl_standup, R.id.profile_fl_video, R.id.profile_iv_report,
            R.id.profile_iv_setting})
    void onClick(View view) {
        // Each action that hands control elsewhere (avatar, flip, stand-up) dismisses the dialog,
        // while follow, report and settings keep it open until their own result or popup closes
        // it.
        switch (view.getId()) {
            case R.id.profile_iv_setting: {
                showSettingPopup();
            }
            break;
            case R.id.profile_av_avatar: {
                // Dismissed before starting the activity so the card is not left over the profile
                // screen when the user returns.
                dismissAllowingStateLoss();
                openPersonalInfo();
            }
            break;
            case R.id.profile_fl_video: {
                toggleSeatVideo(seatDto);
            }
            break;
            case R.id.profile_fl_mute: {
                toggleMic();
            }
            break;
            case R.id.profile_fl_flip: {
                // The camera switch itself is done by whatever subscribes to CarmeraSwitchEvent;
                // this only signals it and confirms with a toast.
                EventBus.getDefault().post(new CarmeraSwitchEvent());
                ToastUtil.showShortToast(context, "Done");
                dismissAllowingStateLoss();
            }
            break;
            case R.id.fl_follow: {
                followUser();
            }
            break;
            case R.id.fl_chat: {
                openChat();
            }
            break;
            case R.id.profile_fl_standup: {
                // The uid argument is 0L because stand-up always refers to the viewer's own seat.
                EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.LIVE_FRAGMENT_STANDUP, 0L));
                dismissAllowingStateLoss();
            }
            break;
            case R.id.profile_iv_report: {
                showReportDialog();
            }
            break;
            case R.id.fl_manage: {
                openSeatManage();
            }
            break;
        }
    }

    private void showReportDialog() {
        // Shown as a child fragment, so the report dialog belongs to this dialog's fragment
        // manager.
        ReportDialog dialog = ReportDialog.newInstance(targetUid);
        dialog.show(getChildFragmentManager(), "reportDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before the dialog is created for the bottom style to apply.
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        initData();
    }

    private void initData() {
        // Registration happens here at creation, and onDestroyView removes it.
        EventBus.getDefault().register(this);
        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getLong("live_id");
            targetUid = arguments.getLong("tid");
            inRoom = arguments.getBoolean("in_room", false);
            audioRoom = arguments.getBoolean("audio_room", false);
        }
        // Scoped to this fragment, so each dialog instance gets its own view models.
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        // Only one of roomViewModel and liveUserViewModel is created, and fetchProfile uses the
        // same flag to pick it.
        if (inRoom) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        } else {
            liveUserViewModel = ViewModelProviders.of(this).get(LiveUserViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the window sizing in onActivityCreated decides the final
        // width.
        View view = View.inflate(context, R.layout.dialog_profile, null);
        unbinder = ButterKnife.bind(this, view);
        // refreshViews uses only the flags set through the setters, so it runs first; refresh then
        // starts the network fetch that fills in the user data.
        refreshViews();
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the EventBus registration, the avatar images and the ButterKnife bindings
        // together when the view goes.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mAvatarAv != null) {
            mAvatarAv.clearImages();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void refresh() {
        // Indirection point for reloading; currently it only triggers the profile fetch.
        fetchProfile();
    }


    private boolean isSelf() {
        // Compares the logged-in user's uid with the target, e.g. a uid of 1001 viewing tid 1001
        // gives true and shows the own-seat controls.
        return UserManager.getInstance().getUser().getUid() == targetUid;
    }


    private void refreshViews() {
        boolean self = isSelf();
        // The seat-action row appears only when all four hold: viewing self, inside a room, the
        // seat is operable and it is not an audio room.
        mSeatActionLl.setVisibility(self && inRoom && seatOperable && !audioRoom ? View.VISIBLE : View.GONE);
        mVLineSeatAction.setVisibility(self && inRoom && seatOperable && !audioRoom ? View.VISIBLE : View.GONE);
        mChatTv.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/nsbi.ttf"), Typeface.BOLD);
        mFollowTv.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/nsbi.ttf"), Typeface.BOLD);
        // Follow/chat actions and report are for other users, so they hide on the own profile; the
        // setting icon uses INVISIBLE to keep its space in the layout.
        mActionCl.setVisibility(self ? View.GONE : View.VISIBLE);
        mSettingIv.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        mReportIv.setVisibility(!self ? View.VISIBLE : View.INVISIBLE);

        mMictv.setSelected(micOff);
        mStandUpFl.setVisibility(sixRoom ? View.GONE : View.VISIBLE);
        mVLineStandup.setVisibility(sixRoom ? View.GONE : View.VISIBLE);
        if (seatDto != null) {
            // Selected means video off: a seat with video true leaves the label unselected, and
            // the flip button shows only then, since flipping needs an active camera.
            mVideoTv.setSelected(!seatDto.getSeat().video());
            mFlipFl.setVisibility(!mVideoTv.isSelected() ? View.VISIBLE : View.GONE);
        }
        // Shoulder sizes depend only on screen width, so they are set once here rather than after
        // the fetch.
        adjustShoulderSize();
    }


    private void showSettingPopup() {
        // The flags come from the last bindUserInfo call, so the menu reflects permissions at the
        // time of the fetch.
        ProfileSettingPopw profileSettingPopw = new ProfileSettingPopw(getActivity(), isAdmin, canKick, canForbid, blacked, canManage);

        // Any way the popup closes also closes this dialog.
        profileSettingPopw.setOnDismissListener(() -> {
            dismissDialog();
        });
        profileSettingPopw.setRoomId(roomId);
        profileSettingPopw.setUserId(targetUid);
        profileSettingPopw.setAdmin(inRoom);
        int dpToPx = DensityUtil.dpToPx(12);
        // In right-to-left layouts the popup is shifted left by the icon's width so it lines up on
        // the other side. It is also lifted 12dp to overlap the icon.
        profileSettingPopw.showAsDropDown(mSettingIv, context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? - mSettingIv.getWidth(): 0, -dpToPx);
    }

    private void dismissDialog() {
        dismissAllowingStateLoss();
    }

    private void fetchProfile() {
        // Both branches bind the same LiveUserInfo; they differ only in which endpoint the view
        // model calls.
        if (inRoom) {
            roomViewModel.fetchRoomUserInfo(roomId, targetUid).observe(this, this::onUserInfoResult);
        } else {
        liveUserViewModel.fetchLiveUserInfo(roomId, targetUid).observe(this, this::onUserInfoFetched);

        }
    }

    /**
     * On failure only a toast is shown and the card keeps its empty layout.
     */
    private void onUserInfoResult(BaseResponse response) {
        if (response.isOk()) {
            bindUserInfo((LiveUserInfo) response.getData());

        } else {
            ToastUtil.showShortToast(getActivity(), response.getMessageI18n());
        }

    }
    private void onUserInfoFetched(BaseResponse response) {
        if (response.isOk()) {
            bindUserInfo((LiveUserInfo) response.getData());
        } else {
            ToastUtil.showShortToast(getActivity(), response.getMessageI18n());
        }
    }

    /**
     * Copies the permissions and relation, then fills the views. mSeatManageFl visibility is set
     * before the chat text and setFollowState, because both read it to choose icon-only labels.
     */
    private void bindUserInfo(LiveUserInfo data) {
        isAdmin = data.hasAdminPermission();
        canManage = data.hasManagePermission();
        canKick = data.hasKickPermission();
        canForbid = data.hasForbidPermission();

        userBase = data.getUserBase();
        UserDetail userDetail = data.getUserDetail();
        Relation relation = data.getRelation();
        blacked = relation != null && relation.black();
        List<String> tagUrlList = data.getTagUrlList();
        // The jewel-agent label always goes first: a null or empty list becomes a one-item list,
        // otherwise it is inserted at index 0, e.g. [a, b] becomes [jewel, a, b].
        if (data.isJewelAgentLabel()) {
            if (tagUrlList == null) {
                tagUrlList = new ArrayList<>();
            }
            if (tagUrlList.isEmpty()) {
                tagUrlList.add(data.getJewelAgentLabelUrl());
            } else {
                tagUrlList.add(0, data.getJewelAgentLabelUrl());
            }
        }
        if (tagUrlList != null && !tagUrlList.isEmpty()) {
            mLabelView.setData(tagUrlList);
            mLabelView.setVisibility(View.VISIBLE);
        } else {
            mLabelView.setVisibility(View.GONE);
        }
        mSeatManageFl.setVisibility(canManage ? View.VISIBLE : View.GONE);
        mSeatManageLine.setVisibility(canManage ? View.VISIBLE : View.GONE);

        // With the manage button present the row is tighter, so chat shows its icon only.
        if (mSeatManageFl.getVisibility() == View.VISIBLE) {
            mChatTv.setText("");
        } else {
            mChatTv.setText(getString(R.string.chat));
        }
        mUsernameTv.setText(userBase.getName());
        // getString(R.string.uid) supplies the format pattern; Locale.ENGLISH keeps digits Latin
        // whatever the device locale.
        mUidTv.setText(String.format(Locale.ENGLISH, getString(R.string.uid), userBase.getShortId()));
        String bio = userDetail.getBio();
        // Empty or null bio falls back to a placeholder string rather than an empty line.
        if (TextUtils.isEmpty(bio)) {
            bio = getString(R.string.bio_empty);
        }
        mBioTv.setText(bio);
        // Counts are shortened by NumberFormater, so large numbers appear in compact form.
        mFansTv.setText(NumberFormater.formatCompactDecimal(data.getFansCount()));
        mFollowingTv.setText(NumberFormater.formatCompactDecimal(data.getFollowCount()));
        // Chat is offered only when the relation exists and allows it; a missing relation also
        // means not followed.
        mChatFl.setVisibility(relation != null && relation.canChat()? View.VISIBLE: View.GONE);
        setFollowState(relation != null && relation.follow());

        updateGenderAge(userDetail.getAge());
        updateLevel();
        updateAvatar();
    }

    private void toggleSeatVideo(SeatDto seatDto) {
        // Refused with a tip only when it is a six room, a multi-guest room and the seat currently
        // has video, i.e. only turning video off is blocked there.
        if (sixRoom && seatDto != null && seatDto.getSeat() != null && seatDto.getSeat().video() && multiGuestRoom) {
            ToastUtil.showShortToast(getString(R.string.six_room_operate_video_tips));
            return;
        }
        // Requests the opposite of the seat's current video state and passes multiGuestRoom
        // through to the request.
        roomViewModel.switchToVideo(roomId, seatDto.getSeat().getIndex(), !seatDto.getSeat().video(), multiGuestRoom).observe(this, response -> {
            onSeatVideoResult(seatDto, response);
        });
    }

    private void onSeatVideoResult(SeatDto seatDto, BaseResponse response) {
        // The server message is shown for both success and failure.
        ToastUtil.showShortToast(context, response.getMessageI18n());
        if (response.isOk()) {
            // seatDto still holds the state from before the switch, so video true maps to ToAudio;
            // the uid is the seated user's or 0L when none.
            EventBus.getDefault().post(new SeatOperationEvent(seatDto.getSeat().video() ? SeatOperationEvent.Operate.ToAudio : SeatOperationEvent.Operate.ToVideo, seatDto.getUser() == null ? 0L : seatDto.getUser().getUid()));
            // Selected means video off, so the old value flips it: video true before gives
            // selected true now.
            mVideoTv.setSelected(seatDto.getSeat().video());
            LogUtil.logWarning("ProfileDialog", String.format(Locale.ENGLISH, "video success, RoomId:%d, index:%d", roomId, seatDto.getSeat().getIndex()));
        } else {
            LogUtil.logError("ProfileDialog", String.format(Locale.ENGLISH, "video fail, RoomId:%d, index:%d", roomId, seatDto.getSeat().getIndex()));
        }
        // The dialog closes whatever the result.
        dismissAllowingStateLoss();
    }

    private void updateGenderAge(int age) {
        String gender = userBase.getGender();
        // Gender strings are matched against the enum names; anything else, including null, hides
        // the badge.
        if (Gender.male.name().equals(gender)) {
            mGenderTv.setVisibility(View.VISIBLE);
            mGenderTv.setBackgroundResource(R.drawable.shape_user_male_bg);
            mGenderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_male, 0, 0, 0);
        } else if (Gender.female.name().equals(gender)) {
            mGenderTv.setVisibility(View.VISIBLE);
            mGenderTv.setBackgroundResource(R.drawable.shape_user_female_bg);
            mGenderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_female, 0, 0, 0);
        } else {
            mGenderTv.setVisibility(View.GONE);
        }
        // The age text is set even when the badge is hidden, so it is ready if the view is shown
        // later.
        mGenderTv.setText(String.valueOf(age));
    }

    private void updateLevel() {
        String vipLevelIcon = userBase.getVipLevelIcon();
        // The VIP icon is loaded only when a URL exists; otherwise its view is removed from the
        // layout.
        if (TextUtils.isEmpty(vipLevelIcon)) {
            mVipLevelIv.setVisibility(View.GONE);
        } else {
            mVipLevelIv.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = new ImageLoader.Builder(context).build();
            imageLoader.loadUrl(vipLevelIcon, mVipLevelIv);
        }
        int level = userBase.getLevel();
        mLevelTv.setText(String.valueOf(level));
        // 每30级一档：0-29、30-59 … 390-419，大于等于420为最高档
        if (level >= 420) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_420_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_420);
        } else if (level >= 390) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_390_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_390);
        } else if (level >= 360) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_360_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_360);
        } else if (level >= 330) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_330_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_330);
        } else if (level >= 300) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_300_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_300);
        } else if (level >= 270) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_270_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_270);
        } else if (level >= 240) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_240_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_240);
        } else if (level >= 210) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_210_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_210);
        } else if (level >= 180) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_180_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_180);
        } else if (level >= 150) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_150_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_150);
        } else if (level >= 120) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_120_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_120);
        } else if (level >= 90) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_90_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_90);
        } else if (level >= 60) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_60_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_60);
        } else if (level >= 30) {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_30_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_30);
        } else {
            mLevelBgIv.setImageResource(R.drawable.icon_profile_level_1_bg);
            mLevelIv.setImageResource(R.drawable.icon_profile_level_1);
        }
    }

    private void updateAvatar() {
        String headwear = userBase.getHeadwear();
        String avatar = userBase.getAvatar();
        // A headwear frame takes priority; without one the avatar is drawn with the VIP badge
        // instead.
        if (TextUtils.isEmpty(headwear)) {
            String vipLevel = userBase.getVipLevel();
            mAvatarAv.setAvatarWithVipBadge(vipLevel, avatar);
        } else {
            mAvatarAv.setPendantAndAvatar(headwear, avatar);
        }
        String leftShoulder = userBase.getLeftShoulder();
        String rightShoulder = userBase.getRightShoulder();
        // Shoulders are shown only as a pair; if either URL is empty both hide, and INVISIBLE
        // keeps the row's space.
        if (TextUtils.isEmpty(leftShoulder) || TextUtils.isEmpty(rightShoulder)) {
            mShoulderLl.setVisibility(View.INVISIBLE);
        } else {
            mShoulderLl.setVisibility(View.VISIBLE);
            new ImageLoader.Builder(getContext()).build().loadUrl(leftShoulder, mLeftShoulderIv);
            new ImageLoader.Builder(getContext()).build().loadUrl(rightShoulder, mRightShoulderIv);

        }
    }

    private void openPersonalInfo() {
        // Opens the full profile screen for the target uid; onClick has already dismissed this
        // dialog.
        Intent intent = PersonalInfoActivity.createIntent(getContext(), targetUid);
        startActivity(intent);
    }

    private void followUser() {
        // follow is always called with true here, so this only follows.
        relationViewModel.follow(true, targetUid).observe(this, this::onFollowResult);
    }

    private void onFollowResult(BaseResponse response) {
        // Only success updates the button and tells other screens through FollowEvent; the toast
        // shows the server message either way.
        if (response.isOk()) {
            // 关注成功
            setFollowState(true);
            EventBus.getDefault().post(new FollowEvent(targetUid, true));
        }
        ToastUtil.showShortToast(getContext(), response.getMessageI18n());

    }

    private void setFollowState(boolean follow) {
        // A followed user cannot be followed again from here, so the button is disabled rather
        // than toggled.
        mFollowFl.setEnabled(!follow);
        mFollowTv.setEnabled(!follow);
        if (follow) {
            // With the manage button showing, labels collapse to icons only; otherwise text with a
            // gradient is used, gray for followed and a two-colour gradient for follow.
            if (mSeatManageFl.getVisibility() == View.VISIBLE) {
                mFollowTv.setText("");
                mFollowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_followed, 0, 0, 0);

            } else {
                mFollowTv.setText(R.string.followed);
                mFollowTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ExKt.setTextGradient(mFollowTv, new String[]{"#C1C1C1", "#C1C1C1"}, null, null, null, Shader.TileMode.CLAMP);
            }
        } else {
            if (mSeatManageFl.getVisibility() == View.VISIBLE) {
                mFollowTv.setText("");
                mFollowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_follow_c, 0, 0, 0);

            } else {
                mFollowTv.setText(R.string.follow);
                mFollowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_follow_b, 0, 0, 0);
                ExKt.setTextGradient(mFollowTv, new String[]{"#FF38F4", "#1A94FE"}, null, null, null, Shader.TileMode.CLAMP);
            }
        }
    }

    public void setSeatDto(SeatDto seatDto) {
        // Read by refreshViews, the video toggle and seat management, so it must be set before the
        // dialog is shown.
        this.seatDto = seatDto;
    }

    public void setSeatOperable(boolean seatOperable) {
        this.seatOperable = seatOperable;
    }

    public void setMicOff(boolean micOff) {
        // Stored for refreshViews and also applied at once if the views are already bound.
        this.micOff = micOff;
        if (mMictv != null) {
            mMictv.setSelected(micOff);
        }
    }

    private void toggleMic() {
        // Selected means mic off, so the new state is the inverse: an unselected label gives
        // operable true, which posts MicOff.
        boolean operable = !mMictv.isSelected();
        // In a six multi-guest room only turning the mic off is refused; turning it on passes.
        if (sixRoom && operable && multiGuestRoom) {
            ToastUtil.showShortToast(getString(R.string.six_room_operate_audio_tips));
            return;
        }
        mMictv.setSelected(operable);
        // The uid is 0L because the mic action always targets the viewer's own seat.
        EventBus.getDefault().post(new SeatOperationEvent(operable ? SeatOperationEvent.Operate.MicOff : SeatOperationEvent.Operate.MicOn, 0L));


        ToastUtil.showShortToast(context, "Done");
        dismissAllowingStateLoss();
    }

    public void setSixRoom(boolean sixRoom) {
        // Applies immediately when views exist; otherwise refreshViews applies it on creation.
        this.sixRoom = sixRoom;
        if (mStandUpFl != null) {
            mStandUpFl.setVisibility(sixRoom ? View.GONE : View.VISIBLE);
            mVLineStandup.setVisibility(this.sixRoom ? View.GONE : View.VISIBLE);
        }
    }

    public void setMultiGuestRoom(boolean multiGuestRoom) {
        // Used by the mic and video guards and passed as the force flag to seat management.
        this.multiGuestRoom = multiGuestRoom;
    }

    private void openChat() {
        // Does nothing until the profile has loaded, since the chat user is built from userBase.
        if (userBase == null) {
            return;
        }
        dismissAllowingStateLoss();
        ChatUser chatUser = new ChatUser();
        chatUser.setId(userBase.getUid());
        chatUser.setName(userBase.getName());
        chatUser.setAvatar(userBase.getAvatar());
        chatUser.setGender(userBase.getGender());
        // The chat user gets a single label, the level icon.
        chatUser.setLabels(Arrays.asList(userBase.getLevelIcon()));
        ChatDialog chatDialog = ChatDialog.newInstance(roomId, chatUser);
        // Shown in the parent fragment manager so it outlives this dismissed dialog.
        chatDialog.show(getParentFragmentManager(), "chatDetailMsgDialog");
    }

    private void openSeatManage() {
        // Needs the seat, since the manage dialog acts on it; without one the tap does nothing.
        if (seatDto == null) {
            return;
        }
        dismissAllowingStateLoss();
        MultiGuestLiveSeatManageDialog seatManageDialog = MultiGuestLiveSeatManageDialog.newInstance();
        seatManageDialog.setSeatDto(seatDto);
        seatManageDialog.setRoomId(roomId);
        seatManageDialog.setAudioRoom(audioRoom);
        seatManageDialog.setForceEnabled(multiGuestRoom);
        seatManageDialog.show(getParentFragmentManager(), "multiGuestSeatManageDialog");
    }

    /**
     * Each shoulder image takes half the screen width at a 180:48 aspect. On a 1080px screen that
     * is 540 wide and 48*540/180 = 144 high; multiplying before dividing avoids losing precision
     * in integer math.
     */
    private void adjustShoulderSize() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int shoulderWidth = screenWidth / 2;
        int shoulderHeight = 48 * shoulderWidth / 180;

        ViewGroup.LayoutParams leftParams = mLeftShoulderIv.getLayoutParams();
        leftParams.width = shoulderWidth;
        leftParams.height = shoulderHeight;
        mLeftShoulderIv.requestLayout();
        ViewGroup.LayoutParams rightParams = mRightShoulderIv.getLayoutParams();
        rightParams.width = shoulderWidth;
        rightParams.height = shoulderHeight;
        mRightShoulderIv.requestLayout();
    }
}
