/*
 * Serves a held list of fragments to a pager, using the list size as the page count and returning
 * the fragment at each position.
 */
package com.tt.tomato.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected MainTabAdapter() {
        super(null);
    }
}
