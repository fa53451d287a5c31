/*
 * Runs anchor searches and recommendation lookups through AnchorService, returning each paged
 * result as LiveData.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.LiveTypePageParam;
import com.tt.tomato.data.http.param.SearchParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.AnchorService;
import com.tt.tomato.data.model.Anchor;

import java.util.List;

public class SearchViewModel extends ViewModel {

    public LiveData<BaseResponse<List<Anchor>>> searchAnchors(int page, int pageSize, String nameid) {
        SearchParam param = new SearchParam(page, pageSize, nameid);
        return ServiceFactory.create(AnchorService.class).searchAnchors(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<Anchor>>> fetchRecommendAnchors(int page, int pageSize) {
        // Passes null as the first constructor argument, so this method sets only page and size on
        // the request.
        LiveTypePageParam param = new LiveTypePageParam(null, page, pageSize);
        return ServiceFactory.create(AnchorService.class).fetchRecommendAnchorsMerge(new BaseParam<>(param));
    }
}
