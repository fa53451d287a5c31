/*
 * Saves, deletes and lists liked music through the database DAO, and lists local music files
 * through FileManager. Each DAO call uses ?., so with a null DAO, inserts and deletes do nothing
 * and the liked search returns null.
 */
package com.tt.tomato.data.repository

import com.tt.tomato.MainApplication
import com.tt.tomato.data.db.DatabaseFactory
import com.tt.tomato.data.db.dao.MusicDao
import com.tt.tomato.data.file.FileManager
import com.tt.tomato.data.model.Music

class MusicRepo {
    private var mDao: MusicDao? = DatabaseFactory.sharedInstance().musicDao()

    /**
     * 插入音乐，保存到收藏列表
     */
    fun insertLikedMusic(music: Music) {
        mDao?.insert(music)
    }

    /**
     * 删除收藏列表里的音乐
     */
    fun deleteLikedMusic(music: Music) {
        mDao?.delete(music)
    }

    /**
     * 查找喜欢列表里的所有音乐
     */
    fun searchLikedMusics(): MutableList<Music>? {
        return mDao?.all
    }

    /*
     * 搜索本地音乐
     */
    fun searchLocalMusics(): MutableList<Music>? {
        return FileManager.getManager(MainApplication.getInstance()).localMusics
    }
}
