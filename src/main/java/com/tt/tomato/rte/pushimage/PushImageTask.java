/*
 * Splits one packed I420 frame held in a YUV into separate direct Y, U and V buffers, wraps them
 * as an Agora I420 buffer and passes the resulting VideoFrame to a listener. The YUV's width,
 * height and data are read only when the task runs. If any plane copy runs past the end of the
 * data, the stack trace is printed and no frame is sent.
 */
package com.tt.tomato.rte.pushimage;

import com.tt.tomato.rte.fu.VideoConsumer;

import io.agora.base.JavaI420Buffer;
import io.agora.base.VideoFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 推送图片
 */
public class PushImageTask implements Runnable {

    private final YUV yuv;
    private final VideoConsumer.OnConsumeFrameListener listener;

    public PushImageTask(YUV yuv, VideoConsumer.OnConsumeFrameListener listener) {
        this.yuv = yuv;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] dataI420 = yuv.data;
        // Each chroma plane is ceil(width/2) by ceil(height/2) bytes; for 5x3 that is 3*2 = 6
        // bytes, so U and V each hold 6 bytes.
        final int vLen = ((yuv.height + 1) / 2) * ((yuv.width + 1) / 2);
        // 偏移的位置
        int offset = yuv.width * yuv.height;

        // Y 数据
        int ySize = yuv.width * yuv.height;
        ByteBuffer bufferY = ByteBuffer.allocateDirect(ySize);
        try {
            bufferY.put(dataI420, 0, ySize);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        ((Buffer) bufferY).flip();

        // U 数据
        int uSize = (offset + vLen) - offset;
        ByteBuffer bufferU = ByteBuffer.allocateDirect(uSize);
        try {
            bufferU.put(dataI420, offset, uSize);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        ((Buffer) bufferU).flip();

        // V 数据
        int vSize = (offset + vLen) - offset;
        ByteBuffer bufferV = ByteBuffer.allocateDirect(vSize);
        try {
            // V starts after the Y plane and the whole U plane, so data must hold at least
            // width*height + 2*vLen bytes, the layout YUVUtils.bitmapToI420 produces.
            bufferV.put(dataI420, (offset + vLen), vSize);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        ((Buffer) bufferV).flip();

        // The Y stride is the full width and the chroma strides are the rounded-up half width,
        // matching the plane sizes copied above; no release callback is given.
        JavaI420Buffer i420Buffer = JavaI420Buffer.wrap(yuv.width, yuv.height, bufferY, yuv.width, bufferU,
                (yuv.width + 1) / 2, bufferV, (yuv.width + 1) / 2, null);

        if (listener != null) {
            // The frame has rotation 0 and is stamped with the current monotonic time in
            // nanoseconds.
            VideoFrame videoFrame = new VideoFrame(i420Buffer, 0, System.nanoTime());
            listener.onConsumeFrame(videoFrame);
        }
    }
}
