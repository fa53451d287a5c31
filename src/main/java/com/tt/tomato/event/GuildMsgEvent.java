/*
 * Carries one GuildMsg, fixed at construction and returned by getGuildMsg.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.GuildMsg;

public class GuildMsgEvent {
    private final GuildMsg guildMsg;

    public GuildMsgEvent(GuildMsg guildMsg) {
        this.guildMsg = guildMsg;
    }

    public GuildMsg getGuildMsg() {
        return guildMsg;
    }
}
