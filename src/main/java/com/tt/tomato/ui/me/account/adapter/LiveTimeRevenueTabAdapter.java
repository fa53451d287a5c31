/*
 * Feeds a two-page pager with the live-time page at position 0 and the live-revenue page at
 * position 1, taking the page count and tab titles from the titles array.
 */
package com.tt.tomato.ui.me.account.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tt.tomato.ui.me.account.fragment.LiveRevenueFragment;
import com.tt.tomato.ui.me.account.fragment.LiveTimeFragment;

public class LiveTimeRevenueTabAdapter extends FragmentPagerAdapter {

  private String[] titles;

  private LiveTimeFragment timeFragment;
  private LiveRevenueFragment revenueFragment;
  protected LiveTimeRevenueTabAdapter() {
    super(null);
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return timeFragment;

      case 1:
        return revenueFragment;
    }
    // Any position other than 0 or 1 returns no fragment.
    return null;
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }
}
