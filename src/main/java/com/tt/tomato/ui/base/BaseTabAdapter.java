/*
 * Pager adapter that serves pages from a fragment list and titles from a parallel title list, both
 * indexed by position.
 */
package com.tt.tomato.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseTabAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    /**
     * The page count comes from fragments alone, so titles needs at least as many entries or
     * getPageTitle throws for the extra positions; both lists are kept by reference, so outside
     * changes show up here.
     */
    private final List<Fragment> fragments;

    public BaseTabAdapter(@NonNull FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
