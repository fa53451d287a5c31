/*
 * Describes a wishlist's state: its stage and step, its gifts, collection progress, countdown, own
 * reward and display flag, with every field nullable.
 */
package com.tt.tomato.data.model

data class WishlistEntity(
    val wishlistId: Long?,
    val stage: String?,
    val step: String?,
    val gifts: List<Gift>?,
    val collectProgress: Double?,
    val countdownSeconds: Long?,
    val myReward: Reward?,
    val displayWishList: Boolean?
) {
    /**
     * The step field is a raw String, so callers compare it with each entry's value, such as
     * "collect_fin".
     */
    enum class Step(val value: String) {
        Collect("collect"), CollectFin("collect_fin"), PrizeWait("prize_wait"), PrizeGet("prize_get"), PrizeFin("prize_fin"), Cooldown("cooldown"), Fin("fin")
    }
    /**
     * A gift's icon, name, price, index and its need and recv counts.
     */
    data class Gift(
        val icon: String?,
        val name: String?,
        val price: Int?,
        val index: Int?,
        val need: Int?,
        val recv: Int?
    )
    data class Reward(
        val prizeAmount: Int?
    )
}
