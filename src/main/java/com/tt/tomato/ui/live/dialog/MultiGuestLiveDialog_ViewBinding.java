/*
 * Connects the guest-live sheet's layout to MultiGuestLiveDialog. It fills four view fields and
 * sends clicks on the apply view to onApplyClick. unbind later clears those fields and the
 * listener.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class MultiGuestLiveDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private MultiGuestLiveDialog target;

  private View applyView;

  @UiThread
  public MultiGuestLiveDialog_ViewBinding(final MultiGuestLiveDialog target, View source) {
    this.target = target;

    target.mWaitingTv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_tv_waiting, "field 'mWaitingTv'", AppCompatTextView.class);
    target.mGuestTv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_tv_guest, "field 'mGuestTv'", AppCompatTextView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not an RtlViewPager, and
    // names the field in the message.
    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_vpr_pager, "field 'mPagerVpr'", RtlViewPager.class);
    View view;
    // The apply view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.multi_guestlive_tv_apply, "field 'mApplyTv' and method 'onApplyClick'");
    target.mApplyTv = Utils.castView(view, R.id.multi_guestlive_tv_apply, "field 'mApplyTv'", AppCompatTextView.class);
    applyView = view;
    // The debouncing listener drops a rapid repeat click, so one burst of taps sends a single
    // apply request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiGuestLiveDialog target = this.target;
    // Throws on a second call, because every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaitingTv = null;
    target.mGuestTv = null;
    target.mPagerVpr = null;
    target.mApplyTv = null;

    // Detaching the listener releases the view's reference to the dialog.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
