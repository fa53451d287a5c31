/*
 * Camera helpers for the legacy android.hardware.Camera API. They find the front camera's mounting
 * orientation, apply parameters without letting failures escape, and restore a focus mode after an
 * autofocus pass. Focus restoration is deferred: applyFocusMode clears the callbacks pending on
 * the shared ThreadHelper instance, then posts a task that runs 2000 ms later.
 */
package com.tt.tomato.util;

import android.hardware.Camera;

/**
 * 相机工具
 */
public final class CameraUtils {

    public static int getFrontCameraOrientation() {
        int frontCameraId = -1;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();

        for (int i = 0; i < cameraCount; i++) {
            try {
                // A camera whose info cannot be read is skipped rather than ending the search.
                Camera.getCameraInfo(i, cameraInfo);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
                break;
            }
        }

        // 90 is returned when no front camera is found; otherwise cameraInfo still holds the front
        // camera's info, because the loop breaks right after filling it.
        return frontCameraId < 0 ? 90 : cameraInfo.orientation;
    }

    /**
     * 设置相机参数
     *
     * @param camera     camera
     * @param parameters 相机参数
     */
    public static void setCameraParameters(Camera camera, Camera.Parameters parameters) {
        if (camera == null || parameters == null) {
            return;
        }

        try {
            camera.setParameters(parameters);
        } catch (Exception ignored) {
        }
    }

    /**
     * 延时设置焦点模式
     */
    static void applyFocusMode(final Camera camera, final String focusMode) {
        setFocusModeDelayed(camera, focusMode);
    }

    /**
     * 延时设置焦点模式
     */
    private static void setFocusModeDelayed(final Camera camera, final String focusMode) {
        // 移除所有
        ThreadHelper.getInstance().removeAllCallbacks();

        ThreadHelper.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    camera.cancelAutoFocus();
                    // Reset focus area
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFocusMode(focusMode);
                    parameters.setFocusAreas(null);
                    parameters.setMeteringAreas(null);
                    setCameraParameters(camera, parameters);
                } catch (Exception ignore) {
                }
            }
        }, 2000);
    }
}
