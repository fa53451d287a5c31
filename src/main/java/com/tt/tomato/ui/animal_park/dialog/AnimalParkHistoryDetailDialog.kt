/*
 * Shows the entries of one history record, picked by a date and an id passed in the arguments
 * bundle, in a four-column grid. initArguments reads the arguments and creates the adapter and a
 * fragment-scoped view model. initViews binds the grid to the adapter, and loadData asks the view
 * model for the record and puts a successful result into the adapter.
 */
package com.tt.tomato.ui.animal_park.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.ui.animal_park.AnimalParkTextView
import com.tt.tomato.ui.animal_park.adapter.AnimalParkHistoryDetailAdapter
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel

class AnimalParkHistoryDetailDialog : BaseAnimalParkDialog() {

    companion object {

        /**
         * The values go in the arguments bundle so the system restores them when it recreates the
         * fragment.
         */
        fun newInstance(date: String, id: Int): AnimalParkHistoryDetailDialog {
            return AnimalParkHistoryDetailDialog().apply {
                arguments = Bundle().apply {
                    putString("date", date)
                    putInt("id", id)
                }
            }
        }
    }

    private val tvNum: AnimalParkTextView by bindView(R.id.tv_num)
    private val rv: RecyclerView by bindView(R.id.rv)

    private lateinit var viewModel: AnimalParkViewModel
    private var date: String = ""
    private var dataId: Int = 0

    private var adapter: AnimalParkHistoryDetailAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_animal_park_history_detail_layout
    }

    override fun loadData() {
        AnimalParkHelper.setNumberText(dataId, tvNum)

        // This fragment is the observer's owner. A null or non-ok result is ignored and leaves the
        // grid as it was.
        viewModel.loadHistoryDetail(date, dataId).observe(this) {
            if (it != null && it.isOk()) {
                adapter?.setNewData(it.data)
            }
        }
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        arguments?.run {
            // Missing arguments leave date empty and dataId 0.
            date = getString("date", "")
            dataId = getInt("id")
        }
        adapter = AnimalParkHistoryDetailAdapter()
        // viewModel is lateinit, so loadData would throw if it ran before this line;
        // ViewModelProviders.of(this) scopes it to this dialog.
        viewModel = ViewModelProviders.of(this).get(AnimalParkViewModel::class.java)
    }

    override fun initViews(view: View) {
        rv.layoutManager = GridLayoutManager(requireContext(), 4)
        adapter?.bindToRecyclerView(rv)

        dialog?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        } ?: return
    }
}
