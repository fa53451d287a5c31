/*
 * Assigns SearchActivity's seven view fields from views looked up by id in the inflated source
 * view, and clears them again on unbind. unbind can succeed only once, because it drops the
 * activity reference before nulling the same seven fields.
 */
package com.tt.tomato.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.search.SearchLayout;
import com.tt.tomato.ui.widget.search.SearchList;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity activity, View source) {
    this.activity = activity;

    // A missing id or a wrong view type makes the lookup throw, and the description string names
    // the field in that error.
    activity.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    activity.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", SearchList.class);
    activity.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.search_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    activity.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'mSearchRv'", RecyclerView.class);
    activity.mSearchCommon = Utils.findRequiredViewAsType(source, R.id.search_common, "field 'mSearchCommon'", RecyclerView.class);
    activity.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    activity.mCommonLayout = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'mCommonLayout'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = activity;
    // activity is cleared right after this check, so a second unbind call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mSearchLayout = null;
    target.mSearchList = null;
    target.mRefreshSl = null;
    target.mSearchRv = null;
    target.mSearchCommon = null;
    target.mVLine = null;
    target.mCommonLayout = null;
  }
}
