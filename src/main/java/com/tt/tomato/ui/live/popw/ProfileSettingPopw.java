/*
 * Shows a popup of user-management actions (admin, mute, kick, block) for one target user in one
 * room. The constructor inflates the layout, binds the four action views and gets activity-scoped
 * view models. Callers then set roomId, userId and the admin flag. A click goes to RoomViewModel
 * or LiveUserViewModel, depending on isAdmin, or to RelationViewModel for blocking. Each request's
 * result is observed on the activity and shown as a toast, and the popup closes on success.
 */
package com.tt.tomato.ui.live.popw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.event.BlackEvent;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.LiveUserViewModel;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.RoomViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人弹窗操作
 */
public class ProfileSettingPopw extends PopupWindow {


    /**
     * The four action views stay null until ButterKnife.bind in initView fills them through
     * ProfileSettingPopw_ViewBinding, which also routes their clicks to onClick.
     */
    @BindView(R.id.profile_setting_tv_forbid)
    AppCompatTextView mForbidTv;

    @BindView(R.id.profile_setting_tv_admin)
    AppCompatTextView mAdminTv;

    @BindView(R.id.profile_setting_tv_kick)
    AppCompatTextView mKickTv;

    @BindView(R.id.profile_setting_tv_black)
    AppCompatTextView mBlackTv;

    // 是否是房管
    private boolean isAdmin;

    // 是否展示管理操作
    private final boolean showAdmin;

    // 是否是展示踢人
    private final boolean showKick;

    // 是否展示禁言
    private final boolean showForbid;

    // 拉人进黑名单
    private boolean showBlack;

    // 是否拉黑了
    private boolean black;

    /**
     * Set in bindViewModels from the constructor's context. It is the lifecycle owner for every
     * result observer and the source of toasts and label strings.
     */
    private FragmentActivity activity;
    /**
     * roomId and userId stay 0 until setRoomId and setUserId are called. Requests read them at
     * click time, so call both setters before the popup can be clicked.
     */
    private long roomId;
    private long userId;
    private LiveUserViewModel liveUserViewModel;
    private RoomViewModel roomViewModel;
    private RelationViewModel relationViewModel;

    /**
     * showAdmin, showKick and showForbid are fixed here. black changes after each successful block
     * request.
     */
    public ProfileSettingPopw(Context context, boolean showAdmin, boolean showKick, boolean showForbid,
                              boolean black, boolean showBlack) {
        super(context);
        this.showAdmin = showAdmin;
        this.showKick = showKick;
        this.showForbid = showForbid;

        this.showBlack = showBlack;
        this.black = black;

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent, so its root layout params are not applied; width
        // and height are set explicitly just below.
        View view = inflater.inflate(R.layout.popw_profile_setting, null);
        setContentView(view);

        // Binding must run before updateViews, which dereferences the bound views.
        ButterKnife.bind(this, view);

        // 设置弹窗的宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A colour of 0 is fully transparent, so only the inflated layout is drawn.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // 设置点击窗口外边窗口不消失
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.PopupAnim);

        // The context must be a FragmentActivity, or this cast throws ClassCastException. It runs
        // before updateViews because updateViews reads activity for strings.
        bindViewModels((FragmentActivity) context);

