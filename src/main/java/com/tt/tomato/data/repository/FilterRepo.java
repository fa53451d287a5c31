/*
 * Keeps the beauty-filter list and the selected entry in a private preferences file. Each filter's
 * intensity is stored under the filter's name, and the selection is stored under one index key.
 * loadAll rebuilds the in-memory list in a fixed order from the stored intensities.
 * getSelectFilter only indexes into that list, so loadAll must run before it on the same instance.
 * update and setSelectIndex write back to preferences without touching the in-memory list.
 */
package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.faceunity.entity.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterRepo {

    private static final String FILTER = "filter";
    private static final String SELECT_INDEX = "select_index";

    /**
     * Position in the list built by loadAll, used whenever no selection has been saved; with the
     * current order, 2 is the third entry.
     */
    public static final int FILTER_DEFAULT_INDEX = 2;

    private SharedPreferences mPreferences;
    private Filter mSelectFilter;
    private List<Filter> mFilters = new ArrayList<>();

    public FilterRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(FILTER, Context.MODE_PRIVATE);
    }

    /**
     * Reads the saved index and looks it up in mFilters; the list is empty until loadAll runs, and
     * an index outside its six entries throws.
     */
    public Filter getSelectFilter() {
        int index = mPreferences.getInt(SELECT_INDEX, FILTER_DEFAULT_INDEX);
        return mFilters.get(index);
    }

    public int getSelectIndex() {
        int index = mPreferences.getInt(SELECT_INDEX, FILTER_DEFAULT_INDEX);
        return index;
    }

    public List<Filter> loadAll() {
        // Each key matches the name given to the Filter below, so update(Filter) overwrites
        // exactly these keys; a filter with nothing saved defaults to 0.5.
        float bailiangIntensity = mPreferences.getFloat("bailiang1", 0.5f);
        float fennenIntensity = mPreferences.getFloat("fennen1", 0.5f);
        float xiaoqingxinIntensity = mPreferences.getFloat("xiaoqingxin6", 0.5f);
        float lengsediaoIntensity = mPreferences.getFloat("lengsediao1", 0.5f);
        float nuansediaoIntensity = mPreferences.getFloat("nuansediao1", 0.5f);

        // Clearing stops the list from growing when loadAll is called again; the order of the adds
        // below fixes what every stored index means.
        mFilters.clear();
        // The origin entry always gets intensity 0, and its value is never read from preferences.
        mFilters.add(new Filter("origin", R.string.natural, R.drawable.ic_filter_natural, 0.0f));
        mFilters.add(new Filter("bailiang1", R.string.bailiang, R.drawable.ic_filter_bailiang, bailiangIntensity));
        mFilters.add(new Filter("fennen1", R.string.fennen, R.drawable.ic_filter_fennen, fennenIntensity));
        mFilters.add(new Filter("xiaoqingxin6", R.string.xiaoqingxin, R.drawable.ic_filter_xiaoqingxin, xiaoqingxinIntensity));
        mFilters.add(new Filter("lengsediao1", R.string.lengsediao, R.drawable.ic_filter_lengsediao, lengsediaoIntensity));
        mFilters.add(new Filter("nuansediao1", R.string.nuansediao, R.drawable.ic_filter_nuansediao, nuansediaoIntensity));

        int index = mPreferences.getInt(SELECT_INDEX, FILTER_DEFAULT_INDEX);
        Filter filter = mFilters.get(index);
        // Only the saved selection is marked checked here; the other entries keep whatever checked
        // state Filter starts with.
        filter.setChecked(true);
        return mFilters;
    }

    public void setSelectIndex(int index) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(SELECT_INDEX, index);
        editor.apply();
    }

    public void update(List<Filter> filters) {
        for (Filter filter : filters) {
            update(filter);
        }
    }

    public void update(Filter filter) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The value is stored under the filter's name, but loadAll reads back only the five names
        // it knows.
        editor.putFloat(filter.getName(), filter.getIntensity());
        editor.apply();
    }
}
