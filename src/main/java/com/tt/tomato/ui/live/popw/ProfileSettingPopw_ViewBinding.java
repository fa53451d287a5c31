/*
 * Wires ProfileSettingPopw to its inflated layout. The constructor finds the four action views in
 * source, stores them in the popup's fields and sends their clicks to its onClick. unbind undoes
 * all of that.
 */
package com.tt.tomato.ui.live.popw;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ProfileSettingPopw_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  private ProfileSettingPopw target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View adminView;

  private View forbidView;

  private View kickView;

  private View blackView;

  @UiThread
  public ProfileSettingPopw_ViewBinding(final ProfileSettingPopw target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method if the id is
    // absent from source. findRequiredViewAsType then checks that the view is an
    // AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.profile_setting_tv_admin, "field 'mAdminTv' and method 'onClick'");
    target.mAdminTv = Utils.findRequiredViewAsType(view, R.id.profile_setting_tv_admin, "field 'mAdminTv'", AppCompatTextView.class);
    adminView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task on the main thread
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_setting_tv_forbid, "field 'mForbidTv' and method 'onClick'");
    target.mForbidTv = Utils.findRequiredViewAsType(view, R.id.profile_setting_tv_forbid, "field 'mForbidTv'", AppCompatTextView.class);
    forbidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_setting_tv_kick, "field 'mKickTv' and method 'onClick'");
    target.mKickTv = Utils.findRequiredViewAsType(view, R.id.profile_setting_tv_kick, "field 'mKickTv'", AppCompatTextView.class);
    kickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_setting_tv_black, "field 'mBlackTv' and method 'onClick'");
    target.mBlackTv = Utils.findRequiredViewAsType(view, R.id.profile_setting_tv_black, "field 'mBlackTv'", AppCompatTextView.class);
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingPopw target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdminTv = null;
    target.mForbidTv = null;
    target.mKickTv = null;
    target.mBlackTv = null;

    // Removing each listener drops the view's reference back to the popup, and the views are then
    // released.
    adminView.setOnClickListener(null);
    adminView = null;
    forbidView.setOnClickListener(null);
    forbidView = null;
    kickView.setOnClickListener(null);
    kickView = null;
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
