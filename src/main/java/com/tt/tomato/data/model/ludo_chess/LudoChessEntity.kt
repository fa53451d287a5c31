/*
 * Holds a room's Ludo game state: players, status, player count, fee and mode. The companion
 * builds a waiting default from LudoChessConfigEntity's defaults and detects player changes by
 * user ID. isReady requires the room to be full and every listed player to be ready.
 */
package com.tt.tomato.data.model.ludo_chess

data class LudoChessEntity(
    val roomId: Long,
    val playerList: List<PlayerEntity>?,
    val ludoGameStatus: GameStatus?,
    val ludoNum: Int,
    val ludoFee: Long,
    val ludoMode: Int,
    val scene: Int?,
    val link: String
){

    enum class GameStatus {
        unOpen,
        wait,
        ready,
        open,
        end
    }

    companion object{
        fun getDefault(roomId: Long): LudoChessEntity {
            val defaultLudoChessConfigEntity = LudoChessConfigEntity.getDefault(roomId)
            return LudoChessEntity(
                roomId,
                null,
                GameStatus.wait,
                defaultLudoChessConfigEntity.ludoNum,
                defaultLudoChessConfigEntity.ludoFee,
                defaultLudoChessConfigEntity.ludoMode,
                0,
                ""
            )
        }

        /**
         * Compares only the sets of distinct non-null user IDs, so order, duplicates and null IDs
         * are ignored, and a null list counts as empty.
         */
        fun isPlayerListChangedByUserId(oldEntity: LudoChessEntity, newEntity: LudoChessEntity): Boolean {
            val oldList = oldEntity.playerList?.mapNotNull {
                it.userId
            }?.toSet() ?: emptySet()
            val newList = newEntity.playerList?.mapNotNull {
                it.userId
            }?.toSet() ?: emptySet()
            if (oldList != newList) {
               return true
            }
            return false
        }

    }

    /**
     * A null list returns false, and so does a list shorter than ludoNum, such as 2 players when
     * ludoNum is 3. A list with at least ludoNum players is ready only if every player is.
     */
    fun isReady(): Boolean {
        playerList?.let { list ->
            if (ludoNum > list.size) return false
            return list.all {
                it.isReady()
            }
        }
        return false
    }

}
