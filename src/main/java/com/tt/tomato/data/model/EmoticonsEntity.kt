/*
 * Parcelable emoticon model that compares expireTime with the current clock to derive lock state
 * and a remaining-days label.
 */
package com.tt.tomato.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

@Parcelize
data class EmoticonsEntity(
    val description: String?,
    val expireTime: Long?,
    val free: Boolean?,
    val gifUrl: String?,
    val metas: List<MetaEntity>?,
    val name: String?,
    val price: PriceEntity?,
    val selected: Boolean?,
    val show: Int?
) : Parcelable {
    val isLocked: Boolean
        get() {
            // A null expireTime counts as already expired.
            val remaining = (expireTime ?: 0L) - System.currentTimeMillis()
            // Locked unless free is exactly true or time remains, so a null free counts as not
            // free.
            return free != true && remaining <= 0
        }

    val expireTimeStr: String
        get() {
            if (free == true) {
                return ""
            }
            val expireTime = expireTime ?: return ""
            val diff = expireTime - System.currentTimeMillis()
            if (diff <= 0) return ""

            val days = diff.toDouble() / TimeUnit.DAYS.toMillis(1)
            // Partial days round up, so 1.5 days left (129,600,000 ms) yields "2 day".
            val dayInt = ceil(days).toInt()

            return "$dayInt day"
        }
}
