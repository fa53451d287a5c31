/*
 * Lets the user pick a PK opponent from a paged list of grades or from a keyword search, then
 * opens an invite dialog for that user. refresh resets the paging fields and loadNextPage advances
 * them, and both call loadGrades, which observes the view model and sets the list adapter's data,
 * empty, error and load-more states. A search sent from the keyboard shows its results in a second
 * list, and any later edit of the text hides that list again. Every request uses liveId, so
 * initArguments has to run before initData.
 */
package com.tt.tomato.ui.live.fragment.pk

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.im.payload.pk.PkUser
import com.tt.tomato.data.model.PkGrade
import com.tt.tomato.databinding.FragmentLiveListBinding
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.live.adapter.PkAnchorAdapter
import com.tt.tomato.ui.live.dialog.PkInviteDialog
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.util.SoftInputUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.PkViewModel

class LivePKChooseFragment : BaseFragment() {
    /**
     * Lazy with no locking, so it must only be touched from the main thread.
     */
    private val viewModel: PkViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(PkViewModel::class.java) }
    private val netErrorView by lazy(LazyThreadSafetyMode.NONE) { NetErrorView(context) }
    private val emptyView by lazy(LazyThreadSafetyMode.NONE) { EmptyView(context) }
    private lateinit var binding: FragmentLiveListBinding
    /**
     * Stays 0 when the argument is missing.
     */
    private var liveId = 0L
    /**
     * The last search's LiveData and observer are kept so that the next search can detach the old
     * observer.
     */
    private var gradeData: LiveData<BaseResponse<List<PkGrade>>>? = null
    private var gradeObserver: Observer<BaseResponse<List<PkGrade>>>? = null
    private var listAdapter: PkAnchorAdapter? = null
    private var searchAdapter: PkAnchorAdapter? = null
    /**
     * offset is derived as page * pageSize, so page 2 with a size of 30 starts at offset 60.
     */
    private var offset = 0
    private var pageSize = 30
    private var page = 0

    override fun getLayoutId(): Int {
        // No layout resource is given here; the view comes from the binding in inflateContentView.
        return -1
    }

    override fun initArguments(bundle: Bundle?) {
        // Reads the fragment's arguments rather than the bundle parameter, using the key that
        // newInstance writes.
        liveId = arguments?.getLong("key_live_id") ?: 0L
    }

    override fun inflateContentView(inflater: LayoutInflater, group: ViewGroup?): View {
        binding = FragmentLiveListBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun initViews(view: View?) {
        // position indexes listAdapter, and a null item is ignored.
        val clickChild = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val grade = listAdapter?.getItem(position)
            if (grade != null) {
                showInviteDialog(grade)
            }
        }
        val searchClickChild = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val grade = searchAdapter?.getItem(position)
            if (grade != null) {
                showInviteDialog(grade)
            }
        }
        listAdapter = PkAnchorAdapter().also {
            it.bindToRecyclerView(binding.pkChooseRvAnchor)
            // Reaching the end of the main list requests the next page.
            it.setOnLoadMoreListener({ loadNextPage() }, binding.pkChooseRvAnchor)
            it.onItemChildClickListener = clickChild
        }
        searchAdapter = PkAnchorAdapter().also {
            it.bindToRecyclerView(binding.pkChooseRvSearch)
            // The search list has its own EmptyView, so a search with no results shows it.
            it.emptyView = EmptyView(context)
            it.onItemChildClickListener = searchClickChild
        }
        binding.pkChooseSlRefresh.setOnRefreshListener { refresh() }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val key = binding.etSearch.text?.toString()
                // Any edit hides the earlier search results until a new search is sent.
                binding.ivClear.visibility = if (key.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.pkChooseRvSearch.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Done, next and search actions all start a search and return true, which consumes the
        // event; other actions return false.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_SEARCH -> {
                    SoftInputUtil.hideSoftInput(context, binding.etSearch)
                    // The key is trimmed, so blank input becomes empty and searchGrades only hides
                    // the results.
                    val key = binding.etSearch.text?.toString()?.trim() ?: ""
                    // Detaches the previous search's observer so that its later emissions cannot
                    // overwrite the new results, and stops the refresh spinner.
                    if (gradeData != null && gradeObserver != null) {
                        gradeData?.removeObserver(gradeObserver!!)
                        binding.pkChooseSlRefresh.isRefreshing = false
                    }
                    searchGrades(key)
                    true
                }
                else -> false
            }
        }
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.pkChooseRvSearch.visibility = View.GONE
        }
    }

    override fun initData() {
        // The spinner is turned on by hand because this first load does not come from a
        // pull-to-refresh.
        binding.pkChooseSlRefresh.isRefreshing = true
        refresh()
    }

    private fun refresh() {
        page = 0
        offset = 0
        // Resets to the first page of 30 rows.
        pageSize = 30
        loadGrades(true)
    }

    private fun loadNextPage() {
        // For example, page 0 becomes 1, so offset becomes 30.
        page++
        offset = page * pageSize
        loadGrades(false)
    }

    private fun loadGrades(isNew: Boolean) {
        // Each call adds a new observer bound to this fragment's lifecycle.
        viewModel.fetchPkGrades(liveId, offset, pageSize).observe(this, Observer {
            binding.pkChooseSlRefresh.isRefreshing = false
            if (it.isOk) {
                val grades = it.data
                if (isNew) {
                    // An empty or null first page shows emptyView; a failed first page shows
                    // netErrorView.
                    if (grades?.isNotEmpty() == true) {
                        listAdapter?.setNewData(grades)
                        // Turns off load-more when the first page does not fill the screen.
                        listAdapter?.disableLoadMoreIfNotFullPage()
                    } else {
                        listAdapter?.emptyView = this.emptyView
                        listAdapter?.setNewData(null)
                    }
                } else {
                    if (grades?.isNotEmpty() == true) {
                        listAdapter?.addData(grades)
                        listAdapter?.loadMoreComplete()
                    } else {
                        // An empty later page marks the end, so no more pages are requested.
                        listAdapter?.loadMoreEnd()
                    }
                }
            } else {
                if (isNew) {
                    listAdapter?.emptyView = this.netErrorView
                    listAdapter?.setNewData(null)
                } else {
                    // Steps page back so that a retry asks for the same page; if page 2 fails it
                    // drops to 1, and the next loadNextPage asks for page 2 again at offset 60.
                    page--
                    listAdapter?.loadMoreFail()
                }
            }
        })
    }

    private fun searchGrades(key: String) {
        // An empty key only hides the search list and sends no request.
        if (key.isEmpty()) {
            binding.pkChooseRvSearch.visibility = View.GONE
            return
        }
        // A search always starts at offset 0 and has no further pages.
        gradeData = viewModel.searchPkGrades(liveId, key, 0, pageSize)
        gradeObserver = Observer {
            showSearchResult(it)
        }
        gradeData?.observe(this, gradeObserver!!)
    }

    private fun showSearchResult(response: BaseResponse<List<PkGrade>>) {
        if (response.isOk) {
            val grades = response.data
            searchAdapter?.setNewData(grades)
            binding.pkChooseRvSearch.visibility = View.VISIBLE
        } else {
            // The toast shows the response code.
            context?.let { ToastUtil.showShortToast(it, response.code) }
            binding.pkChooseRvSearch.visibility = View.GONE
        }
    }

    /**
     * Copies the chosen grade's user fields into the PkUser that the invite dialog takes.
     */
    private fun showInviteDialog(grade: PkGrade) {
        val user = grade.user
        val pkUser = PkUser().also {
            it.id = user.uid
            it.shortId = user.shortId
            it.username = user.name
            it.avatar = user.avatar
        }
        // The invite dialog is shown from the grandparent, since the parent dialog is dismissed below.
        parentFragment?.parentFragment?.let {
            PkInviteDialog.newInstance(liveId, pkUser).show(it.childFragmentManager, "pkInviteDialog")
        }
        (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Stores liveId under the key that initArguments reads.
         */
        fun newInstance(liveId: Long): LivePKChooseFragment {
            val fragment = LivePKChooseFragment()
            fragment.arguments = bundleOf("key_live_id" to liveId)
            return fragment
        }
    }
}
