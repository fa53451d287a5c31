/*
 * Shows a gift reward dialog whose send button stays locked until a countdown ends. newInstance
 * puts the remaining time and the reward info into the arguments. After the view is created,
 * initView reads them, sets the button state, starts a CountDownTimer and fills in the gift image,
 * tag, name, count and tip. The timer relabels the button each tick and reports the end through
 * TomatoRewardCallback. The host can also call updateSendButton directly. The timer is stopped on
 * close, on cancel and when the view is destroyed.
 */
package com.tt.tomato.ui.live.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.tt.tomato.R
import com.tt.tomato.data.model.TomatoRewardInfoEntity
import com.tt.tomato.databinding.DialogTomatoRewardBinding
import com.tt.tomato.ktex.setClickAction
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.base.BaseDialogFragment

class TomatoRewardDialog : BaseDialogFragment() {
  private lateinit var binding: DialogTomatoRewardBinding
  private var timer: CountDownTimer? = null
  /**
   * Set by the host through setCallback. While it is null, clicks and the countdown end notify no
   * one.
   */
  private var callback: TomatoRewardCallback? = null

  companion object {
    private const val KEY_TIME_LEFT = "key_time_left"
    private const val KEY_MISS_INFO = "key_info"
    @JvmStatic
    fun newInstance(timeLeft: Long, info: TomatoRewardInfoEntity?): TomatoRewardDialog {
      val dialog = TomatoRewardDialog()
      dialog.arguments = bundleOf(KEY_TIME_LEFT to timeLeft, KEY_MISS_INFO to info)
      return dialog
    }
  }

  @SuppressLint("DefaultLocale")
  private fun formatTime(timeLeft: Long): String {
    val minutes = (timeLeft % 3600) / 60
    val seconds = timeLeft % 60
    return String.format("%02d:%02d", minutes, seconds)
  }

  private fun initView() {
    // The value is -1 only when there are no arguments, and the dialog then closes without
    // building anything.
    val timeLeft = arguments?.getLong(KEY_TIME_LEFT) ?: -1L
    val info = arguments?.getParcelable<TomatoRewardInfoEntity?>(KEY_MISS_INFO)
    if (timeLeft == -1L) {
      this.dismissAllowingStateLoss()
      return
    }
    updateSendButton(timeLeft)
    if (timeLeft > 0) {
      // The timer counts down from timeLeft in one-second ticks. Each onTick writes into binding,
      // which is why every exit path cancels it.
      timer = object : CountDownTimer(timeLeft, 1000) {
        override fun onTick(millisUntilFinished: Long) {
          // Round up so the last second still shows as 00:01
          val secondsLeft = (millisUntilFinished / 1000) + 1
          binding.btnSend.text = formatTime(secondsLeft)
        }

        override fun onFinish() {
          callback?.onCountdownFinished()
          cancel()
        }
      }
      timer?.start()
    }
    ImageLoader.Builder(context)
      .error(R.drawable.icon_live_tomato_big)
      .build()
      .loadUrl(info?.appGift?.iconUrl, binding.ivGift)
    info?.appGift?.tagUrl?.let { tagUrl ->
      ImageLoader.Builder(context)
        .build()
        .loadUrl(tagUrl, binding.ivTag)
    }
    // When info is missing, the dialog falls back to "Tomato", a count of 5 and a five-minute
    // stay. For example, 300000 ms divided by 60000 gives "5".
    val name = info?.appGift?.name ?: "Tomato"
    val num = info?.num ?: 5
    binding.tvReward.text = name + " x" + num
    binding.tvTips.text = String.format(
      getString(R.string.stay_in_room_for_5_min),
      ((info?.time ?: (5 * 60 * 1000L)) / (60 * 1000)).toString()
    )
    binding.btnSend.setClickAction {
      callback?.onSend()
    }
    binding.ivClose.setClickAction {
      // Cancelling first stops any pending tick from writing to the view while it is being
      // dismissed.
      timer?.cancel()
      timer = null
      this.dismissAllowingStateLoss()
    }
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    timer?.cancel()
    timer = null
  }

  override fun onDestroyView() {
    // Cancelled before super so that no tick touches the binding of a destroyed view.
    timer?.cancel()
    timer = null
    super.onDestroyView()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Clears the decor padding and makes the window full width and centred.
    dialog.window?.let { window ->
      window.decorView.setPadding(0, 0, 0, 0)
      val params = window.attributes
      params.width = ViewGroup.LayoutParams.MATCH_PARENT
      params.gravity = Gravity.CENTER
      window.attributes = params
    }
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DialogTomatoRewardBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    initView()
  }

  fun updateSendButton(timeLeft: Long){
    // Skipped while the fragment is detached. The button is enabled only once timeLeft is zero or
    // below.
    if (context != null) {
      binding.btnSend.isEnabled = timeLeft <= 0
      binding.btnSend.text = if (timeLeft <= 0) {
        context?.getString(R.string.send_to_streamer)
      }else{
        formatTime(timeLeft)
      }
    }
  }

  fun setCallback(callback: TomatoRewardCallback) {
    this.callback = callback
  }

  interface TomatoRewardCallback {
    fun onCountdownFinished()
    fun onSend()
  }
}