        updateViews();
    }

    /**
     * isAdmin decides the path for admin, mute and kick. When it is true, the request goes through
     * RoomViewModel; otherwise it goes through LiveUserViewModel. Block always uses
     * RelationViewModel.
     */
    @OnClick({R.id.profile_setting_tv_admin, R.id.profile_setting_tv_forbid,
            R.id.profile_setting_tv_kick,R.id.profile_setting_tv_black})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_setting_tv_admin:
                if (isAdmin) {
                    dismissAdminRole();
                } else {
                    promoteAdmin();
                }

                break;
            case R.id.profile_setting_tv_black:
                toggleBlock();
                break;
            case R.id.profile_setting_tv_forbid:
                if (isAdmin) {
                    muteUserInRoom();
                } else {
                    muteUser();
                }
                break;
            case R.id.profile_setting_tv_kick:
                if (isAdmin) {
                    kickFromRoom();
                } else {
                    kickUser();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置用户admin
     */
    private void promoteAdmin() {
        // Passes true as the third argument; reached only when isAdmin is false.
        liveUserViewModel.setUserAdmin(roomId, userId, true).observe(activity, this::handleAdminResult);
    }

    /**
     * Both branches show a toast from the response code. Only a successful response also dismisses
     * the popup, so the user can retry after a failure. The other result handlers below follow the
     * same pattern.
     */
    private void handleAdminResult(BaseResponse response) {
        if (response.isOk()) {
            ToastUtil.showShortToast(activity, response.getCode());
            dismiss();
        } else {
            ToastUtil.showShortToast(activity, response.getCode());
        }
    }

    /**
     * 禁言
     */
    private void muteUser() {
        liveUserViewModel.forbidUser(roomId, userId).observe(activity, this::handleLiveMuteResult);
    }

    private void handleLiveMuteResult(BaseResponse response) {
        if (response.isOk()) {
            ToastUtil.showShortToast(activity, response.getCode());
            dismiss();
        } else {
            ToastUtil.showShortToast(activity, response.getCode());
        }
    }

    /**
     * 踢人
     */
    private void kickUser() {
        liveUserViewModel.kickUser(roomId, userId).observe(activity, this::handleLiveKickResult);
    }

    private void handleLiveKickResult(BaseResponse response) {
        if (response.isOk()) {
            ToastUtil.showShortToast(activity, response.getCode());
            dismiss();
        } else {
            ToastUtil.showShortToast(activity, response.getCode());
        }
    }

    /**
     * 直播间-设置admin
     */
    private void dismissAdminRole() {
        // Reached only when isAdmin is true. It also passes true as the third argument, but
        // through RoomViewModel.
        roomViewModel.setAdmin(roomId, userId, true).observe(activity, this::handleDismissAdminResult);
    }

    private void handleDismissAdminResult(BaseResponse response) {
        if (response.isOk()) {
            ToastUtil.showShortToast(activity, response.getCode());
            dismiss();
        } else {
            ToastUtil.showShortToast(activity, response.getCode());
        }
    }

    /**
     * 直播间-踢人
     */
    private void kickFromRoom() {
        roomViewModel.kickUser(roomId, userId).observe(activity, this::handleRoomKickResult);
    }

    private void handleRoomKickResult(BaseResponse response) {
        if (response.isOk()) {
            ToastUtil.showShortToast(activity, response.getCode());
            dismiss();
        } else {
            ToastUtil.showShortToast(activity, response.getCode());
        }
    }

    /**
     * 直播间-禁言
     */
    private void muteUserInRoom() {
        roomViewModel.forbidUser(roomId, userId).observe(activity, this::handleRoomMuteResult);
    }

    private void handleRoomMuteResult(BaseResponse response) {
        if (response.isOk()) {
            ToastUtil.showShortToast(activity, response.getCode());
            dismiss();
        } else {
            ToastUtil.showShortToast(activity, response.getCode());
        }
    }

    /**
     * 拉人进黑名单
     */
    private void toggleBlock() {
        // Requests the opposite of the current state. For example, with black false this sends
        // true, and with black true it sends false.
        relationViewModel.blockUser(!black, userId).observe(activity, this::handleBlackResult);
    }

    private void handleBlackResult(BaseResponse response) {
        if (response.isOk()) {
            ToastUtil.showShortToast(activity, response.getCode());
            dismiss();
            // The state flips only after the server confirms. The popup is dismissed first, and
            // the label is updated so it is correct if the same instance is shown again.
            black = !black;
            mBlackTv.setText(black ? activity.getString(R.string.unblack) : activity.getString(R.string.shielding));
            // Broadcasts the new block state to any EventBus subscribers.
            EventBus.getDefault().post(new BlackEvent(black));
        } else {
            ToastUtil.showShortToast(activity, response.getCode());
        }
    }

    /**
     * 更新界面
     */
    private void updateViews() {
        // Action views are shown or hidden only from the constructor flags. The block view's
        // visibility is left as the layout defines it; only its label is chosen here, from black.
        mForbidTv.setVisibility(showForbid? View.VISIBLE: View.GONE);
        mKickTv.setVisibility(showKick? View.VISIBLE: View.GONE);
        mAdminTv.setVisibility(showAdmin? View.VISIBLE: View.GONE);
        mBlackTv.setText(black ? activity.getString(R.string.unblack) : activity.getString(R.string.shielding));
    }

    private void bindViewModels(FragmentActivity activity) {
        this.activity = activity;
        // ViewModelProviders.of(activity) scopes each view model to the activity, so these
        // instances are shared with other components of the same activity.
        relationViewModel = ViewModelProviders.of(activity).get(RelationViewModel.class);
        roomViewModel = ViewModelProviders.of(this.activity).get(RoomViewModel.class);
        liveUserViewModel = ViewModelProviders.of(this.activity).get(LiveUserViewModel.class);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The stored flag only changes which view model later clicks use. Forbid visibility is
     * reapplied from showForbid, so it does not depend on the argument.
     */
    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
        if (isAdmin) {
            mForbidTv.setVisibility(showForbid? View.VISIBLE: View.GONE);
        } else {
            mForbidTv.setVisibility(showForbid? View.VISIBLE: View.GONE);
        }
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
