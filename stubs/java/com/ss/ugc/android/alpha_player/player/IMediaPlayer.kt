// Stand-in for AlphaPlayer's IMediaPlayer: the decoder the controller plays a file with.
package com.ss.ugc.android.alpha_player.player

interface IMediaPlayer {
    /** Opens the file; throws when it is no playable video. */
    fun setDataSource(dataPath: String)
    val videoWidth: Int
    val videoHeight: Int
    val durationMs: Long
    fun release()
}
