/*
 * Subclass of LiveSmallBannerView whose only change is returning the view_recharge_banner layout
 * from getLayoutID.
 */
package com.tt.tomato.ui.widget.banner

import android.content.Context
import android.util.AttributeSet

import com.tt.tomato.R

/**
 * 充值引导Banner
 */
class RechargeBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LiveSmallBannerView(context, attrs, defStyleAttr) {

    override fun getLayoutID() = R.layout.view_recharge_banner

}
