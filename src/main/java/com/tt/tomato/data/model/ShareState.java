/*
 * The outcome of a share attempt: succeeded, failed or cancelled.
 */
package com.tt.tomato.data.model;

public enum ShareState {
    SUCCEED,
    FAILED,
    CANCEL,
}
