// Stand-in for Agora capture module's VideoCaptureFrame: one camera frame (bytes, texture id, rotation, time).
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
    public VideoCaptureFormat format;
    public byte[] image;
    public int textureId;
    public int rotation;
    public long timestamp;
    public boolean mirrored;

    public VideoCaptureFrame(VideoCaptureFormat format, byte[] image, int textureId, int rotation, long timestamp, boolean mirrored) {
        this.format = format;
        this.image = image;
        this.textureId = textureId;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.mirrored = mirrored;
    }
}
