/*
 * Shows a bottom-anchored invitation sheet whose height follows its content. The sheet holds
 * avatar, progress, username and tips views plus refuse, join-audio and join-video buttons.
 * onCreate captures the context that onCreateDialog uses to inflate and bind the layout, and
 * onDestroyView releases the binding.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.widget.MultiGuestLiveInvitedProgressView;

public class MultiGuestLiveInvitedDialog extends BaseDialog {

  private Context context;
  private Unbinder unbinder;

  @BindView(R.id.multi_guestlive_invited_iv_avatar) AppCompatImageView mAvatarIv;
  @BindView(R.id.multi_guestlive_invited_pv_progress) MultiGuestLiveInvitedProgressView mProgressPv;
  @BindView(R.id.multi_guestlive_invited_tv_username) AppCompatTextView mUsernameTv;
  @BindView(R.id.multi_guestlive_invited_tv_tips) AppCompatTextView mTipsTv;

  @OnClick({R.id.multi_guestlive_invited_tv_refuse, R.id.multi_guestlive_invited_tv_join_audio, R.id.multi_guestlive_invited_tv_join_video})
  public void onClick(View view) {
    // The binding sends all three buttons to this one method, so the view id is the only way to
    // tell which one was tapped.
    switch (view.getId()) {
      case R.id.multi_guestlive_invited_tv_refuse:
        break;
      case R.id.multi_guestlive_invited_tv_join_audio:
        break;
      case R.id.multi_guestlive_invited_tv_join_video:
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Captured here because onCreateDialog, which runs later, inflates the layout and builds the
    // Dialog with it.
    context = getContext();
  }

  @Override
  public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View contentView = View.inflate(context, R.layout.dialog_multi_guestlive_invited, null);
    // Binding fills the four view fields and hooks the three buttons to onClick; unbinder is kept
    // for onDestroyView.
    unbinder = ButterKnife.bind(this, contentView);

    Dialog dialog = new Dialog(context, R.style.BottomDialog);
    dialog.setContentView(contentView);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    // Unlike the other sheets, the height wraps the content instead of being fixed in dp.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The null check covers a view destroyed before onCreateDialog ever bound it.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
