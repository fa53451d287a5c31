/*
 * Shows a bottom sheet of actions on one other user, identified by the target id: follow or
 * unfollow, block or unblock, and open their profile. When the dialog is built it fetches that
 * user's info and sets the follow and block labels from the returned relation. The label text then
 * decides which way each toggle goes. Follow and block requests go through RelationViewModel, and
 * their LiveData results show a toast with the response code and close the dialog.
 */
package com.tt.tomato.ui.msg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.UserViewModel;

/**
 * 聊天用户更多操作
 */
public class ChatMoreDialog extends DialogFragment {
    @BindView(R.id.chat_more_tv_follow)
    AppCompatTextView mFollowTv;
    @BindView(R.id.chat_more_tv_black)
    AppCompatTextView mBlackTv;

    private Unbinder unbinder;
    private Context context;

    private RelationViewModel relationViewModel;
    private UserViewModel userViewModel;
    /**
     * Stays 0 when no arguments were set, because a long field defaults to 0.
     */
    private long targetId;// 被动

    /**
     * ButterKnife routes taps on all three ids here; for the profile the dialog is dismissed first
     * and the activity is then started with the context saved in onCreate.
     */
    @OnClick({R.id.chat_more_tv_follow, R.id.chat_more_tv_black, R.id.chat_more_tv_view_profile})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_more_tv_follow:
                toggleFollow();
                break;
            case R.id.chat_more_tv_black:
                toggleBlack();
                break;
            case R.id.chat_more_tv_view_profile:
                dismissAllowingStateLoss();
                openProfile();
                break;
        }
    }

    public static ChatMoreDialog newInstance(long targetId) {
        Bundle bundle = new Bundle();
        bundle.putLong("tid", targetId);

        ChatMoreDialog dialog = new ChatMoreDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        BaseBundle arguments = getArguments();
        if (arguments != null) {
            targetId = arguments.getLong("tid");
        }
        // Both view models are scoped to this fragment, so repeated onCreate calls for the same
        // fragment get the same instances.
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.dialog_chat_more, null);
        // Bound here rather than in onCreateView because this dialog builds its own content view;
        // onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, rootView);

        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Must come after setContentView: full width, content height, pinned to the bottom of the
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // Started only after ButterKnife.bind so the observer can write into mFollowTv and
        // mBlackTv.
        observeUserInfo();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            LogUtil.logError("ChatMoreDialog", exception.getLocalizedMessage());
        }
    }

    private void observeUserInfo() {
        userViewModel.fetchUserInfo(targetId).observe(this, this::updateRelationViews);
    }

    /**
     * Only a successful response changes the labels, so a failed one leaves the layout's texts. A
     * null relation counts as neither followed nor blocked, which gives the follow and shielding
     * labels.
     */
    private void updateRelationViews(BaseResponse response) {
        if (response.isOk()) {
            Relation relation = ((UserInfo) response.getData()).getRelation();
            if (relation != null && relation.follow()) {
                mFollowTv.setText(getString(R.string.unfollow));
            } else {
                mFollowTv.setText(getString(R.string.follow));
            }
            if (relation != null && relation.black()) {
                mBlackTv.setText(getString(R.string.unblack));
            } else {
                mBlackTv.setText(getString(R.string.shielding));
            }
        }
    }

    private void toggleFollow() {
        // The label is the only relation state kept. If it reads the follow string the call is
        // follow(true, targetId); if it reads unfollow the call is follow(false, targetId).
        boolean followEnabled = mFollowTv.getText().equals(getString(R.string.follow));
        // 判断是否已关注
        relationViewModel
                .follow(followEnabled, targetId)
                .observe(this, this::onFollowResult);
    }

    /**
     * The dialog closes only on success, but the code toast appears in both cases, so a failure is
     * still reported.
     */
    private void onFollowResult(BaseResponse response) {
        if (response.isOk()) dismissAllowingStateLoss();
        ToastUtil.showShortToast(context, response.getCode());
    }

    private void toggleBlack() {
        // true when the label shows the shielding string, meaning not yet blocked; the unblack
        // label sends false.
        boolean blockEnabled = mBlackTv.getText().equals(getString(R.string.shielding));
        relationViewModel
                .blockUser(blockEnabled, targetId)
                .observe(this, this::onBlackResult);
    }

    /**
     * Unlike the follow result, this closes the dialog whether or not the request succeeded.
     */
    private void onBlackResult(BaseResponse response) {
        dismissAllowingStateLoss();
        ToastUtil.showShortToast(context, response.getCode());
    }

    private void openProfile() {
        Intent intent = PersonalInfoActivity.createIntent(context, targetId);
        startActivity(intent);
    }
}
