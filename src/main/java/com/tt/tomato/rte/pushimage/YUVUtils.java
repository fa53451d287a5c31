package com.tt.tomato.rte.pushimage;

import android.graphics.Bitmap;

/**
 * Bitmap 转 YUV I420 格式
 */
public class YUVUtils {

    private YUVUtils() {

    }

    /**
     * Recycles bitmap before returning, so the caller gives up ownership. The output is
     * width*height Y bytes plus U and V planes of ceil(width/2)*ceil(height/2) bytes each;
     * for 4x2 that is 8 Y, 2 U and 2 V, 12 bytes in all.
     */
    public static byte[] bitmapToI420(int width, int height, Bitmap bitmap) {
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        // getPixels throws unless the bitmap is at least width x height.
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int yuvBytesSize = frameSize + 2 * ((width + 1) / 2) * ((height + 1) / 2); // YUV = yBytesSize + uBytesSize + vBytesSize
        byte[] yuv = new byte[yuvBytesSize];

        convertArgbToYuv420(yuv, argb, width, height);
        bitmap.recycle();
        return yuv;
    }

    public static void convertArgbToYuv420(byte[] yuv, int[] argb, int width, int height) {
        int frameSize = width * height;
        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex = frameSize + ((width + 1) / 2) * ((height + 1) / 2);// 像素长宽缩小一半
        int R, G, B, Y, U, V; // 像素点
        int index = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Alpha is ignored.
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = argb[index] & 0xff;

                // well known RGB to YUV algorithm
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // For 0..255 inputs Y stays within 16..235; white gives ((220*255+128)>>8)+16 =
                // 235.
                yuv[yIndex++] = (byte) (Y < 0 ? 0 : (Y > 255 ? 255 : Y));

                // One U and V per 2x2 block, taken from its top-left pixel without averaging.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[uIndex++] = (byte) (U < 0 ? 0 : (U > 255 ? 255 : U));
                    yuv[vIndex++] = (byte) (V < 0 ? 0 : (V > 255 ? 255 : V));
                }
                index++;
            }
        }
    }
}
