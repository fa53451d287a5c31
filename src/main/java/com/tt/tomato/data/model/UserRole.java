package com.tt.tomato.data.model;

/**
 * Gson matches these by constant name, so renaming one changes which JSON value it accepts.
 */
public enum UserRole {
    host,   // 房主
    user    // 用户
}
