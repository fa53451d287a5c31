/*
 * Shows a guild's details, with the name and advantage text editable and the ID, country, area
 * code, phone and mail read-only, and sends an update request through the activity-scoped
 * GuildViewModel. The host first calls showGuildInfo to fill the fields, then submitUpdate to send
 * them. initArguments must have set the view model, and the view must exist, because the result is
 * observed on viewLifecycleOwner. On success the activity finishes with RESULT_OK. On
 * F_NAME_DUPLICATE a confirm dialog quotes the conflicting name.
 */
package com.tt.tomato.ui.guild.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.param.GuildUpdateParam
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.GuildInfo
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.GuildViewModel

class GuildEditFragment : BaseFragment() {

    /**
     * Obtained from the activity's ViewModelProviders scope, so this is the same GuildViewModel
     * instance that other fragments of the activity receive.
     */
    private lateinit var viewModel: GuildViewModel

    private val etName: AppCompatEditText by bindView(R.id.guild_et_name)
    private val etAdvantage: AppCompatEditText by bindView(R.id.guild_et_advantage)
    private val tvID: AppCompatTextView by bindView(R.id.guild_tv_id)
    private val tvCountry: AppCompatTextView by bindView(R.id.guild_tv_country)
    private val tvPhone: AppCompatTextView by bindView(R.id.guild_tv_phone)
    private val etPhone: AppCompatTextView by bindView(R.id.guild_et_phone)
    private val etMail: AppCompatTextView by bindView(R.id.guild_et_mail)

    companion object {
        fun newInstance(): GuildEditFragment {
            val args = Bundle()
            val fragment = GuildEditFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guild_edit
    }

    override fun initArguments(args: Bundle?) {
        viewModel = ViewModelProviders.of(requireActivity())[GuildViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View?) {
    }

    override fun initData() {
    }

    fun showGuildInfo(info: GuildInfo) {
        // The length comes from the nullable original, so a null name gives an empty array with
        // length 0 and the range passed to setText stays valid; the next line follows the same
        // rule.
        etName.setText((info.name ?: "").toCharArray(), 0, info.name?.length ?: 0)
        etAdvantage.setText((info.advantage ?: "").toCharArray(), 0, info.advantage?.length ?: 0)
        tvID.text = info.fid.toString()
        tvCountry.text = info.country
        tvPhone.text = info.areaCode
        etPhone.text = info.phone
        etMail.text = info.email
    }

    /**
     * The params are the current advantage text, the name argument (empty string when null) and
     * the current name field text. Which GuildUpdateParam property each one fills is set by that
     * class's constructor.
     */
    fun submitUpdate(name: String?) {
        val param = GuildUpdateParam(
            etAdvantage.text.toString(), name ?: "",
            etName.text.toString()
        )
        // Each call adds a new observer to the LiveData returned by updateGuild. It is removed
        // when the view is destroyed. Codes other than success and F_NAME_DUPLICATE get no
        // handling here.
        viewModel.updateGuild(param).observe(viewLifecycleOwner, Observer {
            if (it.isOk()) {
                ToastUtil.showLongToast(context, R.string.guild_update_success)
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else if (it.code == ResponseCode.F_NAME_DUPLICATE) {
                showDuplicateNameDialog(param)
            }
        })
    }

    private fun showDuplicateNameDialog(param: GuildUpdateParam) {
        // The name is HTML-escaped before it is wrapped in a red font tag, so characters such as <
        // or & show as text. The result fills the format placeholder in guild_same_name.
        val tip = String.format(
            resources.getString(R.string.guild_same_name),
            "<font color='#FF3232'>【${TextUtils.htmlEncode(param.name)}】</font>"
        )
        with(ConfirmDialog.newInstance(true)) {
            setHtmlMessage(tip)
            setCancelVisible(true)
            setCancelVisible(false)
            setOkText(context?.getString(R.string.ok))
            // Tapping OK only dismisses the dialog, and the fragment stays open so the user can
            // change the name and submit again.
            setOkClickListener { dismissDialog(this, it) }
            show(this@GuildEditFragment.childFragmentManager, "confirmDialog")
        }
    }

    private fun dismissDialog(dialog: ConfirmDialog, view: View) {
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved.
        dialog.dismissAllowingStateLoss()
    }
}
