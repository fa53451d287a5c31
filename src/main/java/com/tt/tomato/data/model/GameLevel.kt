/*
 * Lists game levels, each pairing a label string with the string resource used for display.
 */
package com.tt.tomato.data.model

import com.tt.tomato.R

enum class GameLevel(val level: String, val strResId: Int) {
    /**
     * None has an empty label and -1, which is not a valid resource id.
     */
    None("", -1),
    Bronze("Bronze", R.string.level_Bronze),
    Silver("Silver", R.string.level_Silver),
    Gold("Gold", R.string.level_Gold),
    Platinum("Platinum", R.string.level_Platinum),
    Diamond("Diamond", R.string.level_Diamond),
    King("King", R.string.level_King);
}
