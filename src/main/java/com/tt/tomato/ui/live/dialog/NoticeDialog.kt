package com.tt.tomato.ui.live.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.tt.tomato.R
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.RoomViewModel

class NoticeDialog : BaseDialog() {

    companion object {
        // Dialog arguments are kept in shared static state rather than in fragment arguments
        private var anchorUid: Long = 0L

        private var noticeText: String? = null

        private var topping: Boolean = false

        fun newInstance(anchorUid: Long, noticeText: String?, isTopping: Boolean): NoticeDialog {
            this.anchorUid = anchorUid
            this.noticeText = noticeText
            topping = isTopping
            return NoticeDialog()
        }
    }

    private val mHost: ConstraintLayout by bindView(R.id.cl_notice_host)

    private val mInput: AppCompatEditText by bindView(R.id.et_notice_input)

    private val mCount: AppCompatTextView by bindView(R.id.tv_notice_count)

    private val mSwitch: Switch by bindView(R.id.sw_topping)

    private val mGuest: NestedScrollView by bindView(R.id.cl_notice_guest)

    private val mShow: AppCompatTextView by bindView(R.id.tv_notice_show)

    private fun publishNotice() {
        val content = mInput.text.toString()
        noticeText = content

        mRoomViewModel.saveNotice(content, anchorUid)

        val result = mRoomViewModel.sendNotice(anchorUid, topping, content)
        result.observe(this, Observer { resp ->
            if (resp.isOk) {
                ToastUtil.showShortToast(context, R.string.pub_notice_success)
            }
            dismiss()
        })
    }

    private lateinit var mRoomViewModel: RoomViewModel

    private fun initViewModel() {
        mRoomViewModel = ViewModelProviders.of(this).get(RoomViewModel::class.java)
    }

    private fun updateView() {
        val uid = UserManager.getInstance().user.uid

        mHost.visibility = if (uid == anchorUid) View.VISIBLE else View.GONE
        mGuest.visibility = if (uid == anchorUid) View.GONE else View.VISIBLE

        if (uid == anchorUid) {
            if (noticeText != null) {
                mInput.setText(noticeText!!)
                mCount.text = getString(R.string.pub_notice_count)
                    .format(mInput.text.toString().length)
            }

            mInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mCount.text = getString(R.string.pub_notice_count)
                        .format(mInput.text.toString().length)
                }
            })
            mSwitch.isChecked = topping
            mSwitch.setOnCheckedChangeListener { _, isChecked -> topping = isChecked }
            dialog?.findViewById<View>(R.id.tv_notice_ok)?.setOnClickListener { publishNotice() }
        } else {
            if (noticeText != null) {
                mShow.text = noticeText
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        updateView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_notice, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
