/*
 * Shows a bottom dialog where the user steps through the duration tiers of one room background
 * item and pays for the chosen tier. newInstance stores its arguments, including the starting
 * price, in companion fields before constructing the dialog, and every instance reads and writes
 * those shared fields. onCreate sets the style and obtains ShopViewModel. onActivityCreated sizes
 * the window, wires the clicks and draws the initial state. The minus and add taps move
 * selectedPrice through storeItem.prices and redraw, and pay sends the tier's code and multiple to
 * the view model, posting an event and closing on success or showing a toast on failure.
 */
package com.tt.tomato.ui.live.dialog

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.Price
import com.tt.tomato.data.model.StoreItem
import com.tt.tomato.event.RoomBgBuyEvent
import com.tt.tomato.ktex.bindView
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.base.FullScreenDialog
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.ShopViewModel
import org.greenrobot.eventbus.EventBus

class RoomBgPayDialog : FullScreenDialog() {

    /**
     * Assigned in onCreate, which runs before any click listener exists, so requestPurchase always
     * finds it set.
     */
    private lateinit var mShopViewModel: ShopViewModel

    private val ivBg: AppCompatImageView by bindView(R.id.iv_bg)
    private val ivCover: AppCompatImageView by bindView(R.id.iv_cover)
    private val tvDay: AppCompatTextView by bindView(R.id.tv_day)
    private val tvPay: AppCompatTextView by bindView(R.id.tv_pay)
    private val ivMinus: AppCompatImageView by bindView(R.id.iv_minus)
    private val flMinus: FrameLayout by bindView(R.id.fl_minus)
    private val ivAdd: AppCompatImageView by bindView(R.id.iv_add)
    private val flAdd: FrameLayout by bindView(R.id.fl_add)

    companion object {

        // These companion fields are shared by every instance, so a later newInstance call
        // overwrites the selection of a dialog that is still showing; nothing is put into fragment
        // arguments.
        private var roomId = 0L
        private var userId = 0L
        private var isAudio = false
        private var storeItem: StoreItem? = null
        private var selectedPrice: Price? = null

        fun newInstance(
            roomId: Long,
            userId: Long,
            isAudio: Boolean,
            storeItem: StoreItem
        ): RoomBgPayDialog {
            this.roomId = roomId
            this.userId = userId
            this.isAudio = isAudio
            this.storeItem = storeItem
            // The starting tier is matched by multiple against the first and last entries of
            // prices to decide which step buttons are enabled.
            this.selectedPrice = storeItem.price
            return RoomBgPayDialog()
        }
    }

    /**
     * Runs after onCreateView, so the dialog's findViewById calls in setupClickListeners can reach
     * the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
        }
        setupClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onActivityCreated.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        initViewModel()
    }

    private fun initViewModel() {
        mShopViewModel = ViewModelProviders.of(this).get(ShopViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_room_bg_pay, null)
    }

    private fun setupClickListeners() {
        dialog?.findViewById<View?>(R.id.iv_close)?.setOnClickListener { dismissAllowingStateLoss() }
        dialog?.findViewById<View?>(R.id.fl_minus)?.setOnClickListener { decreaseMultiple() }
        dialog?.findViewById<View?>(R.id.fl_add)?.setOnClickListener { increaseMultiple() }
        dialog?.findViewById<View?>(R.id.ll_pay)?.setOnClickListener { requestPurchase() }

        // The same bundled drawable is shown while the icon loads and if loading fails.
        val defaultImageRes = if (isAudio) R.drawable.icon_audio9_bg else R.drawable.icon_guest9_bg
        val options = ImageLoader.Builder(context)
            .placeholder(defaultImageRes)
            .error(defaultImageRes)
            .build()
        options.loadUrl(storeItem?.icon, ivBg)

        ivCover.setImageResource(if (isAudio) R.drawable.icon_room_bg_audio else R.drawable.icon_room_bg_video)

        refreshViews()
    }

    private fun refreshViews() {
        // The local shadows the companion field; with no selection the views keep their inflated
        // content.
        val selectedPrice = selectedPrice ?: return
        tvDay.text = selectedPrice.days.toString()
        tvPay.text = "Pay ${selectedPrice.jewel}"
        updateButtonStates()
    }

    // The multiple is one above its list index, so the previous entry sits at multiple - 2
    private fun decreaseMultiple() {
        val selectedPrice = selectedPrice ?: return
        val storeItem = storeItem ?: return
        // A selected multiple of 3 reads prices[1], the entry with multiple 2; the minus button is
        // disabled on the first entry so this never steps past the start.
        RoomBgPayDialog.selectedPrice = storeItem.prices[selectedPrice.multiple - 2]
        refreshViews()
    }

    private fun increaseMultiple() {
        val selectedPrice = selectedPrice ?: return
        val storeItem = storeItem ?: return
        // A selected multiple of 2 reads prices[2], the entry with multiple 3; the add button is
        // disabled on the last entry.
        RoomBgPayDialog.selectedPrice = storeItem.prices[selectedPrice.multiple]
        refreshViews()
    }

    private fun updateButtonStates() {
        val price = selectedPrice ?: return
        val storeItem = storeItem ?: return

        // A disabled view does not deliver clicks, so clearing isEnabled on the frame stops
        // decreaseMultiple, and the tint marks the state; with a single price both buttons end up
        // disabled.
        val isMinDisabled = price.multiple == storeItem.prices.first().multiple
        val minColor = if (isMinDisabled) R.color.c_FFFFFF_30 else R.color.c_FFFFFF
        ivMinus.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), minColor))
        flMinus.isEnabled = !isMinDisabled

        val isMaxDisabled = price.multiple == storeItem.prices.last().multiple
        val maxColor = if (isMaxDisabled) R.color.c_FFFFFF_30 else R.color.c_FFFFFF
        ivAdd.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), maxColor))
        flAdd.isEnabled = !isMaxDisabled
    }

    private fun requestPurchase() {
        val selectedPrice = selectedPrice ?: return
        // Each tap calls buyRoomBg again and observes the returned data with the dialog as owner,
        // so repeated taps issue separate requests.
        mShopViewModel.buyRoomBg(selectedPrice.code, selectedPrice.multiple).observe(this) { response ->
            onBuyResponse(response)
        }
    }

    private fun onBuyResponse(response: BaseResponse<*>) {
        if (response.isOk) {
            // Listeners of RoomBgBuyEvent learn of the purchase; the state-loss variant still
            // dismisses if the response arrives after state was saved.
            EventBus.getDefault().post(RoomBgBuyEvent(true))
            dismissAllowingStateLoss()
        } else {
            // On failure the dialog stays open with the same tier, so the user can pay again.
            ToastUtil.showShortToast(context, response.messageI18n)
        }
    }
}
