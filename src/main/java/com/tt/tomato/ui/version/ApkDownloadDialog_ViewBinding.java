/*
 * Connects ApkDownloadDialog's three annotated view fields to the views in an inflated layout. The
 * constructor fills the fields, and unbind later sets them back to null. Each instance binds once
 * and unbinds once.
 */
package com.tt.tomato.ui.version;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

/**
 * 下载
 */
public class ApkDownloadDialog_ViewBinding implements Unbinder {
  private ApkDownloadDialog target;

  @UiThread
  public ApkDownloadDialog_ViewBinding(ApkDownloadDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error.
    target.mProgressPbr = Utils.findRequiredViewAsType(source, R.id.download_apk_pbr_progress, "field 'mProgressPbr'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.download_apk_tv_progress, "field 'mProgressTv'", AppCompatTextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.download_apk_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkDownloadDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mProgressPbr = null;
    target.mProgressTv = null;
    target.mTipsTv = null;
  }
}
