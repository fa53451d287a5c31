/*
 * An Anchor subclass with no data of its own that reports item type -1.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;

public class EmptyAnchor extends Anchor {
    public EmptyAnchor() {

    }

    protected EmptyAnchor(Parcel in) {
        super(in);
    }

    @Override
    public int getItemType() {
        return -1;
    }
}
