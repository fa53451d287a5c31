/*
 * Builds a centered, full-width dialog whose content is inflated from the room-invite binding. No
 * listeners or data are attached.
 */
package com.tt.tomato.ui.guild.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tt.tomato.databinding.DialogRoomInviteBinding
import com.tt.tomato.ui.base.BaseDialogFragment

/**
 *最新政策奖励领取
 */
class GuildPolicyRewardReceiveDialog : BaseDialogFragment() {
    private lateinit var binding: DialogRoomInviteBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // Clearing the decor padding lets the content reach the window edges, so the MATCH_PARENT
        // width really spans edge to edge.
        window?.decorView?.setPadding(
            0,
            0,
            0,
            0
        )
        window?.attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false lets the fragment attach the root itself. The binding is kept in the field
        // for later access to the views.
        binding = DialogRoomInviteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
