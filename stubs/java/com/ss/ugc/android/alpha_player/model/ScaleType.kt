// Stand-in for AlphaPlayer's ScaleType (the int a DataSource path is given picks one).
package com.ss.ugc.android.alpha_player.model

enum class ScaleType {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill;

    companion object {
        fun convertFrom(type: Int): ScaleType = values().getOrElse(type) { ScaleToFill }
    }
}
