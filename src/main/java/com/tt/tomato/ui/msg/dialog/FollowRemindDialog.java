/*
 * Shows a bottom sheet that prompts the user to follow an anchor passed in the arguments. It shows
 * the anchor's name and avatar and a tip that depends on gender. Tapping the avatar opens the
 * profile dialog, and tapping the follow row sends a follow request. A successful follow disables
 * the row, shows the followed label, posts a FollowEvent through EventBus and closes the dialog
 * 500 ms later; a failure only shows a toast with the code.
 */
package com.tt.tomato.ui.msg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.dialog.ProfileDialog;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RelationViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注主播提醒
 */
public class FollowRemindDialog extends BaseDialog {
    @BindView(R.id.follow_remind_iv_avatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.follow_remind_tv_username)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.follow_remind_tv_tips)
    AppCompatTextView mTipsTv;
    @BindView(R.id.follow_remind_ll_follow)
    LinearLayoutCompat mFollowLl;
    @BindView(R.id.follow_remind_tv_follow)
    AppCompatTextView mFollowTv;
    private Unbinder unbinder;

    private Context context;
    /**
     * Null when no arguments were set; bindAnchorInfo and followAnchor then return without doing
     * anything.
     */
    private Anchor anchor;
    private RelationViewModel relationViewModel;

    @OnClick({R.id.follow_remind_iv_avatar, R.id.follow_remind_ll_follow})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow_remind_iv_avatar:
                openAvatarProfile();
                break;
            case R.id.follow_remind_ll_follow:
                followAnchor();
                break;
        }
    }

    public static FollowRemindDialog newInstance(Anchor anchor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("anchor", anchor);

        FollowRemindDialog dialog = new FollowRemindDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        Bundle arguments = getArguments();
        if (arguments != null) {
            anchor = arguments.getParcelable("anchor");
        }

        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.dialog_follow_remind, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Uses the context saved in onCreate, which runs before onCreateDialog.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(rootView);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // Must follow ButterKnife.bind because it writes into the bound views.
        bindAnchorInfo();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void bindAnchorInfo() {
        if (anchor == null) return;

        UserBase user = anchor.getUserBase();

        mUsernameTv.setText(user.getName());

        // Gender is compared with enum constant names. Male shows the male tip, female shows the
        // female tip, and any other value, including null, hides the tip.
        String gender = user.getGender();
        if (Gender.male.name().equals(gender)) {// 男
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.follow_male_anchor_tips);
        } else if (Gender.female.name().equals(gender)) {// 女
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.follow_female_anchor_tips);
        } else {
            mTipsTv.setVisibility(View.GONE);
        }

        // The avatar is circle-cropped, shows a round placeholder while loading, and falls back to
        // the default avatar if loading fails.
        new ImageLoader
                .Builder(context)
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(user.getAvatar(), mAvatarIv);
    }

    private void followAnchor() {
        if (anchor == null) return;
        // uid is captured so the result handler posts the event for the same user that was
        // followed.
        long uid = anchor.getUserBase().getUid();
        relationViewModel
                .follow(true, uid).observe(this, resp -> {
                    onFollowResult(uid, resp);
                });
    }

    private void openAvatarProfile() {
        // Shown in the child fragment manager, so it belongs to this dialog; the live id and the
        // uid both come from the anchor.
        ProfileDialog
                .newInstance(anchor.getLive().getLiveId(), anchor.getUserBase().getUid())
                .show(getChildFragmentManager(), "profileDialog");
    }

    private void onFollowResult(long uid, BaseResponse resp) {
        if (resp.isOk()) {
            // Disabling both the row and its text stops further follow taps and shows the disabled
            // state.
            mFollowLl.setEnabled(false);
            mFollowTv.setEnabled(false);
            mFollowTv.setText(getString(R.string.followed));

            EventBus.getDefault().post(new FollowEvent(uid, true));
            // new Handler() uses the looper of the calling thread, and LiveData calls observers on
            // the main thread. The followed label stays visible for 500 ms before the dialog
            // closes.
            new Handler().postDelayed(this::dismissAllowingStateLoss, 500);
        } else {
            // On failure the dialog stays open and the row stays enabled, so the user can tap
            // again.
            ToastUtil.showShortToast(context, resp.getCode());
        }
    }
}
