/*
 * Supplies the pages of one user's contact screen: position 0 lists whom the user follows,
 * position 1 lists the user's fans, and the tab labels come from titles.
 */
package com.tt.tomato.ui.me.info.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tt.tomato.ui.me.info.fragment.FansFragment;
import com.tt.tomato.ui.me.info.fragment.FollowFragment;

public class ContactTabAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private long userId;

    public ContactTabAdapter(FragmentManager fm, String[] titles, long userId) {
        super(fm);
        this.titles = titles;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return FollowFragment.newInstance(userId);
            case 1:
                return FansFragment.newInstance(userId);
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
