/*
 * Connects BeautySettingDialog's view fields and event methods to a layout and undoes that on
 * unbind. The constructor looks up each required view, assigns it and attaches touch or click
 * listeners that call the dialog's methods. The attached views are also kept here so unbind can
 * remove those listeners and null every field, after which a second unbind throws.
 */
package com.tt.tomato.ui.live.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class BeautySettingDialog_ViewBinding implements Unbinder {
  private BeautySettingDialog target;

  private View moreSettingView;

  private View resetView;

  private View previewView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public BeautySettingDialog_ViewBinding(final BeautySettingDialog target, View source) {
    this.target = target;

    View view;
    target.mBeautyRv = Utils.findRequiredViewAsType(source, R.id.beauty_setting_rv_beauty, "field 'mBeautyRv'", RecyclerView.class);
    target.mFilterRv = Utils.findRequiredViewAsType(source, R.id.beauty_setting_rv_filter, "field 'mFilterRv'", RecyclerView.class);
    target.mFilterLl = Utils.findRequiredViewAsType(source, R.id.beauty_setting_ll_filter, "field 'mFilterLl'", LinearLayoutCompat.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.beauty_setting_tv_filter, "field 'mFilterTv'", AppCompatTextView.class);
    target.mFilterSb = Utils.findRequiredViewAsType(source, R.id.beauty_setting_sb_filter, "field 'mFilterSb'", SeekBar.class);
    // A single lookup serves both the mPreviewIv field and the touch handler.
    view = Utils.findRequiredView(source, R.id.beauty_setting_iv_preview, "field 'mPreviewIv' and method 'onPreviewTouch'");
    target.mPreviewIv = Utils.castView(view, R.id.beauty_setting_iv_preview, "field 'mPreviewIv'", AppCompatImageView.class);
    previewView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onPreviewTouch(p0, p1);
        // Returning true consumes every touch on the preview, so the view gets no click or
        // long-press from it.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_setting_tv_reset, "method 'onClick'");
    resetView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the dialog's onClick
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reset and more-settings share onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.beauty_setting_tv_more_setting, "method 'onClick'");
    moreSettingView = view;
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
    BeautySettingDialog target = this.target;
    // A second unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeautyRv = null;
    target.mFilterRv = null;
    target.mFilterLl = null;
    target.mFilterTv = null;
    target.mFilterSb = null;
    target.mPreviewIv = null;

    // Listeners are removed so the views no longer hold a reference to the dialog.
    previewView.setOnTouchListener(null);
    previewView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    moreSettingView.setOnClickListener(null);
    moreSettingView = null;
  }
}
