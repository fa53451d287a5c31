// Stand-in for the Twitter SDK's Twitter entry point: keeps the configuration the app initializes it with.
package com.twitter.sdk.android.core;

public class Twitter {
    private static volatile TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        if (config.logger != null) {
            config.logger.log("Twitter", "initialized, debug " + config.debug);
        }
    }
}
