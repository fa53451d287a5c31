/*
 * Shows a dialog where the user picks a red packet from one of two catalog categories and sends it
 * to a room, after checking the diamond balance. onCreate reads the arguments and creates the view
 * model and list adapter. onActivityCreated then sizes the window, wires the listeners and
 * requests the balance and the catalog. LiveData observers fill redPackTypeList, selectRedPack and
 * currentDiamond, which the radio buttons and the send button later read. initListeners binds
 * listAdapter, so it relies on onCreate having run initViewModel first.
 */
package com.tt.tomato.ui.redpack.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.RedPackTypeList
import com.tt.tomato.data.model.RedPacket
import com.tt.tomato.data.model.manager.BillingPurchaseManager
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.live.adapter.RedPackListAdapter
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog
import com.tt.tomato.ui.me.wallet.activity.WalletActivity
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.util.AntiShakeUtil
import com.tt.tomato.util.ChannelUtil
import com.tt.tomato.vm.RedPackViewModel

class RedPackSendDialog : BaseDialog() {

    companion object {
        /**
         * The values are kept in the fragment's arguments, so each instance has its own and a
         * dialog the system recreates gets them back in onCreate.
         */
        fun newInstance(roomId: Long, isSuperMode: Boolean): RedPackSendDialog {
            return RedPackSendDialog().apply {
                arguments = bundleOf("roomId" to roomId, "isSuperMode" to isSuperMode)
            }
        }
    }

    /**
     * Filled from the arguments in onCreate; they stay 0 and false when the arguments are missing.
     */
    private var roomId = 0L
    private var isSuperMode = false


    private val mSrl: SwipeRefreshLayout by bindView(R.id.send_rp_sl)
    private val mRv: RecyclerView by bindView(R.id.rv_main)
    private val mBtnOrdinary: RadioButton by bindView(R.id.btn_ordinary)
    private val mBtnSuper: RadioButton by bindView(R.id.btn_super)
    private val mTvDiamond: AppCompatTextView by bindView(R.id.tv_rp_diamond)

