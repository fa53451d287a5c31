package com.tt.tomato.analytics;

/**
 * mId is the Firebase event name that logEvent sends for each constant.
 */
public enum Event {

    CRAZY_ZOO_DESTROY("crazy_zoo_destroy");

    Event(String id) {
        mId = id;
    }

    private String mId;
    private String mKey;
    private String mValue;

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    public String getId() {
        return mId;
    }
}
