/*
 * Lists the user's exchange records with pull-to-refresh and load-more paging. Each load asks
 * UserViewModel for pageSize records starting at offset pageIndex and observes the returned
 * LiveData. A refresh resets paging and replaces the adapter's data, while load-more advances page
 * and appends the results.
 */
package com.tt.tomato.ui.me.account.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tt.tomato.R
import com.tt.tomato.data.model.ExchangeRecord
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.me.account.adapter.ExchangeRecordAdapter
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.UserViewModel

class ExchangeRecordActivity : BaseActivity() {

    private val mRefreshLayout by bindView<SwipeRefreshLayout>(R.id.refresh_layout)
    private val mRv by bindView<RecyclerView>(R.id.rv)


    private lateinit var mUserViewModel: UserViewModel
    private lateinit var mAdapter: ExchangeRecordAdapter
    private var emptyView: EmptyView? = null

    private var pageSize = 30
    // Offset of the first record to request
    private var pageIndex: Int = 0
    /**
     * Zero-based page number; loadNextPage derives pageIndex from it.
     */
    private var page: Int = 0


    override fun loadData() {
        loadRecords(true)

    }

    override fun initExtras(savedInstanceState: Bundle?) {
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        mAdapter = ExchangeRecordAdapter()
    }

    override fun initViews() {
        mRefreshLayout.setOnRefreshListener { refreshData() }
        mRv.layoutManager = LinearLayoutManager(this)
        emptyView = EmptyView(this)
        mAdapter.emptyView = emptyView
        mAdapter.setOnLoadMoreListener { loadNextPage() }
        mAdapter.bindToRecyclerView(mRv)

        findViewById<View>(R.id.back_img)?.setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int = R.layout.activity_exchange_record

    private fun loadRecords(isRefresh: Boolean) {
        val data = mUserViewModel.fetchExchangeRecords(pageIndex, pageSize)
        // Every load observes a new LiveData bound to this activity's lifecycle; a null response
        // is ignored apart from ending the refresh spinner.
        data.observe(this, Observer { response ->
            mRefreshLayout.isRefreshing = false
            if (response != null) {
                if (response.isOk()) {
                    val products = response.data
                    showRecords(products, isRefresh)
                } else {
                    if (!isRefresh) {
                        // Rolls back the page so the next load-more retries the same offset: with
                        // pageSize 30, a failed page 2 returns page to 1, and the retry asks for
                        // offset 60 again.
                        page--
                        mAdapter.loadMoreFail()
                    } else {
                        // Refresh failures show the response code as a toast.
                        ToastUtil.showShortToast(this, response.code)
                    }
                }
            }
        })
    }

    private fun refreshData() {
        page = 0
        pageIndex = 0
        loadRecords(true)
    }

    private fun loadNextPage() {
        page += 1
        // With pageSize 30, page 1 starts at offset 30 and page 2 at offset 60.
        pageIndex = page * pageSize
        loadRecords(false)
    }

    private fun showRecords(data: List<ExchangeRecord>, isRefresh: Boolean) {
        if (isRefresh) {
            mAdapter.setNewData(data)
            // Switches off load-more if the first page is not a full page.
            mAdapter.disableLoadMoreIfNotFullPage()
        } else {
            if (data.isEmpty()) {
                // An empty page means there are no further records, so load-more is ended.
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()
            }
        }
    }

}
