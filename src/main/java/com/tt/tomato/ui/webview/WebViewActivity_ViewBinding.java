/*
 * Connects WebViewActivity's annotated view fields to the views in the activity's layout, and
 * routes back_img clicks to onViewClicked. The constructor looks up the seven views by id and
 * installs the click listener. unbind clears all fields and the listener, and may run only once.
 */
package com.tt.tomato.ui.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.H5NetErrorView;

import org.libpag.PAGImageView;

/**
 * web界面
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * 页面
   */
  private WebViewActivity target;

  /**
   * 关闭
   */
  private View backImgView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw. The quoted field
    // name appears in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", AppCompatTextView.class);
    target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'mContainerFl'", FrameLayout.class);
    target.mProgressPbr = Utils.findRequiredViewAsType(source, R.id.progress_pbr, "field 'mProgressPbr'", ProgressBar.class);
    target.mPagLoading = Utils.findRequiredViewAsType(source, R.id.pag_loading, "field 'mPagLoading'", PAGImageView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayoutCompat.class);
    target.mNetErrorView = Utils.findRequiredViewAsType(source, R.id.error_v, "field 'mNetErrorView'", H5NetErrorView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.topbar_rl, "field 'mToolbar'", RelativeLayout.class);

    View view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one is handled, so
    // a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleTv = null;
    target.mContainerFl = null;
    target.mProgressPbr = null;
    target.mPagLoading = null;
    target.mLlLoading = null;
    target.mNetErrorView = null;
    target.mToolbar = null;

    // Removing the listener stops the view from holding the activity through the inner class.
    backImgView.setOnClickListener(null);
    backImgView = null;

  }
}
