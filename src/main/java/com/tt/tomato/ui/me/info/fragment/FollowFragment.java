package com.tt.tomato.ui.me.info.fragment;

/**
 * 关注
 */
public class FollowFragment extends BaseContactFragment {

	private long userId;

	/**
	 * Without an argument userId stays 0.
	 */
	public FollowFragment() {}

	public static FollowFragment newInstance(long userId) {
		return new FollowFragment(userId);
	}

	@Override
	protected int getListType() {
		// 0 makes the base class fetch follows.
		return 0;
	}

	@Override
	protected long getUserId() {
		return userId;
	}

	public FollowFragment(long userId) {
		this.userId = userId;
	}

}
