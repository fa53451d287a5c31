package com.tt.tomato.ui.me.info.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 粉丝
 */
public class FansFragment extends BaseContactFragment {

	private long userId;

	/**
	 * Used when the system recreates the fragment: userId comes back from the arguments in onCreate.
	 */
	public FansFragment() {}

	public static FansFragment newInstance(long userId) {
		return new FansFragment(userId);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		userId = requireArguments().getLong("user_id");
		super.onCreate(savedInstanceState);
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
		Bundle args = new Bundle();
		args.putLong("user_id", userId);
		setArguments(args);
	}

}
