/*
 * Carries connection options: a server address fixed by the constructor, and a retry count whose
 * setter returns the same instance for chaining.
 */
package com.tt.im.api;

public final class ConnOpts {
    private String serverAddress;
    /**
     * Default used unless setMaxRetry is called.
     */
    private int maxRetry = 127;

    public ConnOpts(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public ConnOpts setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }
}
