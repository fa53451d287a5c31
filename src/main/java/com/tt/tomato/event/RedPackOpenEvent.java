/*
 * An immutable wrapper around one RedPackNotice, supplied at construction and returned unchanged
 * by getNotice.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.im.payload.action.RedPackNotice;

public class RedPackOpenEvent {
    private final RedPackNotice notice;

    public RedPackOpenEvent(RedPackNotice notice) {
        this.notice = notice;
    }

    public RedPackNotice getNotice() {
        return notice;
    }
}
