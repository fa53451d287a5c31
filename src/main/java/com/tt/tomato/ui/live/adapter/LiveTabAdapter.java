/*
 * Supplies the live screen's view pager with fragments from the list passed to the constructor.
 * The page count is the list size, and each position maps to the fragment at that index.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 *  直播界面 里面的view pager页面adapter
 */
public class LiveTabAdapter extends FragmentPagerAdapter {
    
    private List<Fragment> fragments;
    
    public LiveTabAdapter(FragmentManager fm,List<Fragment> fragments) {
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
