/*
 * Implements ViewBinding with an AppCompatImageView as root; getRoot returns the rootLayout field,
 * and the class holds no child views.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemEmojiTabBinding implements ViewBinding {
    @NonNull
    private AppCompatImageView rootLayout;

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootLayout;
    }
}
