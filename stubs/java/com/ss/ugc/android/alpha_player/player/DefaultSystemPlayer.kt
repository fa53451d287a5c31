// Stand-in for AlphaPlayer's DefaultSystemPlayer (no decoding here): reads an MP4's duration (mvhd) and video size (tkhd).
package com.ss.ugc.android.alpha_player.player

import java.io.IOException
import java.io.RandomAccessFile

class DefaultSystemPlayer : IMediaPlayer {
    override var videoWidth = 0
        private set
    override var videoHeight = 0
        private set
    override var durationMs = -1L
        private set

    override fun setDataSource(dataPath: String) {
        videoWidth = 0
        videoHeight = 0
        durationMs = -1L
        RandomAccessFile(dataPath, "r").use { walk(it, 0, it.length()) }
        if (durationMs < 0) throw IOException("no mp4 movie header in $dataPath")
    }

    private fun walk(file: RandomAccessFile, start: Long, end: Long) {
        var pos = start
        while (pos + 8 <= end) {
            file.seek(pos)
            var size = file.readInt().toLong() and 0xffffffffL
            val type = ByteArray(4).also { file.readFully(it) }.toString(Charsets.ISO_8859_1)
            var header = 8L
            if (size == 1L) {
                size = file.readLong()
                header = 16
            } else if (size == 0L) {
                size = end - pos
            }
            if (size < header) return
            when (type) {
                "moov", "trak" -> walk(file, pos + header, pos + size)
                "mvhd" -> {
                    val version = file.read()
                    file.skipBytes(if (version == 1) 19 else 11)
                    val timescale = file.readInt()
                    val duration = if (version == 1) file.readLong() else file.readInt().toLong() and 0xffffffffL
                    durationMs = duration * 1000 / timescale
                }
                "tkhd" -> if (videoWidth == 0) {
                    file.seek(pos + size - 8)
                    videoWidth = file.readInt() shr 16
                    videoHeight = file.readInt() shr 16
                }
            }
            pos += size
        }
    }

    /**
     * Does nothing here, since no decoder is ever opened; the real DefaultSystemPlayer releases
     * the Android MediaPlayer it wraps.
     */
    override fun release() {
    }
}
