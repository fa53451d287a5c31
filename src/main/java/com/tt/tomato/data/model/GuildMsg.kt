/*
 * Room entity for the guild_msg table, keyed by time, so two messages with equal time share one
 * key.
 */
package com.tt.tomato.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName ="guild_msg")
data class GuildMsg(@PrimaryKey var time:Long,var extType:String,
                    var text:String,var head:String,var userId:Long,var quitId:Long,
                    var state:Int,var read:Boolean,var ownerUid:Long){
    enum class Quit{QUIT,ACCEPT,REJECT}
}
