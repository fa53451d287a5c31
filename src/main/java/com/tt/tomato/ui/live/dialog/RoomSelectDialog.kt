/*
 * A bottom dialog lets the user pick one of four room types from a horizontal list, and when they
 * confirm it posts the chosen RooyType on the default EventBus. newInstance stores the starting
 * index in a companion field. onCreate reads that field to build the list, the starting selection
 * and the adapter. onActivityCreated then sizes the window and binds that adapter to the
 * RecyclerView. Tapping an item moves the single selected flag and updates mSelector, and the OK
 * button posts mSelector and dismisses.
 */
package com.tt.tomato.ui.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tt.tomato.R
import com.tt.tomato.data.model.RooyType
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.live.adapter.RoomTypeSelectAdapter
import org.greenrobot.eventbus.EventBus

class RoomSelectDialog : BaseDialog() {

    /**
     * Four fixed entries built in onCreate; their select flags are what the adapter draws, and
     * updateSelection keeps exactly one of them true.
     */
    private lateinit var mTypeList: List<RooyType>
    private lateinit var mAdapter: RoomTypeSelectAdapter
    /**
     * The item posted on confirm; it starts as the entry at typeIndex and follows each tap.
     */
    private lateinit var mSelector: RooyType

    private val mRv: RecyclerView by bindView(R.id.room_type_rv)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_room_select, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        // Full width, height wrapping the content, pinned to the bottom edge.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        // Needs mAdapter, which initTypeList created earlier in onCreate, and the dialog's view
        // for the OK button.
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
        initTypeList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        mRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter.bindToRecyclerView(mRv)
        // A tap only changes mSelector and the highlight; nothing is posted until OK is pressed.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            mSelector = mAdapter.getItem(position)!!
            updateSelection(position)
        }
        dialog?.findViewById<View>(R.id.room_type_ok)?.setOnClickListener { confirmSelect() }

    }

    private fun confirmSelect() {
        EventBus.getDefault().post(mSelector)
        dismiss()
    }

    /**
     * Clears every flag, then sets the tapped one, so tapping position 2 after position 0 leaves
     * only entry 2 selected; the whole list is then redrawn.
     */
    private fun updateSelection(position: Int) {
        for (rooyType in mTypeList) {
            rooyType.select = false
        }
        mTypeList[position].select = true
        mAdapter.notifyDataSetChanged()
    }

    private fun initTypeList() {
        // Each entry is selected only where its index equals typeIndex, so newInstance(3) starts
        // with the last entry highlighted.
        mTypeList = listOf(
            RooyType(0, R.drawable.ic_room_public, R.string.tab_public_live, typeIndex == 0),
            RooyType(1, R.drawable.ic_room_ticket, R.string.ticket, typeIndex == 1),
            RooyType(2, R.drawable.ic_room_time, R.string.ticket_in_period, typeIndex == 2),
            RooyType(3, R.drawable.ic_room_pw, R.string.tab_password_live, typeIndex == 3)
        )
        // typeIndex must be between 0 and 3, or this lookup throws.
        mSelector = mTypeList[typeIndex]
        mAdapter = RoomTypeSelectAdapter()
        mAdapter.setNewData(mTypeList)

    }

    companion object {
        /**
         * Shared by every instance: newInstance writes it and initTypeList reads it in onCreate.
         */
        private var typeIndex = 0
        fun newInstance(index: Int): RoomSelectDialog {
            typeIndex = index
            return RoomSelectDialog()
        }
    }
}
