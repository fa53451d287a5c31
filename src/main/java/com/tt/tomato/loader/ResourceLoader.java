/*
 * Fetches lists of resource URLs from MiscService and hands them to the Download singleton to save
 * into local directories. downloadAll starts four independent asynchronous requests, for webp,
 * svga, bubble and mp4 resources. The order of the calls sets no order of completion, and a
 * failure in one does not stop the others. Every failure is only logged under TAG, with no retry.
 */
package com.tt.tomato.loader;

import com.en.download.dl.Download;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.data.http.PlainCallback;
import com.tt.tomato.data.http.PlainServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.MiscService;
import com.tt.tomato.data.repository.BubbleRepo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourceLoader {

    private static final String TAG = ResourceLoader.class.getSimpleName();

    public static void downloadAll() {
        downloadWebpRes();
        downloadSvgaRes();
        downloadBubbleRes();
        downloadMp4Res();
    }

    public static void downloadWebpRes() {
        // A new MiscService is created for each request through PlainServiceFactory.
        PlainServiceFactory.create(MiscService.class).fetchWebpRes(new BaseParam<>()).enqueue(new PlainCallback<BaseResponse<List<String>>>() {
            @Override
            public void onFailed(String error) {
                LogUtil.logError(TAG, error);
            }

            @Override
            public void onSucceed(BaseResponse<List<String>> res) {
                // Downloads only when the response is OK and the list holds at least one URL; a
                // null or empty list does nothing.
                if (res.isOk()) {
                    List<String> resources = res.getData();
                    if (resources != null && !resources.isEmpty())
                        Download.Companion.getInstance().downloadAll(resources, PathConfig.getResourceDir());
                }
            }
        });
    }

    public static void downloadMp4Res() {
        PlainServiceFactory.create(MiscService.class).fetchMp4(new BaseParam<>()).enqueue(new PlainCallback<BaseResponse<List<String>>>() {
            @Override
            public void onFailed(String error) {
                LogUtil.logError(TAG, error);
            }

            @Override
            public void onSucceed(BaseResponse<List<String>> res) {
                List<String> resources = res.getData();
                // Same checks as downloadWebpRes, folded into one condition: OK status, and a list
                // that is non-null and non-empty.
                if (res.isOk() && resources != null && !resources.isEmpty())
                    Download.Companion.getInstance().downloadAll(res.getData(), PathConfig.getResourceDir());
            }
        });
    }

    public static void downloadSvgaRes() {
        PlainServiceFactory.create(MiscService.class).fetchSvgaRes(new BaseParam<>()).enqueue(new PlainCallback<BaseResponse<List<String>>>() {
            @Override
            public void onFailed(String error) {
                LogUtil.logError(TAG, error);
            }

            @Override
            public void onSucceed(BaseResponse<List<String>> res) {
                if (res.isOk()) {
                    List<String> resources = res.getData();
                    if (resources != null && !resources.isEmpty())
                        Download.Companion.getInstance().downloadAll(resources, PathConfig.getResourceDir());
                }
            }
        });
    }

    public static void downloadBubbleRes() {
        PlainServiceFactory.create(MiscService.class).fetchBubbleRes(new BaseParam<>()).enqueue(new PlainCallback<BaseResponse<Map<String, String>>>() {
            @Override
            public void onFailed(String error) {
                LogUtil.logError(TAG, error);
            }

            @Override
            public void onSucceed(BaseResponse<Map<String, String>> res) {
                // Unlike the list fetches, an empty map still passes: it is saved, and an empty
                // list is handed to downloadAll.
                if (res.isOk()) {
                    Map<String, String> resources = res.getData();
                    if (resources != null) {
                        BubbleRepo bubbleRepo = new BubbleRepo();
                        // The map is stored in BubbleRepo before downloading starts. Only its
                        // values are downloaded, and they go into the bubble directory rather than
                        // the resource directory.
                        bubbleRepo.save(resources);
                        Download.Companion.getInstance().downloadAll(new ArrayList<>(resources.values()), PathConfig.getBubbleDir());
                    }
                }
            }
        });
    }
}
