/*
 * Shows a full-width share sheet at the bottom of the screen with friend, link and system buttons.
 * Each button maps to one method of `Callback`. One listener serves all three buttons: it picks
 * the callback method by view id and then dismisses. The callback lives only in a field set by
 * `newInstance` or `setCallback` and is not saved in the arguments, so after recreation clicks
 * only close the sheet.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogLiveShareBinding
import com.tt.tomato.ui.base.BaseDialogFragment

class LiveShareDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(callback: Callback): LiveShareDialog {
            return LiveShareDialog().apply {
                setCallback(callback)
            }
        }
    }

    interface Callback {

        fun onFriendShare()

        fun onLinkShare()

        fun onSystemShare()

    }

    private lateinit var binding: DialogLiveShareBinding
    private var callback: Callback? = null

    /**
     * Passing null clears the callback, so later clicks just dismiss.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `setStyle` must run before the dialog is built, hence here rather than in
        // `onCreateDialog`.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // Zeroing the decor padding lets the sheet span the whole width set just below.
                decorView.setPadding(0, 0, 0, 0)
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLiveShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `R.id` values are those of the views behind `btnFriend`, `btnLink` and `btnSystem`.
        // For example, tapping `btn_link` calls `onLinkShare` and then dismisses.
        val onClickLister = View.OnClickListener { clickView ->
            when (clickView.id) {
                R.id.btn_friend -> {
                    callback?.onFriendShare()
                }
                R.id.btn_link -> {
                    callback?.onLinkShare()
                }
                R.id.btn_system ->{
                    callback?.onSystemShare()
                }
            }
            // This sits outside the `when`, so the sheet closes after any click, including when
            // `callback` is null.
            dismissAllowingStateLoss()
        }
        // The same listener is attached to all three buttons, so the `when` above is the only
        // place that routes clicks.
        binding.apply {
            btnFriend.setOnClickListener(onClickLister)
            btnLink.setOnClickListener(onClickLister)
            btnSystem.setOnClickListener(onClickLister)
        }
    }

}
