/*
 * Shows game-task progress from IM payloads as dialogs, one at a time, and only while the top
 * activity is LivePlayActivity or LivePushActivity. onPayload shows an entity at once when no
 * dialog is flagged as showing, and otherwise adds it to a shared static queue. showNext clears
 * the flag, then takes the next entity from the queue. The queue and the dialogShowing flag are
 * shared by all callers and guarded by the companion object's monitor.
 */
package com.tt.tomato.ui.game.util

import androidx.fragment.app.FragmentActivity

import com.tt.tomato.appstartup.startup.ThreadUtils
import com.tt.tomato.data.im.payload.PayloadType
import com.tt.tomato.data.im.payload.PayloadWrapper
import com.tt.tomato.data.model.GameTaskProgressEntity
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.ui.game.dialog.GameTaskProgressDialog
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.live.activity.LivePushActivity

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class GameTaskProgressManager {
    companion object {
        /**
         * Static queue, so pending entries are shared across all activities and callers.
         */
        private val progressQueue: Queue<GameTaskProgressEntity> = ConcurrentLinkedQueue()
        /**
         * The flag is set before the show is posted to the main thread, so a payload that arrives
         * in between is queued instead of opening a second dialog.
         */
        @Volatile
        private var dialogShowing = false

        @Synchronized
        private fun enqueue(data: GameTaskProgressEntity) {
            // Drains the queue into a list, appends data, then refills it, so a queue holding A
            // and B ends up holding A, B, data.
            val list = mutableListOf<GameTaskProgressEntity>()
            var item: GameTaskProgressEntity?
            while ((progressQueue.poll().also { item = it }) != null) {
                list.add(item!!)
            }

            list.add(data)
            progressQueue.clear()
            progressQueue.addAll(list)
        }

        private fun isLiveActivity(activity: FragmentActivity): Boolean {
            return activity is LivePlayActivity || activity is LivePushActivity
        }

        private fun showDialog(data: GameTaskProgressEntity, activity: FragmentActivity) {
            val dialog = GameTaskProgressDialog.newInstance(data)
            dialogShowing = true
            dialog.show(activity.supportFragmentManager, dialog::class.simpleName)
        }
        
        private fun showOnMainThread(activity: FragmentActivity, data: GameTaskProgressEntity) {
            // Fragment transactions must run on the main thread, while the calling thread here may
            // be any thread.
            ThreadUtils.runOnMainThread { 
                showDialog(data, activity)
            }
        }

        /**
         * 显示下一个任务进度对话框
         */
        @Synchronized
        fun showNext() {
            // If the queue is empty or the top activity is not a live activity, the flag stays
            // false, so the next payload is shown directly. The polled entity is not put back.
            dialogShowing = false
            val data = progressQueue.poll()
            if (data != null) {
                val topActivity = ActivityManager.getInstance().top
                if (topActivity is FragmentActivity && isLiveActivity(topActivity)) {
                    dialogShowing = true
                    showOnMainThread(topActivity, data)
                }
            }
        }

        /**
         * 处理来自IM的Payload
         */
        @JvmStatic
        fun onPayload(wrapper: PayloadWrapper<*>) {
            if (wrapper.payloadType == PayloadType.ROOM_GAME_CENTER_TASK_HALF) {
                (wrapper.payload as? GameTaskProgressEntity)?.let { entity ->
                    val topActivity = ActivityManager.getInstance().top
                    if (topActivity is FragmentActivity && isLiveActivity(topActivity)) {
                        // Locks the same companion monitor as the @Synchronized methods, so
                        // checking and setting the flag cannot interleave with enqueue or
                        // showNext.
                        synchronized(this) {
                            if (dialogShowing) {
                                enqueue(entity)
                            } else {
                                dialogShowing = true
                                showOnMainThread(topActivity, entity)
                            }
                        }
                    }
                }
            }
        }

        /**
         * 清空任务队列
         */
        fun clearQueue() {
            // Leaves dialogShowing unchanged, so a dialog that is already open still counts as
            // showing.
            progressQueue.clear()
        }
    }
}
