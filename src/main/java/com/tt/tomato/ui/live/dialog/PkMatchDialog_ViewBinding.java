/*
 * Connects a PkMatchDialog to the views of its inflated layout. The constructor finds each
 * required view by id and stores it in the dialog's fields. Clicks on the cancel and retry views
 * go to the dialog's single onClick method. unbind reverses all of this and may be called only
 * once per binding.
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

import org.libpag.PAGImageView;

public class PkMatchDialog_ViewBinding
    implements Unbinder {
  private PkMatchDialog target;

  /**
   * Kept only so unbind can detach the click listener. The dialog's mCancelTv field is cleared
   * separately.
   */
  private View cancelView;

  private View retryView;

  @UiThread
  public PkMatchDialog_ViewBinding(final PkMatchDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not of the given class, so a layout change fails at bind
    // time rather than on first use.
    target.mMatchPag = Utils.findRequiredViewAsType(source, R.id.pk_match_pag, "field 'mMatchPag'", PAGImageView.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.pk_match_iv_empty, "field 'mEmptyIv'", AppCompatImageView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.pk_match_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.pk_match_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.pk_match_tv_cancel, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.pk_match_tv_cancel, "field 'mCancelTv'", AppCompatTextView.class);
    cancelView = view;
    // Both click views share one onClick, so the dialog has to tell them apart by the clicked
    // view's id. The debouncing wrapper drops further bound clicks until the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_match_tv_retry, "field 'mRetryTv' and method 'onClick'");
    target.mRetryTv = Utils.castView(view, R.id.pk_match_tv_retry, "field 'mRetryTv'", AppCompatTextView.class);
    retryView = view;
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
    PkMatchDialog target = this.target;
    // Because target is cleared first, a second call throws instead of nulling fields that may
    // already belong to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchPag = null;
    target.mEmptyIv = null;
    target.mAvatarIv = null;
    target.mTipsTv = null;
    target.mCancelTv = null;
    target.mRetryTv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
