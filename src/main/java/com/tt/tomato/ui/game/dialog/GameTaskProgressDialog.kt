/*
 * Shows a task progress banner at the top of the screen that dismisses itself after eight seconds.
 * newInstance stores the entity in the arguments, and onViewCreated renders it and starts the
 * countdown. When the banner is dismissed, onDismiss asks GameTaskProgressManager to show the next
 * one. Tapping the banner opens the task screen and calls GameTaskProgressManager.clearQueue
 * before dismissing. The timer is cancelled in onDestroyView.
 */
package com.tt.tomato.ui.game.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tt.tomato.R
import com.tt.tomato.data.model.GameTaskProgressEntity
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.databinding.DialogTaskProgressBinding
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ktex.setOnThrottleClickListener
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.game.GameTaskActivity
import com.tt.tomato.ui.game.util.GameTaskProgressManager

class GameTaskProgressDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(taskEntity: GameTaskProgressEntity): GameTaskProgressDialog {
            return GameTaskProgressDialog().apply {
                arguments = bundleOf("key_entity" to taskEntity)
            }
        }
    }

    private lateinit var binding: DialogTaskProgressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TopDialogNoDim)
    }

    /**
     * A dimAmount of zero, together with the no-dim style, leaves the content behind the banner
     * undimmed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                decorView.setPadding(0, 0, 0, 0)
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.TOP
                    dimAmount = 0f
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTaskProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Cancelling here stops onFinish from dismissing the dialog after its view has been torn down.
     */
    override fun onDestroyView() {
        timer.cancel()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal logic, so the next banner is requested only once this one
        // is closing.
        GameTaskProgressManager.showNext()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val taskEntity = arguments?.getParcelable<GameTaskProgressEntity>("key_entity")
        // Without an entity there is nothing to show, so the dialog closes and the timer is never
        // started.
        if (taskEntity == null) {
            dismissAllowingStateLoss()
            return
        }

        loadImage(binding.ivIcon, requireContext(), taskEntity.taskImage ?: "")
        binding.tvTaskName.text = taskEntity.taskItem ?: ""
        // Nulls become 0; needCount 5 and doneCount 2 show a bar two fifths full, with the change
        // animated.
        binding.pbTask.max = (taskEntity.needCount ?: 0).toInt()
        binding.pbTask.setProgress((taskEntity.doneCount ?: 0).toInt(), true)

        binding.tvReward.text = "+${taskEntity.reward ?: 0}"

        binding.clMain.setOnThrottleClickListener {
            // The intent is started from the topmost activity that ActivityManager reports; if
            // there is none, no screen opens, but the queue is still cleared and the banner still
            // closes.
            ActivityManager.getInstance().top?.apply {
                startActivity(GameTaskActivity.createIntent(this))
            }
            // Clearing before the dismissal means the showNext call in onDismiss runs after the
            // queue is emptied.
            GameTaskProgressManager.clearQueue()
            dismissAllowingStateLoss()
        }

        timer.start()
    }

    /**
     * Initialized when the fragment is constructed, before any lifecycle callback, so
     * onDestroyView can cancel it even when onViewCreated returned early; the 1000 ms tick has no
     * effect because onTick is empty.
     */
    private val timer = object : CountDownTimer(8000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            cancel()
            // Uses the state-loss variant because the timer can fire after the activity has saved
            // its state, when a plain dismiss would throw.
            dismissAllowingStateLoss()
        }

    }
}
