/*
 * Serves a caller-supplied list of fragments as pager pages. The page count is the list size, and
 * each position returns the fragment stored at that index.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AudienceTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public AudienceTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
