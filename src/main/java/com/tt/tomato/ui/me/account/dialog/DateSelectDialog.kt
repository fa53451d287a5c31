/*
 * Shows a bottom-anchored date picker and posts the chosen date, in epoch milliseconds, to the
 * activity-scoped UserViewModel's longEvent. newInstance stores the initial, earliest and latest
 * dates as "yyyy-MM-dd" strings, plus a dateOnly flag, in companion fields that the dialog reads
 * when it builds the picker. onCreate gets the view model, then onActivityCreated sizes the window
 * and calls setupViews. The picker's listener records selectedTime, and the sure button posts it,
 * then dismisses.
 */
package com.tt.tomato.ui.me.account.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.widget.pickerview.builder.TimePickerBuilder
import com.tt.tomato.util.DateUtil
import com.tt.tomato.vm.UserViewModel
import java.util.Calendar
import java.util.Date

class DateSelectDialog : BaseDialog() {
    private val dateSelect: FrameLayout by bindView(R.id.date_select)

    /**
     * Holds the picker's last selected time; while it is still 0, the sure button posts nothing.
     */
    private var selectedTime = 0L

    private fun postSelectedTime() {
        if (selectedTime > 0) {
            mUserViewModel.longEvent.postValue(selectedTime)
        }
    }

    /**
     * Falls back to today when no start date is stored; the string must split into three numeric
     * parts, or indexing or toInt throws.
     */
    private fun getStartCalendar(): Calendar {
        val startCalendar = Calendar.getInstance()
        val date = (startDate ?: DateUtil.formatDate(
            System.currentTimeMillis(),
            "yyyy-MM-dd"
        )).split("-")
        // Calendar months are 0-based, so a month part "05" becomes 4; the time of day stays
        // current because only year, month and day are set.
        startCalendar.set(date[0].toInt(), date[1].toInt() - 1, date[2].toInt())
        return startCalendar
    }

    private fun getSelectCalendar(): Calendar {
        val selectCalendar = Calendar.getInstance()
        val date = (selectDate ?: DateUtil.formatDate(
            System.currentTimeMillis(),
            "yyyy-MM-dd"
        )).split("-")
        selectCalendar.set(date[0].toInt(), date[1].toInt() - 1, date[2].toInt())
        return selectCalendar
    }

    /**
     * Parses like getStartCalendar, so with no end date the range ends today.
     */
    private fun getEndCalendar(): Calendar {
        val endCalendar = Calendar.getInstance()
        val date = (endDate ?: DateUtil.formatDate(
            System.currentTimeMillis(),
            "yyyy-MM-dd"
        )).split("-")
        endCalendar.set(date[0].toInt(), date[1].toInt() - 1, date[2].toInt())
        return endCalendar
    }

    private lateinit var mUserViewModel: UserViewModel


    /**
     * The sure button's listener reads this lateinit field, so building the views first would
     * throw.
     */
    private fun initViewModel() {
        mUserViewModel = ViewModelProviders.of(requireActivity()).get(UserViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return View.inflate(context, R.layout.dialog_date_select, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width at the bottom.
        dialog!!.window?.run {
            setLayout(-1, -2)
            setGravity(Gravity.BOTTOM)
        }
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.BottomDialog)
        initViewModel()//需要放在setupView 之前
    }

    private fun setupViews() {
        dialog?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        dialog?.findViewById<View>(R.id.tv_sure)?.setOnClickListener {
            postSelectedTime()
            dismissAllowingStateLoss()

        }
        /**
         * type 说明: new boolean[]{true, true, true, true, true, true} ->　分别对应年月日时分秒
         * 仅显示年月: setType(new boolean[]{true, true, false, false, false, false})
         */
        val type: BooleanArray = if (dateOnly) {
            booleanArrayOf(true, true, false, false, false, false)
        } else {
            booleanArrayOf(true, true, true, false, false, false)
        }
        // The picker is drawn inside dateSelect, starts at the stored select date, is limited to
        // the start–end range and has blank labels.
        TimePickerBuilder(context, null)
            .setTextColorCenter(context?.getColor(R.color.c_3D3D3D) ?: Color.BLACK)
            .setOutSideCancelable(true)
            .setCyclic(false)
            .setDecorView(dateSelect)
            .setTitleShow(true)
            .setGravity(Gravity.CENTER)
            .setDate(getSelectCalendar())
            .setRangDate(getStartCalendar(), getEndCalendar())
            .setType(type)
            .setLabel("", "", "", "", "", "")
            .setOnTimeSelectListener { date: Date ->
                selectedTime = date.time
            }
            .build()
    }

    companion object {

        /**
         * These are shared by every instance: each newInstance call overwrites them, and a dialog
         * reads whatever values are present when setupViews runs.
         */
        private var selectDate: String? = null
        private var startDate: String? = null
        private var endDate: String? = null
        private var dateOnly = false


        fun newInstance(
            selectDate: String,
            startDate: String,
            endDate: String,
            dateOnly: Boolean
        ): DateSelectDialog {
            this.selectDate = selectDate
            this.startDate = startDate
            this.endDate = endDate
            this.dateOnly = dateOnly
            return DateSelectDialog()
        }
    }
}
