/*
 * Wires a MoreBeautySettingDialog to its layout. It injects the grid RecyclerView, sends clicks on
 * the reset and base-setting views to the dialog's onClick, and sends touches on the preview to
 * onPreviewTouch. The three wired views are kept in fields so unbind() can detach their listeners
 * as well as clear the injected field.
 */
package com.tt.tomato.ui.live.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MoreBeautySettingDialog_ViewBinding implements Unbinder {
  private MoreBeautySettingDialog target;

  private View baseSettingView;

  private View resetView;

  private View previewView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MoreBeautySettingDialog_ViewBinding(final MoreBeautySettingDialog target, View source) {
    this.target = target;

    View view;
    target.mBeautyRv = Utils.findRequiredViewAsType(source, R.id.beauty_setting_more_rv_beauty, "field 'mBeautyRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.beauty_setting_more_tv_reset, "method 'onClick'");
    resetView = view;
    // ButterKnife's debouncing listener suppresses repeated clicks in quick succession, so one tap
    // cannot open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_setting_more_tv_base_setting, "method 'onClick'");
    baseSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_setting_more_iv_preview, "method 'onPreviewTouch'");
    previewView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        target.onPreviewTouch(v, event);
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture, including the ACTION_UP that marks the view model idle.
        return true;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreBeautySettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeautyRv = null;

    // Removing the listeners means the views no longer reference the dialog once it is unbound.
    resetView.setOnClickListener(null);
    resetView = null;
    baseSettingView.setOnClickListener(null);
    baseSettingView = null;
    previewView.setOnTouchListener(null);
    previewView = null;
  }
}
