/*
 * Shows a paged list of animal park history records, fetched through the view model from
 * loadHistory when type is 2 and from loadMyHistory when type is 1. initData reads the type,
 * builds the adapter with its load-more and item-click listeners, and gets the view model.
 * initLazyView then binds the views and attaches the adapter, and loadLazyData requests the first
 * page as a refresh. Each request's LiveData result goes to handleResponse, which replaces or
 * appends rows and sets the load-more state. offset and page are shared by the load-more listener
 * and the failure rollback.
 */
package com.tt.tomato.ui.animal_park.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.animal_park.AnimalParkHistoryEntity
import com.tt.tomato.ui.animal_park.adapter.AnimalParkMyHistoryAdapter
import com.tt.tomato.ui.animal_park.dialog.AnimalParkHistoryDetailDialog
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel
import com.tt.tomato.ui.animal_park.widgets.LinearItemDecoration2
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ToastUtil

class AnimalParkHistoryFragment : LazyFragment() {

    // 历史类型, 取自参数 "type": 1 或 2, 默认 2
    private var type:Int = 2
    /**
     * Start index sent with each request; the load-more listener and the failure rollback keep it
     * equal to page * pageSize.
     */
    private var offset = 0
    /**
     * Zero-based index of the page most recently requested through load-more.
     */
    private var page = 0
    private var pageSize = 30
    private var adapter: AnimalParkMyHistoryAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewModel: AnimalParkViewModel
    private lateinit var tvReturnDiamonds: AppCompatTextView
    private lateinit var tvDetail: AppCompatTextView

    /**
     * Lazy, so requireContext is first called when initLazyView assigns it, after the fragment is
     * attached.
     */
    private val emptyView by lazy {
        AppCompatTextView(requireContext()).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            textSize = 10F
            setTextColor(Color.parseColor("#5F5C66"))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = getString(R.string.no_data)
        }
    }

    companion object {
        /**
         * The type is stored under "type" and read back in initData; a value other than 1 or 2
         * makes loadData request nothing.
         */
        fun newInstance(type: Int): AnimalParkHistoryFragment {
            val args = Bundle()
            args.putInt("type", type)
            val result = AnimalParkHistoryFragment()
            result.arguments = args
            return result
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_animal_park_history_layout

    override fun loadLazyData() {
        loadData(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            type = it.getInt("type")
        }
        adapter = AnimalParkMyHistoryAdapter(type).apply {
            setOnLoadMoreListener {
                // Pre-increment: from page 0 the first load-more sets page 1 and offset 30, and
                // the next sets page 2 and offset 60.
                offset = ++page * pageSize
                loadData(false)
            }
        }
        // Only lists whose type is not 2 open the detail dialog, which gets the row's date string
        // and round number.
        adapter?.setOnItemClickListener { _, _, position ->
            if (type != 2) {
                val item = adapter?.getItem(position)
                item?.let { his ->
                    val dialog = AnimalParkHistoryDetailDialog
                        .newInstance(his.dateStr, his.roundNum)
                    dialog.showDialog(childFragmentManager)
                }
            }
        }
        // Scoped to this fragment, so the same view model instance survives while the fragment
        // does.
        viewModel = ViewModelProviders.of(this).get(AnimalParkViewModel::class.java)
    }

    override fun initLazyView(contentView: View?) {
        contentView?.findViewById<RecyclerView>(R.id.rv)?.also {
            recyclerView = it
        }
        contentView?.findViewById<AppCompatTextView>(R.id.tv_return_diamonds)?.also {
            tvReturnDiamonds = it
        }
        contentView?.findViewById<AppCompatTextView>(R.id.tv_detail)?.also {
            tvDetail = it
        }
        // The return-diamonds and detail headers appear only for lists whose type is not 2.
        if (type == 2) {
            tvReturnDiamonds.visibility = View.GONE
            tvDetail.visibility = View.GONE
        } else {
            tvReturnDiamonds.visibility = View.VISIBLE
            tvDetail.visibility = View.VISIBLE
        }
        recyclerView = contentView?.findViewById(R.id.rv)!!
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Spacing is 8dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(LinearItemDecoration2(1, DensityUtil.dpToPx(8)))
        adapter?.bindToRecyclerView(recyclerView)
        adapter?.emptyView = emptyView
    }

    private fun loadData(isRefresh: Boolean) {
        if (type == 2) {
            // Each call observes a new LiveData with this fragment as lifecycle owner, and null
            // emissions are ignored.
            viewModel.loadHistory(offset, pageSize).observe(this, Observer {
                it?.also { result ->
                    handleResponse(isRefresh, result)
                }
            })
        } else if (type == 1) {
            viewModel.loadMyHistory(offset, pageSize).observe(this, Observer {
                it?.also { result ->
                    handleResponse(isRefresh, result)
                }
            })
        }
    }

    /**
     * On success, a refresh with null or empty data calls setNewData(null) so the empty view
     * shows; otherwise it replaces the rows and turns off load-more when the first page does not
     * fill the list. A load-more with no data calls loadMoreEnd; otherwise it appends the rows and
     * calls loadMoreComplete.
     */
    private fun handleResponse(isRefresh: Boolean, result: BaseResponse<List<AnimalParkHistoryEntity>>) {
        if (result.isOk) {
            if (isRefresh) {
                if (result.data == null || result.data!!.isEmpty()) {
                    adapter?.setNewData(null)
                } else {
                    adapter?.setNewData(result.data)
                    adapter?.disableLoadMoreIfNotFullPage()
                }
            } else {
                if (result.data == null || result.data!!.isEmpty()) {
                    adapter?.loadMoreEnd()
                } else {
                    adapter?.addData(result.data)
                    adapter?.loadMoreComplete()
                }
            }
        } else {
            // A failed refresh clears the list; a failed load-more keeps it. Both toast the code's message.
            if (isRefresh) {
                adapter?.setNewData(null)
            } else {
                // Rolls back the failed page: if the request for page 2 (offset 60) fails, page
                // returns to 1 and offset to 30, so the next load-more asks for page 2 again.
                page--
                offset = page * pageSize
                adapter?.loadMoreFail()
            }
            // The toast shows the message of result.code; if code is null, the message passed is
            // null.
            ToastUtil.showShortToast(result.code?.message)
        }
    }

}
