/*
 * Shows one seat image per item, where each item is a Number used as a drawable resource id. It
 * also hides the whole guest_live view at one position, chosen by layout direction.
 */
package com.tt.tomato.ui.live.adapter

import android.view.View
import androidx.core.text.TextUtilsCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R

class GuestLiveAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_guest_live) {
    override fun convert(holder: BaseViewHolder, seatId: Any) {
        // 设置座位图片
        setSeatImage(holder, (seatId as Number).toInt())
    }

    protected open fun setSeatImage(helper: BaseViewHolder, seatId: Int) {
        // The hidden position is 2 under a right-to-left locale and 0 otherwise. Visibility is set
        // on every bind, so a recycled view at any other position is shown again.
        val hiddenPosition = if (isRtlLayout()) 2 else 0
        val item = helper.getView<View>(R.id.guest_live)
        item.visibility = if (helper.position == hiddenPosition) View.GONE else View.VISIBLE
        helper.setImageResource(R.id.guest_live_seat, seatId)
    }

    /**
     * rtl判断
     * */
    fun isRtlLayout(): Boolean {
        // 获取当前资源配置中的语言区域信息
        val locale = mContext.getResources().getConfiguration().locale
        // 使用 TextUtilsCompat 工具类获取布局方向
        val layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale)
        // 判断布局方向是否为 RTL
        return layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

}
