/*
 * Shows the user's bean and diamond balances and a two-column grid of score-to-jewel exchange
 * offers, and lets the user redeem one. loadData fetches benefits from UserViewModel and passes
 * the response through handleBenefitsResponse to showBenefits, which fills the adapter and both
 * balance labels. Tapping an offer's exchange button calls exchangeScore, which reloads everything
 * on success. mUserViewModel and mAdapter are lateinit fields assigned in initExtras, so it must
 * run before initViews, loadData or any click handler.
 */
package com.tt.tomato.ui.me.account.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.Benefits
import com.tt.tomato.data.model.ScoreExchange
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.me.account.adapter.DiamondExchangeAdapter
import com.tt.tomato.ui.me.store.StoreAlertDialog
import com.tt.tomato.ui.me.wallet.activity.WalletActivity
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.GridItemDecoration
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.UserViewModel

class MyBenefitsActivity : BaseActivity() {

    private val mTvBean by bindView<AppCompatTextView>(R.id.tv_acount_bean)
    private val mTvDiamond by bindView<AppCompatTextView>(R.id.tv_acount_diamond)
    private val mRv by bindView<RecyclerView>(R.id.rv)
    private lateinit var mAdapter: DiamondExchangeAdapter

    private lateinit var mUserViewModel: UserViewModel
    private var emptyView: EmptyView? = null

    /**
     * Sends the offer's score and jewel amounts and observes the result with this activity as
     * lifecycle owner. Each tap registers a new observer.
     */
    private fun exchangeScore(exchange: ScoreExchange) {
        mUserViewModel.fetchExchange(exchange.scoreAmount, exchange.jewelAmount)
            .observe(this) { resp ->
                when (resp.code) {
                    ResponseCode.S_OK -> {
                        ToastUtil.showLongToast(this, getString(R.string.exchange_success))
                        // Reloads the benefits so the balances and the list reflect the score just
                        // spent.
                        loadData()
                    }
                    // A low balance gets a fixed local message instead of the server's message.
                    ResponseCode.F_BALANCE -> {
                        ToastUtil.showLongToast(this, getString(R.string.exchange_no_score))
                    }
                    else -> {
                        ToastUtil.showLongToast(this, resp.message)
                    }
                }
            }
    }

    private fun handleBenefitsResponse(response: BaseResponse<Benefits>?) {
        // A null response is ignored, and the current views stay as they are.
        response?.let {
            if (response.isOk()) showBenefits(response.data) else {
                // On failure the list is cleared, and the empty view is shown in its place.
                mAdapter.setEmptyView(emptyView)
                mAdapter.setNewData(null)
            }
        }
    }

    private fun showBenefits(benefits: Benefits) {
        // An empty exchange list does not replace the adapter's data, so offers from an earlier
        // load stay visible.
        if (benefits.scoreExchanges.size > 0)
            mAdapter.setNewData(benefits.scoreExchanges)
        mTvBean.text = benefits.benefitScore.toString()
        mTvDiamond.text = benefits.benefitJewel.toString()
    }

    private fun showTipDialog() {
        val title = getString(R.string.benefits_tip_title)
        val content = getString(R.string.benefits_tip_content)
        val alertDialog = StoreAlertDialog.newInstance(title, content)
        alertDialog.show(supportFragmentManager, "storeAlertDialog")
    }

    private fun startExchangeRecordActivity() {
        startActivity(Intent(this, ExchangeRecordActivity::class.java))
    }

    private fun startWalletActivity() {
        startActivity(Intent(this, WalletActivity::class.java))
    }

    override fun loadData() {
        mUserViewModel.fetchBenefits().observe(
            this
        ){
            handleBenefitsResponse(it)
        }

    }

    override fun initViews() {
        mRv.layoutManager = GridLayoutManager(this, 2)
        // The 5 dp spacing is converted to pixels, and the span count of 2 matches the layout
        // manager.
        mRv.addItemDecoration(GridItemDecoration(DensityUtil.dpToPx(5), 2))
        emptyView = EmptyView(this)
        mAdapter.emptyView = emptyView
        mAdapter.bindToRecyclerView(mRv)
        // Only the tv_exchange child starts an exchange. The null check skips positions that have
        // no item.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (mAdapter.getItem(position) != null && view.id == R.id.tv_exchange) exchangeScore(
                mAdapter.getItem(position)!!
            )
        }
        // When a view is missing from the layout, findViewById returns null and no listener is
        // attached.
        findViewById<View>(R.id.back_img)?.setOnClickListener(View.OnClickListener { finish() })
        findViewById<View>(R.id.iv_help)?.setOnClickListener(View.OnClickListener { showTipDialog() })
        findViewById<View>(R.id.tv_redords)?.setOnClickListener(View.OnClickListener { startExchangeRecordActivity() })
        findViewById<View>(R.id.tv_recharge)?.setOnClickListener(View.OnClickListener { startWalletActivity() })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_benefits
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // The view model is scoped to this activity.
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        // Assigned here because initViews reads mAdapter; if initViews ran first it would throw
        // UninitializedPropertyAccessException.
        mAdapter = DiamondExchangeAdapter()
    }
}
