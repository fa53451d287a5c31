package com.tt.im.api;

public final class ConnOpts {
    private String serverAddress;
    /**
     * Default used unless setFlags is called; setFlags replaces the value rather than combining
     * bits.
     */
    private int flags = 127;

    public ConnOpts(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getFlags() {
        return flags;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public ConnOpts setFlags(int flags) {
        this.flags = flags;
        return this;
    }
}
