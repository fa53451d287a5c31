/*
 * Binds a profile dialog's fields to views found in its inflated layout and connects ten clickable
 * views to the dialog's single onClick handler. The constructor looks up each view by id and casts
 * it to the field's type. For each clickable view it also keeps the view locally and attaches a
 * debounced listener. unbind reverses this by nulling the dialog's bound fields and detaching each
 * stored listener. The constructor needs an already inflated layout, and unbind may run at most
 * once.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.LabelView;

public class ProfileDialog_ViewBinding implements Unbinder {
  /**
   * Also used to detect a repeated unbind: it is cleared on the first call, so a second call
   * throws.
   */
  private ProfileDialog target;

  /**
   * Clickable views are kept here, apart from the dialog's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View avatarView;

  private View settingView;

  private View reportView;

  private View chatView;

  private View followView;

  private View manageView;

  private View muteView;

  private View standUpView;

  private View videoView;

  private View flipView;

  @UiThread
  public ProfileDialog_ViewBinding(final ProfileDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.profile_av_avatar, "field 'mAvatarAv' and method 'onClick'");
    // castView throws if the found view is not an AvatarView, so a layout change to another widget
    // type fails here at bind time rather than later.
    target.mAvatarAv = Utils.castView(view, R.id.profile_av_avatar, "field 'mAvatarAv'", AvatarView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted after the accepted click has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onClick, so the handler can tell them apart only by
        // the view passed in.
        target.onClick(v);
      }
    });
    // Setting and report follow the avatar's pattern; each stored view gets its own listener
    // instance, and each instance forwards to the same handler.
    view = Utils.findRequiredView(source, R.id.profile_iv_setting, "field 'mSettingIv' and method 'onClick'");
    target.mSettingIv = Utils.castView(view, R.id.profile_iv_setting, "field 'mSettingIv'", AppCompatImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_iv_report, "field 'mReportIv' and method 'onClick'");
    target.mReportIv = Utils.castView(view, R.id.profile_iv_report, "field 'mReportIv'", AppCompatImageView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are looked up and cast in one call and get no local copy, since they have
    // no listener to detach later.
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.profile_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mUidTv = Utils.findRequiredViewAsType(source, R.id.profile_tv_uid, "field 'mUidTv'", AppCompatTextView.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.profile_tv_gender, "field 'mGenderTv'", AppCompatTextView.class);
    target.mBioTv = Utils.findRequiredViewAsType(source, R.id.profile_tv_bio, "field 'mBioTv'", AppCompatTextView.class);
    target.mFansTv = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mFansTv'", AppCompatTextView.class);
    target.mFollowingTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowingTv'", AppCompatTextView.class);
    target.mLevelBgIv = Utils.findRequiredViewAsType(source, R.id.iv_level_bg, "field 'mLevelBgIv'", AppCompatImageView.class);
    target.mLevelIv = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mLevelIv'", AppCompatImageView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTv'", AppCompatTextView.class);
    // The listener goes on the FrameLayout itself; the text view bound below gets no listener, so
    // its clicks only reach onClick if they fall within this frame's handling.
    view = Utils.findRequiredView(source, R.id.fl_chat, "field 'mChatFl' and method 'onClick'");
    target.mChatFl = Utils.castView(view, R.id.fl_chat, "field 'mChatFl'", FrameLayout.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mChatTv = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'mChatTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.fl_follow, "field 'mFollowFl' and method 'onClick'");
    target.mFollowFl = Utils.castView(view, R.id.fl_follow, "field 'mFollowFl'", FrameLayout.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mFollowTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.fl_manage, "field 'mSeatManageFl' and method 'onClick'");
    target.mSeatManageFl = Utils.castView(view, R.id.fl_manage, "field 'mSeatManageFl'", FrameLayout.class);
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View because no narrower type is requested; findRequiredView alone does not
    // cast.
    target.mSeatManageLine = Utils.findRequiredView(source, R.id.v_line_manage, "field 'mSeatManageLine'");
    target.mActionCl = Utils.findRequiredViewAsType(source, R.id.profile_cl_action, "field 'mActionCl'", ConstraintLayout.class);
    target.mSeatActionLl = Utils.findRequiredViewAsType(source, R.id.profile_ll_seat_action, "field 'mSeatActionLl'", LinearLayoutCompat.class);
    target.mVLineSeatAction = Utils.findRequiredView(source, R.id.v_line_seat_action, "field 'mVLineSeatAction'");
    target.mVipLevelIv = Utils.findRequiredViewAsType(source, R.id.profile_iv_vip_level, "field 'mVipLevelIv'", AppCompatImageView.class);
    target.mShoulderLl = Utils.findRequiredViewAsType(source, R.id.profile_ll_shoulder, "field 'mShoulderLl'", LinearLayoutCompat.class);
    target.mLeftShoulderIv = Utils.findRequiredViewAsType(source, R.id.profile_iv_left_shoulder, "field 'mLeftShoulderIv'", AppCompatImageView.class);
    target.mRightShoulderIv = Utils.findRequiredViewAsType(source, R.id.profile_iv_right_shoulder, "field 'mRightShoulderIv'", AppCompatImageView.class);
    // The next four frames repeat the find, cast, store and listen steps used for the avatar.
    view = Utils.findRequiredView(source, R.id.profile_fl_mute, "field 'mMuteFl' and method 'onClick'");
    target.mMuteFl = Utils.castView(view, R.id.profile_fl_mute, "field 'mMuteFl'", FrameLayout.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fl_standup, "field 'mStandUpFl' and method 'onClick'");
    target.mStandUpFl = Utils.castView(view, R.id.profile_fl_standup, "field 'mStandUpFl'", FrameLayout.class);
    standUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, like the other line fields.
    target.mVLineStandup = Utils.findRequiredView(source, R.id.v_line_standup, "field 'mVLineStandup'");
    view = Utils.findRequiredView(source, R.id.profile_fl_video, "field 'mVideoFl' and method 'onClick'");
    target.mVideoFl = Utils.castView(view, R.id.profile_fl_video, "field 'mVideoFl'", FrameLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fl_flip, "field 'mFlipFl' and method 'onClick'");
    target.mFlipFl = Utils.castView(view, R.id.profile_fl_flip, "field 'mFlipFl'", FrameLayout.class);
    flipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMictv = Utils.findRequiredViewAsType(source, R.id.profile_tv_mute, "field 'mMictv'", AppCompatTextView.class);
    target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.profile_tv_video, "field 'mVideoTv'", AppCompatTextView.class);
    // The cast fails at bind time unless the view with this id is a LabelView.
    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.profile_iv_tag, "field 'mLabelView'", LabelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the dialog's fields can
    // still be nulled through it.
    ProfileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields releases the dialog's references to the view hierarchy; dialog code
    // that reads them after unbind sees null.
    target.mAvatarAv = null;
    target.mSettingIv = null;
    target.mReportIv = null;
    target.mUsernameTv = null;
    target.mUidTv = null;
    target.mGenderTv = null;
    target.mBioTv = null;
    target.mFansTv = null;
    target.mFollowingTv = null;
    target.mLevelBgIv = null;
    target.mLevelIv = null;
    target.mLevelTv = null;
    target.mChatFl = null;
    target.mChatTv = null;
    target.mFollowFl = null;
    target.mFollowTv = null;
    target.mSeatManageFl = null;
    target.mSeatManageLine = null;
    target.mActionCl = null;
    target.mSeatActionLl = null;
    target.mVLineSeatAction = null;
    target.mVipLevelIv = null;
    target.mShoulderLl = null;
    target.mLeftShoulderIv = null;
    target.mRightShoulderIv = null;
    target.mMuteFl = null;
    target.mStandUpFl = null;
    target.mVLineStandup = null;
    target.mVideoFl = null;
    target.mFlipFl = null;
    target.mMictv = null;
    target.mVideoTv = null;
    // Each field assigned in the constructor has a matching null in this list, and the two must be
    // kept in step when fields are added or removed.
    target.mLabelView = null;

    // Detaching each listener removes the view's reference back to the dialog through the
    // anonymous listener, and the local copy is then cleared as well.
    avatarView.setOnClickListener(null);
    avatarView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    followView.setOnClickListener(null);
    followView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    standUpView.setOnClickListener(null);
    standUpView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    flipView.setOnClickListener(null);
    flipView = null;
  }
}
