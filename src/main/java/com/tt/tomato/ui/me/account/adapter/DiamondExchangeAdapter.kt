/*
 * Binds each ScoreExchange to an item_diamond_exchange row, showing the jewel and score amounts
 * and routing taps on the exchange button to the adapter's child-click listener.
 */
package com.tt.tomato.ui.me.account.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.ScoreExchange

class DiamondExchangeAdapter :
    BaseQuickAdapter<ScoreExchange, BaseViewHolder>(R.layout.item_diamond_exchange) {

    override fun convert(helper: BaseViewHolder, item: ScoreExchange?) {
        item?.run {
            helper.setText(R.id.tv_diamond, jewelAmount.toString())
            // A scoreAmount of 200 renders as "-200".
            helper.setText(R.id.tv_bean, "-$scoreAmount")
            helper.addOnClickListener(R.id.tv_exchange)
        }
    }
}
