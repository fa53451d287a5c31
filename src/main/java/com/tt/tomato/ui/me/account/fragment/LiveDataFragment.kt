/*
 * Shows one period's live durations and income figures for the account and lets the user pick
 * another date through a dialog. bindIncomes may be called before the view exists, so it always
 * stores the data, and onViewCreated replays the stored value once viewCreated is set. The monthly
 * flag, read from the arguments in initViews, decides how the stored date is read when the date
 * dialog opens.
 */
package com.tt.tomato.ui.me.account.fragment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.tt.tomato.R
import com.tt.tomato.data.model.LiveTimesIncomes
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.me.account.dialog.DateSelectDialog
import com.tt.tomato.util.DateUtil

class LiveDataFragment : BaseFragment() {

    companion object {
        private const val monthlyKey = "key_monthly"
    }

    private val tvDate: AppCompatTextView by bindView(R.id.tv_date)
    private val tvTime: AppCompatTextView by bindView(R.id.tv_time)
    private val tvRevenue: AppCompatTextView by bindView(R.id.tv_revenue)
    private val tvGift: AppCompatTextView by bindView(R.id.tv_gift)
    private val tvTicket: AppCompatTextView by bindView(R.id.tv_ticket)
    private val tvReward: AppCompatTextView by bindView(R.id.tv_reward)

    private val tvLive: AppCompatTextView by bindView(R.id.tv_live)
    private val tvVideo: AppCompatTextView by bindView(R.id.tv_video)
    private val tvAudio: AppCompatTextView by bindView(R.id.tv_audio)

    /**
     * Set only in onViewCreated; until then bindIncomes just stores the data and leaves the text
     * views alone.
     */
    private var viewCreated = false


    private var monthly = false
    private var incomes: LiveTimesIncomes? = null

    /**
     * The preselected date is today unless incomes are stored; in monthly mode the stored date is
     * a year-month, so "yyyy-MM" becomes "yyyy-MM-01". The selectable range runs from the first
     * day of the year-month that DateUtil.getYearMonth(-2) returns up to today.
     */
    private fun showDateSelectDialog() {
        var currentDate = DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
        incomes?.also {
            currentDate = if (monthly) (it.date + "-01") else it.date
        }
        val startDate = DateUtil.getYearMonth(-2) + "-01"
        val endDate = DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
        val dialog = DateSelectDialog.newInstance(currentDate, startDate, endDate, monthly)
        dialog.show(childFragmentManager, "DateSelectDialog")

    }


    override fun getLayoutId(): Int = R.layout.fragment_live_data

    override fun initArguments(arguments: Bundle?) {}

    override fun initViews(view: View?) {
        arguments?.also {
            monthly = it.getBoolean(monthlyKey)
        }
    }

    override fun initData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener is attached here, so the date dialog can open only once the view
        // exists.
        this.view?.findViewById<View>(R.id.tv_date)?.also {
            it.setOnClickListener { showDateSelectDialog() }
        }
        viewCreated = true
        // Replays any incomes that arrived before the view was created.
        bindIncomes(incomes)
    }

    /**
     * A null argument is ignored and keeps the earlier data, so the view is never cleared by this
     * call.
     */
    fun bindIncomes(incomes: LiveTimesIncomes?) {
        incomes?.also {
            this.incomes = incomes
            if (viewCreated) {
                tvDate.text = it.date
                // Every duration field goes through DateUtil.formatHms, while the income fields
                // are shown with toString.
                tvTime.text = DateUtil.formatHms(it.duration)
                tvLive.text = DateUtil.formatHms(it.liveDuration)
                tvVideo.text = DateUtil.formatHms(it.roomVideoDuration)
                tvAudio.text = DateUtil.formatHms(it.roomVoiceDuration)
                tvRevenue.text = it.income.toString()
                tvGift.text = it.incomeGift.toString()
                tvTicket.text = it.incomeTicket.toString()
                tvReward.text = it.incomeHd.toString()
            }
        }
    }


}
