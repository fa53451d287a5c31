/*
 * Connects HotLiveFragment's five sub-tab and party views to their layout ids after the base
 * fragment's bindings are set up by the super constructor. Each lookup is required, so a missing
 * or mistyped view fails at bind time. unbind clears the fields, rejects a second call by checking
 * the cleared host reference, and then hands off to the base class.
 */
package com.tt.tomato.ui.home.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.tt.tomato.R;

public class HotLiveFragment_ViewBinding extends BaseLiveFragment_ViewBinding {
  private HotLiveFragment hostFragment;

  @UiThread
  public HotLiveFragment_ViewBinding(HotLiveFragment hostFragment, View view) {
    super(hostFragment, view);
    this.hostFragment = hostFragment;

    hostFragment.mSubTagCategoryRootLl = Utils.findRequiredViewAsType(view, R.id.live_ll_sub_tab_category_root, "field 'mSubTagCategoryRootLl'", LinearLayoutCompat.class);
    hostFragment.mSubTabCategoryRv = Utils.findRequiredViewAsType(view, R.id.live_rv_sub_tab_category, "field 'mSubTabCategoryRv'", RecyclerView.class);
    hostFragment.mMoreIv = Utils.findRequiredViewAsType(view, R.id.live_iv_sub_tab_category_more, "field 'mMoreIv'", AppCompatImageView.class);
    hostFragment.mHotPartyCl = Utils.findRequiredViewAsType(view, R.id.live_hot_party, "field 'mHotPartyCl'", ConstraintLayout.class);
    hostFragment.mHotPartyRv = Utils.findRequiredViewAsType(view, R.id.live_rv_party, "field 'mHotPartyRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotLiveFragment hostFragment = this.hostFragment;
    if (hostFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so a repeated unbind hits the exception above.
    this.hostFragment = null;

    hostFragment.mSubTagCategoryRootLl = null;
    hostFragment.mSubTabCategoryRv = null;
    hostFragment.mMoreIv = null;
    hostFragment.mHotPartyCl = null;
    hostFragment.mHotPartyRv = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
