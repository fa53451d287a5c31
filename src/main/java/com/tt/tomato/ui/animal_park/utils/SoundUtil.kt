/*
 * Plays one sound effect through a single shared SoundPool. load builds a new pool limited to one
 * stream and loads the resource into it. play stops the previous stream before starting a new one,
 * and release frees the pool. play does nothing before load or after release, because the safe
 * call on the null pool skips the whole call.
 */
package com.tt.tomato.ui.animal_park.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.tt.tomato.MainApplication
import com.tt.tomato.util.LogUtil

object SoundUtil {
    private var soundPool: SoundPool? = null
    private var soundId: Int? = null
    private var streamId: Int? = null

    fun load(resId: Int) {
        val audioAttr = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()

        soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(audioAttr)
            .build()
        soundId = soundPool?.load(MainApplication.getInstance(), resId, 0)
    }

    fun play() {
        streamId?.let { id ->
            soundPool?.stop(id)
        }
        val audioManager = MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The volume follows the system music stream as a fraction. For example, 5 of a maximum 15
        // gives about 0.33 on both channels.
        val volume = curVolume / maxVolume.toFloat()
        // The arguments are priority 0, loop 0 (play once) and rate 1 (normal speed).
        streamId = soundPool?.play(soundId!!, volume, volume, 0, 0, 1f)
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        soundId = null
        LogUtil.logWarning("fzt", "sound release")
    }
}
