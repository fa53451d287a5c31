/*
 * Forwards every PagerAdapter call to one wrapped adapter and returns its results unchanged,
 * including positions, counts and saved state. Subclasses override single methods to remap
 * positions and delegate the rest here. Because observer registration is forwarded too, a
 * ViewPager using the wrapper listens on the wrapped adapter. A notifyDataSetChanged on the
 * wrapped adapter therefore reaches the pager without passing through the wrapper.
 */
package com.tt.tomato.ui.widget.rtlviewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * This is a wrapper class for PagerAdapter that forwards every call to the
 * wrapped adapter, so that subclasses can apply special logic on positions.
 */
class PagerAdapterWrapper extends PagerAdapter {
    /**
     * Fixed at construction. Every forwarded call goes to it.
     */
    @NonNull
    private final PagerAdapter wrapped;

    protected PagerAdapterWrapper(@NonNull PagerAdapter wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return wrapped.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrapped.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return wrapped.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return wrapped.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrapped.isViewFromObject(view, object);
    }

    /**
     * Only the wrapped adapter's observers are notified, which holds because observers are
     * registered there and not on this wrapper.
     */
    @Override
    public void notifyDataSetChanged() {
        wrapped.notifyDataSetChanged();
    }

    /**
     * The observer is attached to the wrapped adapter, so unregistering must also go through this
     * wrapper or the wrapped adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    /**
     * The state is handed over as is, so it must come from the wrapped adapter's saveState.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrapped.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        wrapped.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrapped.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    /**
     * Gives subclasses and callers the inner adapter, for changing its data and then calling its
     * notifyDataSetChanged.
     */
    @NonNull
    public PagerAdapter getWrappedAdapter() {
        return wrapped;
    }
}
