/*
 * Shows a guild application form that is editable when creating a new application and is filled
 * read-only from an existing GuildInfo when the "createMode" argument is nonzero. The fragment
 * shares a GuildViewModel with its host activity. A TextInputHelper watches the name, country,
 * phone and mail fields and forwards their all-filled state to operationResult, while
 * submitApplication posts each server outcome to operationStatus. Country and area code come back
 * from SelectCountryActivity through onActivityResult under request codes 101 and 121.
 * mGuildViewModel is lateinit and set only in initArguments, so that must run before the input
 * listener or submitApplication uses it.
 */
package com.tt.tomato.ui.guild.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.param.GuildApplyParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.Country
import com.tt.tomato.data.model.GuildInfo
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.login.activity.SelectCountryActivity
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.util.TextInputHelper
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.GuildViewModel

class GuildCreateFragment : BaseFragment() {

    private val tvCountry: AppCompatTextView by bindView(R.id.guild_tv_country)
    private val tvPhone: AppCompatTextView by bindView(R.id.guild_tv_phone)
    private val etName: AppCompatEditText by bindView(R.id.guild_et_name)
    private val etPhone: AppCompatEditText by bindView(R.id.guild_et_phone)
    private val etMail: AppCompatEditText by bindView(R.id.guild_et_mail)
    private val etAdvantage: AppCompatEditText by bindView(R.id.guild_et_advantage)
    private lateinit var mGuildViewModel: GuildViewModel
    private var textInputHelper: TextInputHelper? = null

