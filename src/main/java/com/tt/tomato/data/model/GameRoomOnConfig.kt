package com.tt.tomato.data.model

/**
 * 游戏信息房间的排麦信息
 */
class GameRoomOnConfig(var ludoMode: Int, var ludoFee: Long, var ludoNum: Int) : RoomOnConfig()
