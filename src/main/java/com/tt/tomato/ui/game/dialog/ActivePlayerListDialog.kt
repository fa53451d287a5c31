/*
 * Shows a list of active players in a full-width dialog anchored to the bottom of the screen. The
 * caller passes the players through newInstance, which stores them in the fragment arguments.
 * onViewCreated reads them back and hands them to ActivePlayerAdapter. Because the data lives in
 * the arguments, a recreated fragment shows the same list.
 */
package com.tt.tomato.ui.game.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tt.tomato.R
import com.tt.tomato.data.model.GamePlayerEntity
import com.tt.tomato.databinding.DialogActivePlayerListBinding
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.game.adapter.ActivePlayerAdapter

class ActivePlayerListDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            data: ArrayList<GamePlayerEntity>,
        ): ActivePlayerListDialog {
            // Arguments, unlike constructor parameters, survive fragment recreation by the
            // framework; the list is stored under "key_data", the same key read in onViewCreated.
            return ActivePlayerListDialog().apply {
                arguments = bundleOf("key_data" to data)
            }
        }
    }

    private lateinit var binding: DialogActivePlayerListBinding

    private var adapter: ActivePlayerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than later.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // Removes the decor view's default padding so the MATCH_PARENT width reaches the
                // screen edges.
                decorView.setPadding(0, 0, 0, 0)
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogActivePlayerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ActivePlayerAdapter()
        binding.rvMain.adapter = adapter

        // Missing arguments or a missing key give an empty list, so the dialog opens empty instead
        // of failing.
        val data =
            arguments?.getParcelableArrayList<GamePlayerEntity>("key_data") ?: arrayListOf()
        // The copy gives the adapter its own mutable list, separate from the one in the arguments.
        adapter?.setNewData(data.toMutableList())
    }
}
