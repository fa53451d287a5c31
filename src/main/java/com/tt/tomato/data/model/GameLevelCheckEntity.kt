/*
 * Level-check result with tip text, current level label and a downLevel flag, all nullable.
 */
package com.tt.tomato.data.model

data class GameLevelCheckEntity(
    val tips: String?,
    val currentLevel: String?,
    val downLevel: Boolean?,
)
