/*
 * Binds recharge catalogs to grid cells and hides any catalog whose amount and price are both 0.
 * Other cells get the amount and the currency-prefixed price. When there is an extra reward or
 * special reward text, the cell also shows a scrolling reward banner built as HTML by
 * buildRewardHtml.
 */
package com.tt.tomato.ui.me.wallet.adapter

import android.net.Uri
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.ChargeMethod
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.HtmlImageGetter
import com.tt.tomato.util.HtmlTagHandler

class ChargeMethodAdapter: BaseQuickAdapter<ChargeMethod.ChargeCatalog, BaseViewHolder>(R.layout.item_recharge) {
    override fun convert(helper: BaseViewHolder, item: ChargeMethod.ChargeCatalog?) {
        item?.let { catalog ->
            if (catalog.amount == 0 && catalog.price == 0) {
                // 移除占位
                helper.setVisible(R.id.item_recharge, false)
            } else {
                helper.setVisible(R.id.item_recharge, true)
                helper.setText(R.id.tv_diamond, catalog.amount.toString())
                helper.setText(R.id.tv_charge, catalog.currency + " "+ catalog.price)

                // show is true when extraReward is positive or specialReward has text. hasSpecial
                // itself is true when specialReward is null or empty.
                val hasExtra = catalog.extraReward > 0
                val hasSpecial = catalog.specialReward.isNullOrEmpty()
                val show = hasExtra || !hasSpecial

                // setGone makes cl_first visible when show is true and gone otherwise.
                helper.setGone(R.id.cl_first, show)
                if (show) {
                    helper.getView<AppCompatTextView>(R.id.tv_first).apply {
                        // 激活滚动播放条件
                        isSelected = true
                        // Inline images in the reward HTML are loaded through this getter at a
                        // size of 12 dp.
                        val imageGetter = HtmlImageGetter(mContext, this, DensityUtil.dpToPx(12))
                        val tagHandler = HtmlTagHandler()
                        text = HtmlCompat.fromHtml(buildRewardHtml(catalog), HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler)
                    }
                }
            }
        }
    }

    /**
     * With specialReward "Bonus" and extraReward 50, this yields a white "Bonus+50", a space, then
     * the diamond image and another space. With no extra reward, the plus sign, number and image
     * are left out, leaving only the white text and one space.
     */
    fun buildRewardHtml(item: ChargeMethod.ChargeCatalog): String {
        val sb = StringBuilder()
        val hasExtra = item.extraReward > 0
        val hasSpecial = item.specialReward.isNullOrEmpty()
        sb.append("<font color='#FFFFFF'>")
        if (!hasSpecial) sb.append(item.specialReward)
        if (hasExtra) {
            sb.append("+")
            sb.append(item.extraReward.toString())
        }
        sb.append("</font>")
        sb.append("&nbsp;")
        if (hasExtra) {
            val uri: Uri = Uri.parse("res:///" + R.drawable.ic_diamond)
            sb.append("<img src='")
            sb.append(uri.toString())
            sb.append("'/>")
            sb.append("&nbsp;")
        }
        return sb.toString()
    }
}
