/*
 * Autofocus callback that ignores the success flag and schedules the camera's return to the focus
 * mode stored in focusMode.
 */
package com.tt.tomato.util;

import android.hardware.Camera;

class AutoFocusCallbackB implements Camera.AutoFocusCallback {
        String focusMode;

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            CameraUtils.applyFocusMode(camera, focusMode);
        }
    }
