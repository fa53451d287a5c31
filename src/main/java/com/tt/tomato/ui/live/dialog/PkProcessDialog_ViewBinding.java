/*
 * Connects a PkProcessDialog to its layout. The constructor finds the two avatars, the two names
 * and the tips view by id and stores them in the dialog's fields. It then wires the left and right
 * action views to the dialog's onClick, which switches on the clicked view's id. unbind clears all
 * seven fields and both listeners, and can be called once.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class PkProcessDialog_ViewBinding
    implements Unbinder {
  private PkProcessDialog target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View leftActionView;

  private View rightActionView;

  @UiThread
  public PkProcessDialog_ViewBinding(final PkProcessDialog target, View source) {
    this.target = target;

    View view;
    target.mSelfAvatarIv = Utils.findRequiredViewAsType(source, R.id.pk_process_iv_self_avatar, "field 'mSelfAvatarIv'", AppCompatImageView.class);
    target.mOpponentAvatarIv = Utils.findRequiredViewAsType(source, R.id.pk_process_iv_opponent_avatar, "field 'mOpponentAvatarIv'", AppCompatImageView.class);
    target.mSelfNameTv = Utils.findRequiredViewAsType(source, R.id.pk_process_tv_self_name, "field 'mSelfNameTv'", AppCompatTextView.class);
    target.mOpponentNameTv = Utils.findRequiredViewAsType(source, R.id.pk_process_tv_opponent_name, "field 'mOpponentNameTv'", AppCompatTextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.pk_process_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
    // The description names both the field and the handler, and it becomes the error text if the
    // id is missing from the layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.pk_process_tv_left_action, "field 'mLeftActionTv' and method 'onClick'");
    target.mLeftActionTv = Utils.castView(view, R.id.pk_process_tv_left_action, "field 'mLeftActionTv'", AppCompatTextView.class);
    leftActionView = view;
    // The debouncing wrapper ignores further bound clicks until this one has been handled, so a
    // double tap does not send two surrender or quit requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_process_tv_right_action, "field 'mRightActionTv' and method 'onClick'");
    target.mRightActionTv = Utils.castView(view, R.id.pk_process_tv_right_action, "field 'mRightActionTv'", AppCompatTextView.class);
    rightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkProcessDialog target = this.target;
    // A second call throws because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so any dialog code that touches them must not
    // run after onDestroyView.
    target.mSelfAvatarIv = null;
    target.mOpponentAvatarIv = null;
    target.mSelfNameTv = null;
    target.mOpponentNameTv = null;
    target.mTipsTv = null;
    target.mLeftActionTv = null;
    target.mRightActionTv = null;

    leftActionView.setOnClickListener(null);
    leftActionView = null;
    rightActionView.setOnClickListener(null);
    rightActionView = null;
  }
}
