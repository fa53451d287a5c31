/*
 * Shows one paged list of users related to a given user, either follows or fans, with the subclass
 * choosing the list type and user through getListType and getUserId. initData builds the view
 * model and adapter, initLazyView binds views and wires pull-to-refresh and the error and empty
 * views, and loadLazyData starts the first load. refresh and loadMore share the page and
 * startIndex fields, and every list response goes to handleListResponse, which replaces or appends
 * data and picks the empty, error or load-more state. Tapping an avatar opens a profile or live
 * room, and tapping follow sends a follow request and updates that row.
 */
package com.tt.tomato.ui.me.info.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveUser;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.me.info.adapter.ContactInfoAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RelationViewModel;

import java.util.List;

public abstract class BaseContactFragment extends LazyFragment {

	@BindView(R.id.blacklist_rv)
	RecyclerView contactRv;
	@BindView(R.id.blacklist_refresh)
	SwipeRefreshLayout contactRefresh;

	private RelationViewModel relationViewModel;
	private ContactInfoAdapter adapter;
	
	protected Context context;
	private Unbinder unbinder;

	/**
	 * Zero-based page index. startIndex is always page times pageSize, so page 2 starts at offset
	 * 60.
	 */
	private int page;
	private int startIndex;
	private int pageSize = 30;
	
	private NetErrorView netErrorView;
	private EmptyView emptyView;

	private int listType;

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_base_contact;
	}

	@Override
	protected void loadLazyData() {
		// Shows the spinner before the first fetch, and handleListResponse hides it again.
		contactRefresh.setRefreshing(true);
		refresh();
	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		context = getContext();
		listType = getListType();
		relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);

		
		adapter = new ContactInfoAdapter();
		// The adapter calls loadMore when the list is scrolled to its end.
		adapter.setOnLoadMoreListener(this::loadMore, contactRv);
		adapter.setOnItemChildClickListener(this::onItemChildClick);
	}
	
	@Override
	protected void initLazyView(View v) {
		// The views exist only from here on, so unbinder is set here and released in
		// onDestroyView.
		unbinder = ButterKnife.bind(this, v);
		contactRv.setLayoutManager(new LinearLayoutManager(context));
		adapter.bindToRecyclerView(contactRv);
		
		contactRefresh.setOnRefreshListener(this::refresh);
		
		netErrorView =  new NetErrorView(context);
		configureCentered(netErrorView);
		netErrorView.setOnRefreshListener(this::onNetErrorRefresh);
		
		emptyView = new EmptyView(context);
		configureCentered(emptyView);
		emptyView.setOnRefreshListener(this::onEmptyRefresh);
	}

	protected abstract int getListType();

	protected abstract long getUserId();

	/**
	 * 处理item的button点击
	 */
	private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		LiveUser liveUser = this.adapter.getItem(position);
		UserBase ub = liveUser.getUser();
		Relation relation = liveUser.getRelation();
		long uid = ub.getUid();
		
		switch (view.getId()) {
			case R.id.item_contact_fl_avatar:
				// A user without live info opens the profile page. Otherwise the live's inRoom
				// flag picks room or live mode, entered with getRealUid rather than uid.
				if (liveUser.getLive() == null) {
					startActivity(PersonalInfoActivity.createIntent(context, uid));
				} else {
					PageRouter.LIVE_TYPE liveType= liveUser.getLive().inRoom() ?
							PageRouter.LIVE_TYPE.ROOM : PageRouter.LIVE_TYPE.LIVE;
					PageRouter.enterLiveOrRoom(context, this, liveUser.getRealUid(), liveType);
				}
				break;
				
			case R.id.item_contact_fl_follow:
				followUser(relation, uid, position);
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * 加载更多
	 */
	private void loadMore() {
		// Going from page 0 to page 1 gives startIndex 30, the offset of the second page of 30.
		page += 1;
		startIndex = page * pageSize;
		loadData(false);
	}

	/**
	 * 加载粉丝或关注列表
	 */
	private void loadData(boolean isRefresh) {
		// Type 0 fetches follows and type 1 fetches fans; any other type loads nothing and leaves
		// the spinner on.
		switch (listType) {
			case 0:
				relationViewModel.fetchFollows(getUserId(), startIndex, pageSize)
						.observe(this, (baseResponse)->this.onFollowListResult(isRefresh, baseResponse));
				break;
			case 1:
				relationViewModel.fetchFans(getUserId(), startIndex, pageSize)
						.observe(this, (baseResponse)->this.onFansListResult(isRefresh, baseResponse));
				break;
			default:
				break;
		}
	}

	private void onFollowListResult(boolean isRefresh, BaseResponse<List<LiveUser>> baseResponse) {
		handleListResponse(isRefresh, baseResponse);
	}

	private void onFansListResult(boolean isRefresh, BaseResponse<List<LiveUser>> baseResponse) {
		handleListResponse(isRefresh, baseResponse);
	}

	
	/**
	 * 关注某个用户
	 */
	private void followUser(final Relation relation, long uid, int position) {
		relationViewModel.follow(true, uid).observe(this, (baseResponse)->this.onFollowResult(relation, position, baseResponse));
	}
	
	/**
	 * Makes the view fill the parent and centers its content; it is used for both placeholder
	 * views.
	 */
	private void configureCentered(LinearLayoutCompat v) {
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		v.setGravity(Gravity.CENTER);
	}

	private void onNetErrorRefresh(View view) {
		contactRefresh.setRefreshing(true);
		refresh();
	}
	
	private void onEmptyRefresh(View view) {
		contactRefresh.setRefreshing(true);
		refresh();
	}

	/**
	 * Returns to the first page, and isRefresh true makes the result replace the list instead of
	 * being appended.
	 */
	private void refresh() {
		page = 0;
		startIndex = page * pageSize;
		loadData(true);
	}

	private void handleListResponse(boolean refresh, BaseResponse<List<LiveUser>> baseResponse) {
		contactRefresh.setRefreshing(false);
		if (baseResponse.isOk()) {
			List<LiveUser> data = baseResponse.getData();
			if (refresh) {
				// An empty first page shows emptyView, and setNewData(null) clears the old rows so
				// the empty view can appear.
				if (data == null || data.isEmpty()) {
					adapter.setEmptyView(emptyView);
					adapter.setNewData(null);
				} else {
					adapter.setNewData(data);
					// Stops load-more when the first page does not fill the list, so a short list
					// does not trigger an extra fetch.
					adapter.disableLoadMoreIfNotFullPage();
				}
			} else {
				if (data == null || data.isEmpty()) {
					// An empty later page marks the end of the list.
					adapter.loadMoreEnd();
				} else {
					adapter.addData(data);
					adapter.loadMoreComplete();
				}
			}
		} else {
			if (refresh) {
				// A failed first load shows netErrorView, whose refresh button runs refresh again.
				adapter.setEmptyView(netErrorView);
				adapter.setNewData(null);
			} else {
				// Undoes the page step, so the next loadMore asks for the same page again; for
				// example, a failed page 2 retries offset 60.
				page -= 1;// 加载下一页失败时
				adapter.loadMoreFail();
			}
		}
	}

	private void onFollowResult(Relation relation, int position, BaseResponse baseResponse) {
		if (baseResponse.isOk()) {
			// Changes the Relation held inside the list item, then redraws only that row with a
			// payload of true.
			relation.setFollow(true);
			adapter.notifyItemChanged(position, true);
		} else {
			ToastUtil.showShortToast(context, baseResponse.getMessage());
		}
	}
	
}
