/*
 * Shows the recharge options of a ChargeMethod in a three-column grid and starts a purchase when
 * one is tapped. The caller hands in the ChargeMethod through setChargeMethod before the view is
 * created. onViewCreated then appends three blank catalogs and gives the list to
 * ChargeMethodAdapter. A tap sends the catalog code to WalletViewModel, and on success the
 * returned payment URL opens in WebViewActivity.
 */
package com.tt.tomato.ui.me.wallet.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.model.ChargeMethod
import com.tt.tomato.data.model.ChargeOrderInfo
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.me.wallet.adapter.ChargeMethodAdapter
import com.tt.tomato.ui.webview.WebViewActivity
import com.tt.tomato.vm.WalletViewModel

class RechargeFragment: LazyFragment() {
    private var walletViewModel: WalletViewModel? = null
    private var chargeMethod: ChargeMethod? = null

    private val mRv: RecyclerView by bindView(R.id.charge_rv)

    /**
     * Created in initData, which must run before onViewCreated reads it.
     */
    private lateinit var mAdapter: ChargeMethodAdapter

    fun getChargeMethod(): ChargeMethod? {
        return chargeMethod
    }

    override fun initData(savedInstanceState: Bundle?) {
        walletViewModel = ViewModelProviders.of(this).get(WalletViewModel::class.java)
        mAdapter = ChargeMethodAdapter()
    }

    override fun initLazyView(view: View?) {
        // do nothing
    }

    override fun loadLazyData() {
        // do nothing
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_recharge
    }

    fun setChargeMethod(method: ChargeMethod) {
        this.chargeMethod = method
    }

    companion object {
        fun newInstance(): RechargeFragment {
            return RechargeFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRv.layoutManager = GridLayoutManager(context, 3)
        mAdapter.bindToRecyclerView(mRv)
        // getItem gives null for a position outside the data, and the tap is then ignored.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val catalog = mAdapter.getItem(position)
            if (catalog == null) {
                return@setOnItemClickListener
            }
            val catalogCode = catalog.catalogCode
            submitCharge(catalogCode)
        }
        // If no ChargeMethod was set by this point, the grid stays empty. The three entries are
        // added to the caller's own list, so getChargeMethod afterwards returns it with them
        // included.
        chargeMethod?.let {
            it.catalogs.add(ChargeMethod.ChargeCatalog())
            it.catalogs.add(ChargeMethod.ChargeCatalog())
            it.catalogs.add(ChargeMethod.ChargeCatalog())
            mAdapter.setNewData(it.catalogs)
        }
    }

    private fun submitCharge(code: String) {
        // The dialog is dismissed only on success. On failure it shows the code's message.
        showLoadingWithCancel(R.string.loading, false)
        // Every tap registers a new observer tied to the view lifecycle, so the observer is
        // removed when the view is destroyed.
        walletViewModel?.createDefaultCharge(code)?.observe(viewLifecycleOwner, Observer { response ->
            if (response.isOk) {
                dismissLoadingDialog()
                val url = (response.data as ChargeOrderInfo).url
                // The URL comes from the response data cast to ChargeOrderInfo. The result comes
                // back under request code 1000.
                startActivityForResult(WebViewActivity.createIntent(activity, url), 1000)
            } else {
                showLoadingMessage(response.code?.message, false)
            }
        })
    }
}
