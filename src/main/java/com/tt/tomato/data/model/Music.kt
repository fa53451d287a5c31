/*
 * Maps music files to a Room table keyed by path, plus in-memory playback and selection state.
 */
package com.tt.tomato.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "music")
data class Music(
    @PrimaryKey var path: String,
    var name: String,
    var album: String?,
    var artist: String?,
    var size: Long,
    var duration: Long,
) {
    @Ignore
    var isliked: Boolean = false

    @Ignore
    var selected: Boolean = false

    @Ignore
    var playing: Boolean = false

    @Ignore
    var position: Long = 0

    @Ignore
    var stoped: Boolean = false
}
