/*
 * Sender's head image URL, open amount and user name, all non-null.
 */
package com.tt.tomato.data.model

data class Sender(
    val headUrl: String,
    val openAmount: Int,
    val userName: String
)
