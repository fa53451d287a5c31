/*
 * Binds each ExchangeRecord to an item_exchange_record row showing the jewel amount, the score
 * amount with a minus sign, and a time formatted by DateUtil.formatDateTime.
 */
package com.tt.tomato.ui.me.account.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.ExchangeRecord
import com.tt.tomato.util.DateUtil

class ExchangeRecordAdapter :
    BaseQuickAdapter<ExchangeRecord, BaseViewHolder>(R.layout.item_exchange_record) {

    override fun convert(helper: BaseViewHolder, item: ExchangeRecord?) {
        item?.run {
            helper.setText(R.id.tv_diamond, jewelAmount.toString())
            // A scoreAmount of 50 renders as "-50".
            helper.setText(R.id.tv_bean, "-$scoreAmount")
            helper.setText(R.id.tv_time,DateUtil.formatDateTime(time))
        }
    }
}
