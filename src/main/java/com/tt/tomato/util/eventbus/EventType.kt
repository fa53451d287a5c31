/*
 * Lists the kinds of MessageEvent sent through EventService. Subscribers use this value to tell
 * events apart.
 */
package com.tt.tomato.util.eventbus

enum class EventType {

    JUMP_LIVE_FROM_FLOATING,

    JUMP_LIVE_FROM_FLOATING_TO_RECHARGE,

    FROM_ROOM_INVITE,

    OFFICIAL_MSG_RECHARGE,

    RANK_DATA_LOADED,

    JUMP_LIVE_ROOM_FROM_EXPORTED,

    ON_GAME_WEB_DIALOG_START,

    ON_WEB_VIEW_DIALOG_DISMISS,
    GAME_TASK_PROGRESS_EVENT
}
