/*
 * Shows a bottom sheet with two actions: opening guild management, or copying the guild invite
 * link to the clipboard. On activity creation it sizes the window, wires both buttons, then starts
 * observing the view model's invite-URL request. A successful response stores the URL in
 * inviteUrl, which the copy action reads, and either action dismisses the dialog.
 */
package com.tt.tomato.ui.guild.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.GuildInviteUrl
import com.tt.tomato.ui.base.FullScreenDialog
import com.tt.tomato.ui.guild.activity.GuildManageActivity
import com.tt.tomato.util.ClipboardUtil
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.GuildViewModel

class GuildInviteDialog : FullScreenDialog() {

    /**
     * Stays null until a successful response arrives. Copying before then shows the tip toast
     * instead.
     */
    private var inviteUrl : String? = null

    companion object {
        fun newInstance(): GuildInviteDialog {
            return GuildInviteDialog()
        }
    }

    private lateinit var mGuildViewModel: GuildViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_guild_invite, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! asserts that the dialog and its window exist. The result is a full-width strip
        // 142dp tall anchored to the bottom.
        dialog!!.window!!.run {
            setLayout(MATCH_PARENT, DensityUtil.dpToPx(142))
            setGravity(Gravity.BOTTOM)
        }


        // Scoped to this dialog, so the view model and its request last only as long as the
        // fragment.
        mGuildViewModel = ViewModelProviders.of(this).get(GuildViewModel::class.java)

        setupButtons()

        observeInviteUrl()
    }

    private fun observeInviteUrl() {
        mGuildViewModel.fetchInviteUrl().observe(this) { this.onInviteUrlResponse(it) }
    }

    private fun setupButtons() {
        // Buttons are looked up on the dialog. A missing ID leaves that action unwired rather than
        // throwing.
        dialog?.findViewById<View>(R.id.guild_invite_in)?.setOnClickListener { this.onManageClick() }
        dialog?.findViewById<View>(R.id.guild_invite_out)?.setOnClickListener { this.onCopyClick() }
    }

    private fun onManageClick() {
        openManageActivity()
    }

    private fun onCopyClick(){
        copyInviteUrl()

    }

    private fun copyInviteUrl() {
        if(inviteUrl.isNullOrEmpty()){
            ToastUtil.showToast(context, R.string.guild_url_tip)
        }else{
            ClipboardUtil.copyText(context, "invite", inviteUrl)
            ToastUtil.showToast(context, R.string.copy_to_clipboard)
        }
        // Dismissal happens on both branches. Allowing state loss avoids an exception if the state
        // has already been saved.
        dismissAllowingStateLoss()
    }

    private fun openManageActivity() {
        context?.let { GuildManageActivity.start(it, 2) }
        dismissAllowingStateLoss()
    }

    private fun onInviteUrlResponse(response: BaseResponse<GuildInviteUrl>) {
        if (response.isOk) {
            this.inviteUrl  = response.data?.url
        }
    }
}
