/*
 * Hosts two tabs, live and party, each backed by a newly created fragment. getTitles and
 * getFragments list them in the same order, so title i labels fragment i. isLazyParentEnabled
 * returns true.
 */
package com.tt.tomato.ui.home.fragment;

import androidx.fragment.app.Fragment;

import com.tt.tomato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近页面，切换直播和派对
 */
@Deprecated
public class NearbyPageFragment extends BasePageFragment {

    public static NearbyPageFragment newInstance() {
        NearbyPageFragment nearbyFragment = new NearbyPageFragment();
        return nearbyFragment;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{getString(R.string.live), getString(R.string.tab_home_party)};
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NearbyLiveFragment.newInstance());
        fragments.add(NearbyPartyFragment.newInstance());
        return fragments;
    }

    @Override
    protected boolean isLazyParentEnabled() {
        return true;
    }
}
