/*
 * Decides whether a local video file can be played by comparing the H.264 level and size of its
 * first video track with the largest values the device's AVC decoders report. checkVideoCompatible
 * reads the track format through MediaExtractor, reads level, width and height with fallback
 * defaults, then queries MediaCodecList. The file is rejected if the level or either dimension
 * exceeds the device maxima, and a file with no readable video track is treated as incompatible.
 */
package com.tt.tomato.util

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import kotlin.math.max

class VideoCompatibilityUtil {

    companion object {
        /**
         * 检查视频是否兼容当前设备
         * @param videoPath 视频本地路径
         * @return true：支持播放；false：不支持
         */
        @JvmStatic
        fun checkVideoCompatible(videoPath: String): Boolean {
            // 1. 提取视频格式信息
            val format = getVideoFormat(videoPath) ?: return false

            // 获取安全值
            val videoLevel = getIntOrDefault(format, "level", 1)
            // A missing width or height defaults to -1, which never exceeds the maxima, so an
            // absent size passes, and a missing level defaults to 1, which never exceeds maxLevel.
            val width = getIntOrDefault(format, "width", -1)
            val height = getIntOrDefault(format, "height", -1)

            // 2. 获取当前设备支持的最大规格
            val (maxDeviceLevel, maxDeviceWidth, maxDeviceHeight) = getMaxAvcCapabilities()

            // 3. 兼容性判断
            return when {
                // Level is checked first, so a file that fails both checks logs only the level
                // message.
                videoLevel > maxDeviceLevel -> {
                    Log.e("PlayerController", "视频 Level 过高，设备不支持 (当前: $videoLevel, 最大支持: $maxDeviceLevel)")
                    false
                }

                // Each dimension is compared on its own, so a 1080x1920 portrait video against
                // maxima of 1920x1080 fails because 1920 > 1080.
                width > maxDeviceWidth || height > maxDeviceHeight -> {
                    Log.e(
                        "PlayerController",
                        "视频分辨率过高，设备不支持 " +
                        "(当前: ${width}x${height}, 最大支持: ${maxDeviceWidth}x${maxDeviceHeight})"
                    )
                    false
                }

                else -> true // 兼容
            }
        }

        /**
         * 获取当前设备支持的最大 H.264(AVC) 规格
         */
        private fun getMaxAvcCapabilities(): Triple<Int, Int, Int> {
            // These starting values act as a floor, so the reported maxima are never below level 1
            // or 1920x1080, even when no AVC decoder exists.
            var maxLevel = 1
            var maxWidth = 1920
            var maxHeight = 1080

            // ALL_CODECS lists every codec on the device, not only the regular playback ones.
            val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
            for (info in codecInfos) {
                // 只检查解码器（播放）
                if (info.isEncoder) continue

                for (mime in info.supportedTypes) {
                    if (mime.equals(MediaFormat.MIMETYPE_VIDEO_AVC, ignoreCase = true)) {
                        val capabilities = info.getCapabilitiesForType(mime)

                        // 获取最大 Level
                        for (level in capabilities.profileLevels) {
                            if (level.level > maxLevel) maxLevel = level.level
                        }

                        // 获取最大分辨率
                        val videoCaps = capabilities.videoCapabilities
                        // Width and height maxima may come from different decoders, so the
                        // resulting pair need not belong to one codec.
                        maxWidth = max(maxWidth, videoCaps.supportedWidths.upper)
                        maxHeight = max(maxHeight, videoCaps.supportedHeights.upper)
                    }
                }
            }
            return Triple(maxLevel, maxWidth, maxHeight)
        }

        /**
         * 从本地文件中提取视频 MediaFormat
         */
        private fun getVideoFormat(path: String): MediaFormat? {
            // Declared outside the try so finally can release it even when setDataSource throws.
            var extractor: MediaExtractor? = null
            return try {
                extractor = MediaExtractor()
                extractor.setDataSource(path)
                // 遍历所有轨道，找到视频轨道
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME)
                    if (mime?.startsWith("video/") == true) {
                        // A return from inside the loop still passes through finally, so the
                        // extractor is released on every path.
                        return format
                    }
                }
                null
            } catch (e: Exception) {
                // Any extraction failure yields null, which checkVideoCompatible turns into false.
                Log.e("VideoCheck", "获取视频格式失败: ${e.message}")
                null
            } finally {
                extractor?.release()
            }
        }

        /**
         * 安全获取 Int 值
         */
        private fun getIntOrDefault(format: MediaFormat, key: String, defaultValue: Int): Int {
            // A key holding a non-integer value makes getInteger throw, and that case also falls
            // back to the default.
            return if (format.containsKey(key)) {
                try {
                    format.getInteger(key)
                } catch (e: Exception) {
                    defaultValue
                }
            } else {
                defaultValue
            }
        }
    }
}
