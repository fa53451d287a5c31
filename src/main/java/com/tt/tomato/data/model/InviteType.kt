/*
 * Lists the invite types, with constant names in lowercase.
 */
package com.tt.tomato.data.model

enum class InviteType {//邀请类型
    user,
    auto,
    share,
}
