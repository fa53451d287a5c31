/*
 * Wraps a nullable Ludo setting, where isEnableLudo is true only for the value 1.
 */
package com.tt.tomato.data.model

data class CommonConfigEntity(
    val ludoGameConfig: Int?
) {
    val isEnableLudo: Boolean
        get() = ludoGameConfig == 1
}
