/*
 * Checks whether a live or room session can be opened, and if so starts LivePlayActivity from the
 * top activity. Each failed check shows a toast and stops: a missing anchor, missing live info,
 * already being in that room, or an engine that is not ready. Live rooms subscribe to the anchor's
 * live topic first. Other room types subscribe to the room topic only when the anchor has a room.
 */
package com.tt.tomato.ui

import com.tt.tomato.R
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.ui.live.InLiveRoom
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.eventbus.EventService
import com.tt.tomato.util.eventbus.EventType
import com.tt.tomato.util.eventbus.MessageEvent

object Router {

    /**
     * 进入直播间
     */
    fun enterRoom(liveId: Long, roomType: String, anchor: Anchor?, fromInvite: Boolean) {
        if (anchor == null) {
            ToastUtil.showShortToast(R.string.network_error)
            return
        }
        // Any roomType other than "live" takes the room branch below.
        val isLive = "live" == roomType
        val live = anchor.live
        //无房间直播信息直接返回
        if (live == null) {
            ToastUtil.showShortToast(R.string.live_finish)
            return
        }
        // Live rooms compare liveId and other rooms compare roomId against InLiveRoom.roomIdHigh.
        val roomId = if (isLive) live.liveId else live.roomId
        if (roomId == InLiveRoom.roomIdHigh) {
            ToastUtil.showShortToast(R.string.you_are_already_in_live)
            return
        }
        if (!AgoraTask.isEngineReady()) {//引擎没初始化好
            ToastUtil.showShortToast(R.string.engine_is_initializing)
            return
        }
        if (isLive) {
            // Reduces to !Room() || !inRoom(), so when both are true nothing is subscribed or
            // started.
            if (!live.Room() || live.Room() && !live.inRoom()) {
                TopicSubscriber.subscribeLive(
                    anchor.userBase?.uid ?: 0
                )
                val top = ActivityManager.getInstance().top
                // With no activity on top, nothing is started, but the subscription above has
                // already been made.
                if (top != null) {
                    top.startActivity(
                        LivePlayActivity.newIntent(top, anchor, live.inPk(), true)
                    )
                    return
                }
            }
        } else {
            val top = ActivityManager.getInstance().top
            if (top != null) {
                // Only an invited ludoRoom entry unregisters the FROM_ROOM_INVITE event for this
                // liveId.
                if ("ludoRoom" == roomType && fromInvite) {
                    EventService.unregister(MessageEvent(EventType.FROM_ROOM_INVITE, liveId))
                }
                if (live.Room()) {
                    TopicSubscriber.subscribeRoom(
                        anchor.userBase?.uid ?: 0
                    )
                }
                top.startActivity(LivePlayActivity.createIntent(top, anchor))
            }
        }
    }
}
