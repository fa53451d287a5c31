/*
 * Serves a fixed list of fragments to a view pager, with a title array read by the same position.
 * getCount comes from the list alone, so the title array must be at least as long as the list.
 */
package com.tt.tomato.ui.me.wallet.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 充值tab视图适配器
 */
public class ChargeTabAdapter extends FragmentStatePagerAdapter {

    private String[] pageTitles;


    private List<? extends Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and recreate its pages on
        // each notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An array shorter than the fragment list throws here for the positions that have no
        // title.
        return pageTitles[position];
    }

    protected ChargeTabAdapter() {
        super(null);
    }

    public ChargeTabAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] pageTitles) {
        super(fm);
        // Both the list and the array are kept by reference, not copied.
        this.fragments = fragments;
        this.pageTitles = pageTitles;
    }
}
