/*
 * Supplies the gateway and H5 base URLs: test builds get fixed addresses, while other builds load
 * each URL from BaseUrlRepo once and cache it in a static field until release clears it.
 */
package com.tt.tomato.data.model.manager;

import android.text.TextUtils;

import com.tt.tomato.data.repository.BaseUrlRepo;
import com.tt.tomato.util.BuildTypeUtil;

public class BaseUrlManager {

    private static String gatewayBaseUrl;
    private static String h5BaseUrl;

    public static String getBaseUrl() {
        if (BuildTypeUtil.isTestBuild()) {
            return "https://api.example";
        } else {
            // A null or empty cache triggers a load, so an empty result is retried on the next
            // call.
            if (TextUtils.isEmpty(gatewayBaseUrl)) {
                BaseUrlRepo repo = new BaseUrlRepo();
                gatewayBaseUrl = repo.loadGw();
            }
            return gatewayBaseUrl;
        }
    }

    public static String getH5BaseUrl() {
        if (BuildTypeUtil.isTestBuild()) {
            return "https://h5.example";
        } else {
            if (TextUtils.isEmpty(h5BaseUrl)) {
                BaseUrlRepo repo = new BaseUrlRepo();
                h5BaseUrl = repo.loadH5();
            }
            return h5BaseUrl;
        }
    }

    public static void release() {
        gatewayBaseUrl = null;
        h5BaseUrl = null;
    }

    /**
     * E.g. height 800 and width 600 give the H5 base plus
     * /views/rule/crazyZoo.html?height=800&width=600.
     */
    public static String getCrazyZooRuleUrl(int height, int width) {
        return getH5BaseUrl() + "/views/rule/crazyZoo.html?height=" + height + "&width=" + width;
    }

    public static String getCrazyZooRankUrl(int height, int width) {
        return getH5BaseUrl() + "/views/zoo_rank/index.html?height=" + height + "&width=" + width;
    }
}
