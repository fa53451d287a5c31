/*
 * Each position-taking call is mapped through reverse before the superclass hands it on to the
 * wrapped adapter, and getItemPosition maps the adapter's answer back the other way, so the pager
 * and the wrapped adapter each see only their own positions.
 */
package com.tt.tomato.ui.widget.rtlviewpager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Shows the wrapped adapter's pages in reverse order: page i of the pager is page
 * count - 1 - i of the adapter.
 */
class ReversingAdapter extends PagerAdapterWrapper {

    ReversingAdapter(@NonNull PagerAdapter wrapped) {
        super(wrapped);
    }

    /**
     * With a count of 4, position 0 becomes 3 and 3 becomes 0; applying it twice gives back the
     * same position, so one method serves both directions.
     */
    int reverse(int position) {
        return getCount() - 1 - position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, reverse(position), object);
    }

    @Override
    public int getItemPosition(Object object) {
        int position = super.getItemPosition(object);
        // Negative results are PagerAdapter's POSITION_UNCHANGED or POSITION_NONE flags and must
        // pass through unmapped.
        return position < 0 ? position : reverse(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(reverse(position));
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(reverse(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, reverse(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, reverse(position), object);
    }
}
