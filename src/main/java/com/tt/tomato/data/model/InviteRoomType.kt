/*
 * Lists the room kinds an invite can target, with names in lowercase.
 */
package com.tt.tomato.data.model

enum class InviteRoomType {
    voice,/*语聊房*/
    live,/*直播*/
    room,
    sixRoom,
    ludoRoom
}
