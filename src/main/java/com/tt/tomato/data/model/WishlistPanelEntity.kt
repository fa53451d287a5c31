/*
 * Wraps one optional wishlist, so callers must handle a null wishlistPanel.
 */
package com.tt.tomato.data.model

data class WishlistPanelEntity(
    val wishlistPanel: WishlistEntity?
)
