/*
 * Lists the two results of a play attempt, success and failure.
 */
package com.tt.tomato.rte.state;

/**
 * 播放器状态
 */
public enum PlayerState {
    PLAY_SUCCESS,
    PLAY_FAIL
}