    companion object {
        /**
         * Each instance reads its own mode from its arguments.
         */
        fun newInstance(mode: Int): GuildCreateFragment {
            val args = Bundle()
            args.putInt("createMode", mode)
            val fragment = GuildCreateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_guild_create

    override fun initViews(view: View?) {
    }

    override fun initArguments(bundle: Bundle?) {
        // Scoping to requireActivity() gives every fragment in the same activity one shared
        // instance; it throws if the fragment is not attached.
        mGuildViewModel = ViewModelProviders.of(requireActivity()).get(
            GuildViewModel::class.java
        )
    }

    override fun initData() {
    }

    fun bindGuildInfo(info: GuildInfo) {
        // A missing argument or mode 0 means creation mode, so the info is ignored and the form
        // stays editable.
        if ((arguments?.getInt("createMode", 0) ?: 0) == 0) return
        disableInputs()
        // When name is null, orEmpty yields an empty array and the length falls back to 0, so the
        // field is cleared instead of failing.
        etName.setText(info.name.orEmpty().toCharArray(), 0, info.name?.length ?: 0)
        etAdvantage.setText(info.advantage.orEmpty().toCharArray(), 0, info.advantage?.length ?: 0)
        tvCountry.text = info.country
        tvPhone.text = info.areaCode
        etPhone.setText(info.phone.orEmpty().toCharArray(), 0, info.phone?.length ?: 0)
        etMail.setText(info.email.orEmpty().toCharArray(), 0, info.email?.length ?: 0)
    }

    fun submitApplication(head: String?) {
        // A null head is sent as an empty string.
        val param = GuildApplyParam(
            advantage = etAdvantage.text.toString(),
            areaCode = tvPhone.text.toString(),
            country = tvCountry.text.toString(),
            email = etMail.text.toString(),
            head = head.orEmpty(),
            name = etName.text.toString(),
            phone = etPhone.text.toString()
        )
        // Each call observes a new LiveData bound to the view lifecycle, so the observer is
        // dropped when the view is destroyed.
        mGuildViewModel
            .applyGuild(param)
            .observe(
                viewLifecycleOwner,
                Observer { response: BaseResponse<Any> ->
                    if (response.isOk) {
                        mGuildViewModel.operationStatus.postValue(true)
                        // After success the inputs are locked so the submitted values stay as
                        // sent.
                        disableInputs()
                    } else {
                        mGuildViewModel.operationStatus.postValue(false)
                        // A duplicate name gets a dialog quoting the name, and any other failure
                        // shows the server's localized message.
                        if (response.code == ResponseCode.F_NAME_DUPLICATE) {
                            showSameNameDialog(param)
                        } else {
                            ToastUtil.showLongToast(context, response.messageI18n)
                        }
                    }
                }
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view?.findViewById<View?>(R.id.guild_tv_country)?.setOnClickListener { onCountryClick() }
        this.view?.findViewById<View?>(R.id.guild_tv_phone)?.setOnClickListener { onAreaCodeClick() }
        // The phone text and its icon both open the area-code picker.
        this.view?.findViewById<View?>(R.id.guild_iv_phone)?.setOnClickListener { onAreaCodeClick() }

        textInputHelper = TextInputHelper().apply {
            bindViews(etName, tvCountry, etPhone, etMail)
            setOnTextInputListener(object : TextInputHelper.OnTextInputListener {
                override fun onAllFilledChanged(allInputted: Boolean) {
                    // Every change in whether all four bound fields are filled is pushed to the
                    // shared view model.
                    mGuildViewModel.operationResult.postValue(
                        allInputted
                    )
                }
            })
        }

        // While the advantage field has text to scroll, the parent is asked not to intercept, so a
        // drag scrolls the text rather than the container. The request is released on ACTION_UP,
        // and returning false leaves normal EditText handling intact.
        etAdvantage.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v.id == R.id.guild_et_advantage) {
                if (canScroll(etAdvantage)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding lets the helper drop the views that are being destroyed.
        textInputHelper?.clearViews()
    }

    private fun onCountryClick() {
        // Request 101 fills both country and area code, while 121 updates only the area code.
        val intent = SelectCountryActivity.createIntent(context, true, false)
        startActivityForResult(intent, 101)
    }

    private fun onAreaCodeClick() {
        val intent = SelectCountryActivity.createIntent(context, true)
        startActivityForResult(intent, 121)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and a missing "country" extra sets the text to null.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    val country: Country? = data?.getParcelableExtra("country")
                    tvCountry.text = country?.fullName
                    tvPhone.text = country?.code
                }
                121 -> {
                    val areaCode: Country? = data?.getParcelableExtra("country")
                    tvPhone.text = areaCode?.code
                }
            }
        }
    }

    private fun canScroll(et: EditText): Boolean {
        val offset = et.scrollY // 滚动的偏移量
        // For example, a layout height of 300 with a view height of 200 and paddings of 10 and 10
        // gives a range of 300 - 180 = 120. Text shorter than the view gives a negative range.
        val range =
            et.layout.height - (et.height - et.compoundPaddingTop - et.compoundPaddingBottom) // 滚动的最大距离
        // With range 120 and offset 0 this returns true because 0 < 119. With range -50 and offset
        // 0 both tests fail and it returns false.
        return if (range == 0) false else offset > 0 || offset < range - 1
    }

    private fun showSameNameDialog(param: GuildApplyParam) {
        // The name is HTML-encoded before it goes into the red font tag, so characters in it
        // cannot act as markup in the message.
        val msg = String.format(
            resources.getString(R.string.guild_same_name),
            "<font color='#FF3232'>【${TextUtils.htmlEncode(param.name)}】</font>"
        )

        val dialog = ConfirmDialog.newInstance(true).apply {
            setHtmlMessage(msg)
            setCancelVisible(false)
            setOkText(getContext()?.getString(R.string.ok))
            // The dialog offers only OK, and dismissAllowingStateLoss avoids an exception if the
            // state is already saved.
            okClickListener = View.OnClickListener { v: View? ->
                this.dismissAllowingStateLoss()
            }
        }

        dialog.show(childFragmentManager, "confirmDialog")
    }

    /**
     * Disabled views do not fire click listeners, so this also blocks the country and area-code
     * text views from opening the picker.
     */
    private fun disableInputs() {
        tvCountry.isEnabled = false
        tvPhone.isEnabled = false
        etName.isEnabled = false
        etPhone.isEnabled = false
        etMail.isEnabled = false
        etAdvantage.isEnabled = false
    }
}
