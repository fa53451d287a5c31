/*
 * Supplies a two-tab pager of followed-anchor lists. Titles and fragments are built in matching
 * order, live then party, so each title labels the fragment at the same index.
 */
package com.tt.tomato.ui.home.fragment;

import androidx.fragment.app.Fragment;

import com.tt.tomato.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FollowPageFragment extends BasePageFragment {

    public static FollowPageFragment newInstance() {
        return new FollowPageFragment();
    }

    @Override
    protected String[] getTitles() {
        return new String[]{getString(R.string.live), getString(R.string.tab_home_party)};
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FollowLiveFragment.newInstance());
        fragments.add(FollowPartyFragment.newInstance());
        return fragments;
    }

    @Override
    protected boolean isLazyParentEnabled() {
        return true;
    }
}
