/*
 * Holds one frame's width, height and packed I420 bytes; toString prints only the data length, so
 * data must be set first.
 */
package com.tt.tomato.rte.pushimage;

public class YUV {
    public int width;
    public int height;
    public byte[] data;

    @Override
    public String toString() {
        return "YUV{" +
                "width=" + width +
                ", height=" + height +
                ", data=" + data.length +
                '}';
    }
}
