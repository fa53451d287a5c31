package com.tt.tomato.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.repository.FilterRepo;
import com.tt.tomato.faceunity.entity.Filter;

import java.util.List;

/**
 * The beauty filters of the host's live: the list, the filter in use and its stored index, kept
 * in FilterRepo.
 */
public class FilterViewModel extends ViewModel {

    private final MutableLiveData<List<Filter>> filtersLiveData = new MutableLiveData<>();
    private final MutableLiveData<Filter> selectedFilterLiveData = new MutableLiveData<>();
    private final FilterRepo repo = new FilterRepo();
    private List<Filter> filters;

    public MutableLiveData<List<Filter>> getFiltersLiveData() {
        return filtersLiveData;
    }

    public MutableLiveData<Filter> getSelectedFilterLiveData() {
        return selectedFilterLiveData;
    }

    /**
     * Reads the list once; later calls post the same list again.
     */
    public void loadFilters() {
        if (filters == null) {
            filters = repo.loadAll();
        }
        filtersLiveData.postValue(filters);
    }

    public int getSelectIndex() {
        return repo.getSelectIndex();
    }

    public void setSelectIndex(int index) {
        repo.setSelectIndex(index);
    }

    /**
     * Stores the filter's intensity and makes it the filter in use.
     */
    public void updateFilter(Filter filter) {
        repo.update(filter);
        selectedFilterLiveData.postValue(filter);
    }

    /**
     * Goes back to the default filter; the list is posted again so the panel selects it.
     */
    public void selectDefaultFilter() {
        repo.setSelectIndex(FilterRepo.FILTER_DEFAULT_INDEX);
        if (filters == null) {
            filters = repo.loadAll();
        }
        selectedFilterLiveData.postValue(filters.get(FilterRepo.FILTER_DEFAULT_INDEX));
        filtersLiveData.postValue(filters);
    }
}
