/*
 * Thin, stateless wrapper over the misc endpoints (report, feedback records, games, version info
 * and IP-to-country). Each method packs its arguments into a param object, wraps it in BaseParam
 * and returns the service's LiveData for the caller to observe.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.param.ReportParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.MiscService;
import com.tt.tomato.data.model.FeedbackRecord;
import com.tt.tomato.data.model.Game;
import com.tt.tomato.data.model.IpToCountry;
import com.tt.tomato.data.model.ReportType;
import com.tt.tomato.data.model.VersionInfo;

import java.util.List;

public class MiscViewModel extends ViewModel {

    public LiveData<BaseResponse> report(long reportedUid,
                                          ReportType type,
                                          String reason,
                                          String otherReasonContent) {
        // The reported uid, type, chosen reason and free-text reason go out in one request, with
        // no checks here on empty text.
        ReportParam param = new ReportParam(reportedUid, type, reason, otherReasonContent);
        return ServiceFactory.create(MiscService.class)
                .report(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<FeedbackRecord>>> fetchFeedbackRecords(int pageIndex, int pageSize) {
        // The page index and size pass through unchecked, so the paging base and limits are
        // whatever the server accepts.
        PageParam param = new PageParam(pageIndex, pageSize);
        return ServiceFactory.create(MiscService.class)
                .fetchFeedbackRecords(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<Game>>> fetchGames(int pageIndex, int pageSize) {
        PageParam param = new PageParam(pageIndex, pageSize);
        return ServiceFactory.create(MiscService.class)
                .fetchGames(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<VersionInfo>> fetchVersionInfo() {
        // Needs no arguments, so an empty BaseParam is sent; ipToCountry below does the same.
        return ServiceFactory.create(MiscService.class)
                .fetchVersionInfo(new BaseParam<>());
    }

    public LiveData<BaseResponse<IpToCountry>> fetchIpToCountry() {
        return ServiceFactory.create(MiscService.class).ipToCountry(new BaseParam<>());
    }
}
