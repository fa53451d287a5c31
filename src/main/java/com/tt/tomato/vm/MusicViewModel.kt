/*
 * Holds the liked and local song lists, the current song and the play and volume settings for a
 * music panel, and drives audio mixing on RteEngine. Both lists load from MusicRepo on the IO
 * dispatcher. A two-count latch lets checkLoaded run only after both lists have arrived; it then
 * marks liked songs that exist locally and drops liked songs whose path is gone. Play, pause, stop
 * and seek set flags on a Music, hand it to playInEngine to start or stop mixing, and post it as
 * the current song. Engine callbacks feed the position and advance to the next song by play mode,
 * and mode and volume persist in SharedPreferences.
 */
package com.tt.tomato.vm

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tt.tomato.MainApplication
import com.tt.tomato.data.model.Music
import com.tt.tomato.data.repository.MusicRepo
import com.tt.tomato.rte.RtcListener
import com.tt.tomato.rte.RteEngine
import com.tt.tomato.util.livedata.SingleLiveData
import java.util.Random
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MusicViewModel: ViewModel(), RtcListener {
    private var repo: MusicRepo? = MusicRepo()
    private var likedList: MutableList<Music>? = null
    private var localList: MutableList<Music>? = null
    /**
     * Play mode as the code reads it: 0 picks liked songs at random, 1 repeats one song, and 2
     * walks the liked list in order and wraps. It defaults to 0 when nothing is saved.
     */
    private var playMode = 0
    private val likedMutable = MutableLiveData<List<Music>>()
    val likedMusicsLive: LiveData<List<Music>> = likedMutable
    private val localMutable = MutableLiveData<List<Music>>()
    val localMusicsLive: LiveData<List<Music>> = localMutable
    val playModeLive = MutableLiveData<Int>()
    val positionLive = MutableLiveData<Long>()
    val currentMusic = MutableLiveData<Music>()
    val volumeLive = MutableLiveData<Int>()
    val pendingVolume = SingleLiveData<Int>()
    val pendingFlag = SingleLiveData<Boolean>()
    // Page of the music panel to show; -1 goes back to the page shown before.
    val pageSelectLive = SingleLiveData<Int>()
    // Asks the music panel to close.
    val dismissLive = SingleLiveData<Boolean>()
    private val prefsKey = "music_sp"
    private val prefModelKey = "music_model"
    private val prefsVolumeKey = "music_volume"
    private var prefs: SharedPreferences? = null
    /**
     * Counts list loads still to come; checkLoaded compares the lists only when it reaches zero.
     * Once at zero it stays there, so each later load that runs compares again.
     */
    private var latch: CountDownLatch? = null

    init {
        // The listener is removed again in onCleared.
        RteEngine.getInstance().addRtcListener(this)
        // 喜欢列表与本地列表都加载完成后才进行比对
        latch = CountDownLatch(2)
        loadPrefs()
    }

    /**
     * Copies selected, playing and position from the current song onto the entry with the same
     * path in a freshly loaded list, so new Music objects keep showing the playing song. Only the
     * first match is updated; a null current song or an empty list leaves the list untouched.
     */
    private fun syncCurrentState(newList: MutableList<Music>?) {
        val currentMusicVal = currentMusic.value
        if (currentMusicVal != null && !newList.isNullOrEmpty()) {
            for (m in newList) {
                if (m.path == currentMusicVal.path) {
                    m.selected = currentMusicVal.selected // 状态同步
                    m.playing = currentMusicVal.playing   // 状态同步
                    m.position = currentMusicVal.position // 进度同步
                    break
                }
            }
        }
    }

    fun loadPrefs() {
        prefs = MainApplication.getInstance().getSharedPreferences(prefsKey, Context.MODE_PRIVATE)
        if (prefs != null) {
            playMode = prefs!!.getInt(prefModelKey, 0)
            playModeLive.postValue(playMode)
            // The saved volume goes to the engine at once as well as to the UI.
            val vol = prefs!!.getInt(prefsVolumeKey, 50)
            volumeLive.postValue(vol)
            applyVolume(vol)
        }
    }

    fun loadLikedMusics(force: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Without force the repo is queried only when the list is null or empty, and in that
            // skipped case the latch is not counted down.
            if (likedList.isNullOrEmpty() || force) {
                likedList = repo?.searchLikedMusics()
                likedMutable.postValue(likedList)
                checkLoaded()
            }
        }
    }

    fun loadLocalMusics(force: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (localList.isNullOrEmpty() || force) {
                localList = repo?.searchLocalMusics()
                localMutable.postValue(localList)
                checkLoaded()
            }
        }
    }

    fun reloadMusics() {
        // A fresh latch is needed because the old one stays at zero; the two forced loads then
        // count it down once each.
        latch = CountDownLatch(2)
        loadLikedMusics(true)
        loadLocalMusics(true)
    }

    /**
     * Synchronized because both loads run on IO threads, may finish together, and both change the
     * shared lists here.
     */
    @Synchronized
    private fun checkLoaded() {
        latch?.countDown()
        if (latch?.count?.toInt() != 0) return
        likedList?.let {
            // An empty liked list returns early, so neither list is reposted from here.
            if (it.isEmpty()) return
            val likedIterator = it.iterator()
            while (likedIterator.hasNext()) {
                val liked = likedIterator.next()
                // 低效方法
                for (local in localList!!) {
                    if (liked.path == local.path) {
                        liked.isliked = true
                        local.isliked = true
                        break
                    }
                }
                // A liked song with no local entry of the same path is deleted from the repo in
                // the background. It is removed through the iterator, since removing from the list
                // directly during iteration would throw.
                if (!liked.isliked) {
                    removeUnfoundMusic(liked)
                    likedIterator.remove()
                }
            }

            // Both lists are synced with the current song before posting, so the panel shows its
            // playing state.
            syncCurrentState(likedList)
            likedList?.let { list -> likedMutable.postValue(list) }
            syncCurrentState(localList)
            localList?.let { list -> localMutable.postValue(list) }
        }
    }

    private fun removeUnfoundMusic(m: Music) {
        viewModelScope.launch(Dispatchers.IO) {
            repo?.deleteLikedMusic(m)
        }
    }

    fun likeMusic(music: Music) {
        viewModelScope.launch(Dispatchers.IO) {
            repo?.insertLikedMusic(music)
            // 重新获取列表，并且把新列表的选中状态和播放状态（进度）与原列表相关音乐同步
            likedList = repo?.searchLikedMusics()
            syncCurrentState(likedList)
            likedMutable.postValue(likedList)
            // Marks the matching local entry so both lists agree on the liked flag.
            updateLikedState(music, true)
        }
    }

    fun unlikeMusic(music: Music) {
        viewModelScope.launch(Dispatchers.IO) {
            repo?.deleteLikedMusic(music)
            likedList = repo?.searchLikedMusics()
            syncCurrentState(likedList)
            likedMutable.postValue(likedList)
            updateLikedState(music, false)
        }
    }

    /**
     * Only the first local entry with the same path changes; if none matches, nothing is posted.
     */
    private fun updateLikedState(music: Music, isLiked: Boolean) {
        localList?.forEach {
            if (it.path == music.path) {
                it.isliked = isLiked
                localMutable.postValue(localList)
                return
            }
        }
    }

    /**
     * Returns -1 when the liked list is null or empty or holds no song with this path; next and
     * previous then fall back to an end of the list.
     */
    private fun indexOfMusic(m: Music): Int {
        likedList?.let {
            if (it.isNotEmpty()) {
                return it.indexOfFirst { music ->
                    m.path == music.path
                }
            }
        }
        return -1
    }

    /**
     * Mode 2 example with three songs: index 0 gives lst[1], index 2 wraps to lst[0], and index -1
     * also gives lst[0]. Mode 1, any other mode, or an empty list returns null.
     */
    private fun nextMusic(index: Int): Music? {
        var music: Music? = null
        likedList?.let { lst ->
            if (lst.isNotEmpty()) {
                if (playMode == 0) {
                    // The random pick can land on the song that just played.
                    val rand = Random().nextInt(lst.size)
                    return lst[rand]
                } else if (playMode == 2) {
                    return if (index in 0..(lst.size - 2)) {
                        lst[index + 1]
                    } else {
                        lst[0]
                    }
                }
            }
        }
        return music
    }

    /**
     * Resumes at m.position, unlike playFromStart, which resets it to 0 and clears stoped.
     */
    fun play(m: Music) {
        m.playing = true
        playInEngine(m)
        currentMusic.postValue(m)
    }

    fun playFromStart(m: Music) {
        m.playing = true
        m.stoped = false
        m.position = 0L
        playInEngine(m)
        currentMusic.postValue(m)
    }

    fun pause(m: Music) {
        m.playing = false
        playInEngine(m)
        currentMusic.postValue(m)
    }

    fun stop(m: Music) {
        m.playing = false
        m.stoped = true
        playInEngine(m)
        currentMusic.postValue(m)
    }

    fun setPlayMode(mode: Int) {
        playMode = mode
        playModeLive.postValue(mode)
        val edit = prefs?.edit()
        edit?.putInt(prefModelKey, mode)
        edit?.apply()
    }

    fun playNext(m: Music?) {
        // When no next song is chosen, as in mode 1 or with an empty liked list, the same song
        // restarts from 0.
        if (m == null) return
        val index: Int = indexOfMusic(m)
        val nextMusic: Music? = nextMusic(index)
        if (nextMusic != null) {
            playFromStart(nextMusic)
        } else {
            playFromStart(m)
        }
    }

    /**
     * The mirror of playNext: mode 2 steps back and wraps, mode 0 picks at random, any other mode
     * restarts the same song.
     */
    fun playPrevious(m: Music?) {
        if (m == null) return
        val index: Int = indexOfMusic(m)
        var previous: Music? = null
        likedList?.let { lst ->
            if (lst.isNotEmpty()) {
                if (playMode == 0) {
                    previous = lst[Random().nextInt(lst.size)]
                } else if (playMode == 2) {
                    // Example with three songs: index 0 or -1 wraps to lst[2], and index 2 gives
                    // lst[1].
                    previous = if (index in 1 until lst.size) lst[index - 1] else lst[lst.size - 1]
                }
            }
        }
        playFromStart(previous ?: m)
    }

    /**
     * Restarts the playing song at its stored position.
     */
    fun seek(m: Music) {
        // If m.playing is false, this stops mixing instead of moving the play point.
        playInEngine(m)
    }

    /**
     * Disabling stops the song in play.
     */
    fun setPlaybackEnabled(enabled: Boolean) {
        // Enabling does nothing here; playback starts again only through the play calls.
        if (!enabled) {
            currentMusic.value?.let { stop(it) }
        }
    }

    /**
     * Looping is play mode 1, which repeats the one song; disabling it goes back to mode 0.
     */
    fun setLoopEnabled(enabled: Boolean) {
        setPlayMode(if (enabled) 1 else 0)
    }

    fun playInEngine(m: Music) {
        val engine = RteEngine.getInstance()
        if (m.playing) {
            // Only a liked song in mode 1 loops in the engine. Any other song plays once from
            // m.position and relies on the state callback to advance.
            if (m.isliked && playMode == 1) {
                // 单曲模式下无限循环
                engine.startAudioMixing(m.path, false, -1, m.position.toInt())
            } else {
                engine.startAudioMixing(m.path, false, 1, m.position.toInt())
            }
        } else {
            engine.stopAudioMixing()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init, so the engine stops calling into a cleared view
        // model.
        RteEngine.getInstance().removeRtcListener(this)
    }

    override fun onAudioMixingPositionChanged(position: Long) {
        positionLive.postValue(position)
    }

    override fun onAudioMixingStateChanged(state: Int, reason: Int) {
        // 根据混音状态原因切换下一首；原因 721 在单曲模式下不切换
        if (reason == 721) {
            if (playMode != 1) {
                playNext(currentMusic.value)
            }
        } else if (reason == 723) {
            // Reason 723 advances in every mode, including 1; other reasons are ignored.
            playNext(currentMusic.value)
        }
    }

    /**
     * Updates the UI, the engine and the saved value; apply writes the prefs asynchronously.
     */
    fun setVolume(v: Int) {
        volumeLive.postValue(v)
        applyVolume(v)
        val edit = prefs?.edit()
        edit?.putInt(prefsVolumeKey, v)
        edit?.apply()
    }

    fun applyVolume(v: Int) {
        // Playout and publish volume are half the setting, and recording volume is 200 plus twice
        // it. For example, 50 gives 25 and 300, 100 gives 50 and 400, and 0 gives 0 and 200.
        val playout = (v * 0.5).toInt()
        RteEngine.getInstance().adjustAudioMixingPlayoutVolume(playout)
        RteEngine.getInstance().setAudioMixingPublishVolume(playout)
        val rec = (200 + v * 200 / 100)
        RteEngine.getInstance().adjustRecordingSignalVolume(rec)
    }

    companion object
}
