/*
 * Finds nine views for UserInfoActivity under the root view and stores them in its fields. Four of
 * them, the more, back, chat and follow views, send clicks to onViewClicked. Each clickable view
 * is also kept in a private holder here, so unbind can remove its listener after the activity's
 * fields are set to null. Construction and unbind are each meant to happen once per binding.
 */
package com.tt.tomato.ui.me.info.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View moreImgView;

  private View backImgView;

  private View chatView;

  private View followView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The same pattern repeats for each clickable view: find it once as a View, cast it into the
    // field, keep it in a holder, then attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.more_img, "field 'moreImg' and method 'onViewClicked'");
    target.moreImg = Utils.castView(view, R.id.more_img, "field 'moreImg'", AppCompatImageView.class);
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rv, infoRefresh and titleRl are field-only bindings with no click handling.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.infoRefresh = Utils.findRequiredViewAsType(source, R.id.info_refresh, "field 'infoRefresh'", SwipeRefreshLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // No type is given, so statusBar is stored as a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", AppCompatImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomOperationLl = Utils.findRequiredViewAsType(source, R.id.bottom_operation_ll, "field 'bottomOperationLl'", LinearLayoutCompat.class);
    // The holder is named chatView while the field is chatFl; unbind uses the holder.
    view = Utils.findRequiredView(source, R.id.chat_fl, "field 'chatFl' and method 'onViewClicked'");
    target.chatFl = Utils.castView(view, R.id.chat_fl, "field 'chatFl'", FrameLayout.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_fl, "field 'followFl' and method 'onViewClicked'");
    target.followFl = Utils.castView(view, R.id.follow_fl, "field 'followFl'", FrameLayout.class);
    followView = view;
    // All four listeners share onViewClicked, which tells the clicks apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreImg = null;
    target.rv = null;
    target.infoRefresh = null;
    target.titleRl = null;
    target.statusBar = null;
    target.backImg = null;
    target.bottomOperationLl = null;
    target.chatFl = null;
    target.followFl = null;

    // Listeners are removed through the holders because the activity's fields were already set to
    // null above.
    moreImgView.setOnClickListener(null);
    moreImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
