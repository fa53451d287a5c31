// Stand-in for Agora's JavaI420Buffer: I420 planes held in Java byte buffers.
package io.agora.base;

import java.nio.ByteBuffer;

public class JavaI420Buffer implements VideoFrame.Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer[] planes;
    private final Runnable releaseCallback;

    private JavaI420Buffer(int width, int height, ByteBuffer[] planes, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.planes = planes;
        this.releaseCallback = releaseCallback;
    }

    public static JavaI420Buffer wrap(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU,
            ByteBuffer dataV, int strideV, Runnable releaseCallback) {
        // Strides are ignored and no buffer is checked; the real wrap rejects null or non-direct
        // buffers.
        return new JavaI420Buffer(width, height, new ByteBuffer[] {dataY, dataU, dataV}, releaseCallback);
    }

    /** Y, U and V, as wrapped. */
    public ByteBuffer[] getPlanes() {
        return planes;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void release() {
        if (releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
