/*
 * Holds a user name, head URL, open amount, open timestamp and integer remark, all non-null.
 */
package com.tt.tomato.data.model

data class Opener(
    val headUrl: String,
    val openAmount: Int,
    val openTs: Long,
    val remark: Int,
    val userName: String
)
