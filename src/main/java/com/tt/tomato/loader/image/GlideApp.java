/*
 * Final class with only a private constructor, so it cannot be instantiated.
 */
package com.tt.tomato.loader.image;

public final class GlideApp {
    private GlideApp() {
    }
}