    private var emptyView: EmptyView? = null
    private lateinit var mRedPackViewModel: RedPackViewModel
    private var listAdapter: RedPackListAdapter? = null
    private var netErrorView: NetErrorView? = null
    /**
     * Stays 0 until the account answer arrives, so before then any packet with a positive rpAmount
     * opens the insufficient-diamond dialog instead of sending.
     */
    private var currentDiamond = 0L
    private var redPackTypeList: RedPackTypeList? = null
    /**
     * Set from the adapter after each list change or tap; while it is null, the send button does
     * nothing.
     */
    private var selectRedPack: RedPacket? = null//当前选中的红包

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's layout params are dropped; the window size is
        // set in onActivityCreated instead.
        return View.inflate(context, R.layout.dialog_red_pack_send_new, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog)
        roomId = arguments?.getLong("roomId") ?: 0L
        isSuperMode = arguments?.getBoolean("isSuperMode") ?: false
        // Creating the adapter here means listAdapter is non-null when initListeners binds it to
        // the RecyclerView.
        initViewModel()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        // Full width, with height following the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        initListeners()
        observeAccountJewel()
        loadRedPackTypes()
    }

    private fun showRecordDialog() {
        RedPackRecordDialog.newInstance(0L).show(childFragmentManager, "RedPackRecordDialog")
    }

    private fun showDiamondInsufficientDialog(){
        var diamondDialog = DiamondInsufficientDialog()
        // Both buttons close the inner dialog; recharge also opens the wallet with false passed to
        // createIntent.
        diamondDialog.setCancelListener({
            diamondDialog.dismissAllowingStateLoss()
        })
        diamondDialog.setRechargeListener({
            diamondDialog.dismissAllowingStateLoss()
            diamondDialog.startActivity(WalletActivity.createIntent(diamondDialog.context, false))
        })
        diamondDialog.show(childFragmentManager, "DiamondInsufficientDialog")
    }

    private fun initListeners() {
        // A pull-to-refresh reloads both the catalog and the balance.
        mSrl.setOnRefreshListener {
            //刷新数据，需要同时刷新种类和剩余钻石
            loadRedPackTypes()
            observeAccountJewel()
        }
        // The retry views reload only the catalog and show the spinner, which the catalog observer
        // turns off again.
        netErrorView = NetErrorView(context).apply {
            this.setOnRefreshListener {
                mSrl.isRefreshing = true
                loadRedPackTypes()
            }
        }
        emptyView = EmptyView(context).apply { this.setOnRefreshListener {
            mSrl.isRefreshing = true
            loadRedPackTypes()
        } }

        listAdapter?.emptyView = emptyView
        listAdapter?.bindToRecyclerView(mRv)
        // A tap records the packet for sending and also marks it in the adapter, so
        // getSelectedPacket later returns it.
        listAdapter?.setOnItemClickListener { _, _, position ->
            selectRedPack = listAdapter?.getItem(position)//点击item选定考虑发送
            listAdapter?.selectItem(position)
        }

        getDialog()?.findViewById<View>(R.id.send_rp_record)?.setOnClickListener {
            showRecordDialog()
        }

        getDialog()?.findViewById<View>(R.id.send_rp_help)?.setOnClickListener {
            openRule()
        }

        getDialog()?.findViewById<View>(R.id.tv_rp_diamond)?.setOnClickListener {
            openWallet()
        }

        getDialog()?.findViewById<View>(R.id.tv_rp_send)?.setOnClickListener {
            sendRedPack()
        }

        // Index 0 of redPacketDataList holds the ordinary packets and index 1 the super ones.
        // Switching tabs resets selectRedPack to that list's selected packet, which is the first
        // one unless the user has tapped another. Before the catalog loads, the click does
        // nothing.
        val clickListener = View.OnClickListener {
            val isNormal = mBtnOrdinary.isChecked
            if (null != redPackTypeList) {
                listAdapter?.setNewData(redPackTypeList!!.redPacketDataList[if (isNormal) 0 else 1].redPackets)
                selectRedPack = listAdapter?.getSelectedPacket()
            }
        }
        mBtnOrdinary.setOnClickListener(clickListener)
        mBtnSuper.setOnClickListener(clickListener)

        getDialog()?.findViewById<View>(R.id.iv_close)?.let {
            it.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun openWallet() {
        AntiShakeUtil.check(mTvDiamond)
        // On billing channels, ackOwnPurchase is called with (false, true) before the wallet
        // opens.
        if (ChannelUtil.isBillingChannel()) {
            BillingPurchaseManager.getInstance().ackOwnPurchase(false, true)
        }
        startActivity(Intent(context, WalletActivity::class.java))
    }

    private fun sendRedPack() {
        if (null != selectRedPack) {
            // Example: with rpAmount 100 and currentDiamond 80, no request is sent and the
            // insufficient dialog opens; with a balance of 100, the packet is sent.
            if (selectRedPack!!.rpAmount > currentDiamond) {//点击立即发送红包按钮 钻石不足显示钻石不足弹窗
                showDiamondInsufficientDialog()
                return
            }
            // The super flag comes from the dialog arguments, not from the selected tab.
            mRedPackViewModel.sendRedPack(selectRedPack!!.catalogId, roomId, isSuperMode)
                .observe(this, Observer<BaseResponse<Any>> {
                    if (it != null) {
                        // A null answer is ignored. Any answer that is not ok opens the
                        // insufficient-diamond dialog, whatever the reason for the failure.
                        if (it.isOk) {
                            dismissAllowingStateLoss()
                        } else {
                            showDiamondInsufficientDialog()
                        }
                    }
                })
        }
    }

    private fun loadRedPackTypes() {
        mRedPackViewModel.fetchRedPackCatalog().observe(this, Observer {
            if (it != null) {
                // Any non-null answer stops the spinner, whether or not it carries data.
                mSrl.isRefreshing = false
                // A failed or empty answer keeps the rows shown. With none, the error view offers
                // a retry; an answer with data puts the empty view back.
                listAdapter?.emptyView = if (it.data == null) netErrorView else emptyView
                it.data?.let { data ->
                    redPackTypeList = data
                    //给所有红包种类的第一个红包设置默认选中
                    data.redPacketDataList?.forEach {
                        // Marks the first packet of every category, so getSelectedPacket has a
                        // default after a load.
                        it.redPackets[0].select = true
                    }
                    //将第二类红包标记为超级红包
                    redPackTypeList?.redPacketDataList?.get(1)?.redPackets?.forEach {
                        it.isSuper = true
                    }
                    // The tab the user had chosen is kept across reloads.
                    val isNormal = mBtnOrdinary.isChecked

                    listAdapter?.setNewData(data.redPacketDataList?.get(if (isNormal) 0 else 1)?.redPackets)
                    selectRedPack = listAdapter?.getSelectedPacket()

                }

            }
        })
    }

    private fun openRule() {
        // Does nothing until a catalog with a non-empty rule has loaded.
        if (redPackTypeList?.rule.isNullOrEmpty()) return

        redPackTypeList?.rule?.let {
            if (it.startsWith("ttlive://")) {
                PageRouter.navigateFragmentDefault(this, it.toString())
            } else {
                PageRouter.navigateFragmentDefault(this, "ttlive://halfview?url=$it")
            }
        }

    }

    private fun initViewModel() {
        // ViewModelProviders.of(this) ties the view model to this dialog fragment rather than to
        // its activity.
        mRedPackViewModel = ViewModelProviders.of(this).get(RedPackViewModel::class.java)
        listAdapter = RedPackListAdapter()
    }

    private fun observeAccountJewel() {
        mRedPackViewModel.fetchAccount().observe(this, Observer {
            // A failed or null answer leaves the previous balance and label unchanged.
            if (null != it && it.isOk) {
                currentDiamond = it.data.jewel
                mTvDiamond.text = String.format(getString(R.string.current_diamond), currentDiamond.toString())
            }
        })
    }
}
