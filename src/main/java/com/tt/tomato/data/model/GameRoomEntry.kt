/*
 * Game-room subtype of RoomEntry that adds no members of its own.
 */
package com.tt.tomato.data.model

class GameRoomEntry : RoomEntry()
