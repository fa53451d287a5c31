/*
 * Immutable guild chat notice holding user, invite and quit ids, head, text and deeplink.
 */
package com.tt.tomato.data.im.payload.chat

data class ChatGuildNotice(
    val extType: String?,
    val head: String,
    val userId: Long,
    val inviteId: Long,
    val quitId: Long,
    val text: String,
    val deeplink: String
)
