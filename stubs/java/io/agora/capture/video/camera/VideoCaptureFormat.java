// Stand-in for Agora capture module's VideoCaptureFormat: a frame's size, rate and formats.
package io.agora.capture.video.camera;

public class VideoCaptureFormat {
    private final int width;
    private final int height;
    private final int framerate;
    private final int pixelFormat;
    private int texFormat;

    public VideoCaptureFormat(int width, int height, int framerate, int pixelFormat, int texFormat) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        this.pixelFormat = pixelFormat;
        this.texFormat = texFormat;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFramerate() {
        return framerate;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public int getTexFormat() {
        return texFormat;
    }

    public void setTexFormat(int texFormat) {
        this.texFormat = texFormat;
    }
}
