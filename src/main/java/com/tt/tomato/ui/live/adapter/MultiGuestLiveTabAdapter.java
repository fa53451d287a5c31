/*
 * Serves a list of fragments to a pager, one page per entry in list order. The list reference is
 * kept and read on every getCount and getItem call.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MultiGuestLiveTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MultiGuestLiveTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
}
