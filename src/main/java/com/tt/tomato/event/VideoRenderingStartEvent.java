/*
 * Has no fields and only a no-argument constructor.
 */
package com.tt.tomato.event;

public class VideoRenderingStartEvent {
    public VideoRenderingStartEvent() {
    }
}
