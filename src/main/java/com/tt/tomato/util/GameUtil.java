/*
 * Reads the client_width and client_height query parameters of a URL into a {width, height} array
 * that defaults to {1, 1}.
 */
package com.tt.tomato.util;

import android.text.TextUtils;

import okhttp3.HttpUrl;

public class GameUtil {
    /**
     * The default is kept when the URL does not parse (HttpUrl.parse returns null) or when either
     * parameter is empty. A non-numeric value makes Integer.parseInt throw. For example, the query
     * client_width=720&client_height=1280 gives {720, 1280}.
     */
    public static int[] parseClientSize(String urlString) {
        int[] size = {1, 1};
        HttpUrl httpUrl = HttpUrl.parse(urlString);
        if (httpUrl != null) {
            String clientWidth = httpUrl.queryParameter("client_width");
            String clientHeight = httpUrl.queryParameter("client_height");
            if (!TextUtils.isEmpty(clientWidth) && !TextUtils.isEmpty(clientHeight)) {
                size[0] = Integer.parseInt(clientWidth);
                size[1] = Integer.parseInt(clientHeight);
            }
        }
        return size;
    }

    public static int[] parseGameSpec(String urlString) {
        return parseClientSize(urlString);
    }
}
