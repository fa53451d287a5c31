/*
 * Holds a game entry's nullable title, image URL and deeplink.
 */
package com.tt.tomato.data.model

data class GameEntity(
    val title:String?,
    val imgUrl:String?,
    val deeplink:String?
)
