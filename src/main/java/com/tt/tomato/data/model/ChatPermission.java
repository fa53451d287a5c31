/*
 * Enumerates three chat permission values: BLOCK, FEE and PASS.
 */
package com.tt.tomato.data.model;

public enum ChatPermission {
    BLOCK,
    FEE,
    PASS
}
