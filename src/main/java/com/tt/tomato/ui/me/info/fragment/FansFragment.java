package com.tt.tomato.ui.me.info.fragment;

/**
 * 粉丝
 */
public class FansFragment extends BaseContactFragment {

	private long userId;

	/**
	 * Without an argument userId stays 0.
	 */
	public FansFragment() {}

	public static FansFragment newInstance(long userId) {
		return new FansFragment(userId);
	}

	@Override
	protected int getListType() {
		// 1 makes the base class fetch fans.
		return 1;
	}

	@Override
	protected long getUserId() {
		return userId;
	}

	public FansFragment(long userId) {
		this.userId = userId;
	}

}
