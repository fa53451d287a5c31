// Stand-in for the Twitter SDK's DefaultLogger: writes the SDK's messages to logcat at the given android.util.Log level.
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    void log(String tag, String msg) {
        Log.println(logLevel, tag, msg);
    }
}
