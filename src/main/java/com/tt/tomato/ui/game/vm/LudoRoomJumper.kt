/*
 * Looks up the player's Ludo room and enters it. Both network calls run on the IO dispatcher, and
 * the rest of the function continues on the caller's context. A roomId of 0 hands control to
 * onEmptyRoom. Otherwise the live-room data for that id is fetched and passed to Router.enterRoom.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.ui.Router
import com.tt.tomato.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 流程控制：调用跳转接口拿 LudoRoomEntity，roomId 为 0 时回调 onEmptyRoom，
 * 否则请求直播间信息并入房，失败 toast 描述。
 */
internal suspend fun runJumpLudoRoom(model: GameViewModel, onEmptyRoom: () -> Unit) {
    val jumpRes = withContext(Dispatchers.IO) {
        // runCatching turns a thrown exception into null, so a failed call and a non-ok response
        // show the same network-error toast.
        runCatching {
            model.jumpLudoRoomResponse()
        }.getOrNull()
    }
    if (jumpRes == null || !jumpRes.isOk()) {
        ToastUtil.showShortToast(R.string.network_error)
        return
    }
    val ludoRoom = jumpRes.data!!
    val roomId = ludoRoom.roomId
    if (roomId == 0L) {
        onEmptyRoom()
        return
    }
    val liveRes = withContext(Dispatchers.IO) {
        runCatching { model.jumpLudoRoomLiveResponse(roomId) }.getOrNull()
    }
    if (liveRes == null || !liveRes.isOk()) {
        // The server's messageI18n is preferred. The generic network error is shown only when
        // there is no response at all or it has no message.
        val msg = liveRes?.messageI18n ?: MainApplication.getInstance().getString(R.string.network_error)
        ToastUtil.showShortToast(msg)
    } else {
        Router.enterRoom(
            liveId = roomId,
            roomType = "ludoRoom",
            anchor = liveRes.data!!,
            fromInvite = false,
        )
    }
}
