/*
 * Carries roomId, userId, tid and scene, adding a Long tid to the fields the ban holder has.
 */
package com.tt.tomato.data.http.param

data class LudoExitParam(
    val roomId: Long,
    val userId: Long,
    val tid: Long,
    val scene: Int
)
