/*
 * Anchor subtype that overrides the list item type.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;

public class NearbyAnchor extends Anchor {
    protected NearbyAnchor(Parcel parcel) {
        super(parcel);
    }

    @Override
    public int getItemType() {
        // Gives 2 when there is no live object or Room() is false, else 3.
        return (getLive() == null || !this.getLive().Room()) ? 2 : 3;
    }
}
