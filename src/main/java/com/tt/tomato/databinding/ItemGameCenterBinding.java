/*
 * Implements ViewBinding with a CardView root; getRoot returns the rootLayout field, and no child
 * views are held.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemGameCenterBinding implements ViewBinding {
    @NonNull
    private CardView rootLayout;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootLayout;
    }
}
