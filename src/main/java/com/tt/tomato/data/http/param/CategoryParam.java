/*
 * Gson request body for a page of a category: key, offset, limit and an optional tabKey.
 * Constructors leave unset strings null.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 标签下直播间列表请求
 */
public class CategoryParam {

    /**
     * 标签key
     */
    @SerializedName("key")
    private String mKey;

    /**
     * 偏移量
     */
    @SerializedName("offset")
    private int mOffset;

    /**
     * 每页{limit}条数据
     */
    @SerializedName("limit")
    private int mLimit;

    /**
     * The room type picked in the home's "all" category; empty for every type.
     */
    @SerializedName("tabKey")
    private String mTabKey;

    /**
     * Leaves both key and tabKey null.
     */
    public CategoryParam(int offset, int limit) {
        mOffset = offset;
        mLimit = limit;
    }

    public CategoryParam(String key, int offset, int limit) {
        mKey = key;
        mOffset = offset;
        mLimit = limit;
    }

    /**
     * Delegates to the three-argument constructor, then adds tabKey.
     */
    public CategoryParam(String tabKey, String key, int offset, int limit) {
        this(key, offset, limit);
        mTabKey = tabKey;
    }

}
