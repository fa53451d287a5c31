/*
 * Serves pager pages and their titles by position, from a fragment list and a parallel title
 * array.
 */
package com.tt.tomato.ui.rank.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RankSubTabAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;
    @Override
    public int getCount() {
        // The page count comes from the fragment list, so titles must hold at least that many
        // entries.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    protected RankSubTabAdapter() {
        super(null);
    }
}
