/*
 * Pairs each follow category's type key with its tab title string resource.
 */
package com.tt.tomato.ui.follow.fragment

import com.tt.tomato.R

enum class FollowType(
    val type: String,
    val tabSrcId: Int,
) {
    Live("live", R.string.live),
    Party("party", R.string.party),
}
