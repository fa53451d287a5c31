package com.tt.tomato.ui.me.info.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 关注
 */
public class FollowFragment extends BaseContactFragment {

	private long userId;

	/**
	 * Used when the system recreates the fragment: userId comes back from the arguments in onCreate.
	 */
	public FollowFragment() {}

	public static FollowFragment newInstance(long userId) {
		return new FollowFragment(userId);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		userId = requireArguments().getLong("user_id");
		super.onCreate(savedInstanceState);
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
		Bundle args = new Bundle();
		args.putLong("user_id", userId);
		setArguments(args);
	}

}
