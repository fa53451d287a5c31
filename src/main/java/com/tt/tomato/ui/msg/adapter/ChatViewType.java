package com.tt.tomato.ui.msg.adapter;

/**
 * Row kinds of a chat thread. ChatAdapter uses the ordinals as RecyclerView view types.
 */
public enum ChatViewType {
    EMPTY,
    OFFICIAL,
    OFFICIAL_BROADCAST,
    TEXT_SELF,
    TEXT_OTHERS,
    GIFT_SELF,
    GIFT_OTHERS,
    IMG_SELF,
    IMG_OTHERS,
    GUILD_NOTICE
}
