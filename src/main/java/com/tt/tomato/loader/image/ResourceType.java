package com.tt.tomato.loader.image;

/**
 * Which kind of resource a load should produce.
 */
public enum ResourceType {

    /**
     * Load Bitmap
     */
    BITMAP,

    /**
     * Load Drawable.
     */
    DRAWABLE,

    /**
     * Load Gif resource, such as GifDrawable.
     */
    GIF,


    /**
     * Load file
     */
    FILE
}
