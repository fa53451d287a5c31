/*
 * Shows the account-cancellation page: the user's name, short ID and balance, a warning with an
 * icon, and an agreement row locked by a countdown from 10 to 0. onViewCreated fills the texts,
 * starts the countdown coroutine and wires the clicks, while onHiddenChanged stops and resets the
 * countdown when hidden and starts it again when shown, so both share countdownSeconds and
 * countdownJob. Clicking OK subscribes to the view model's unregister result; on success a
 * non-cancelable dialog clears the login, closes every activity and opens the login screen.
 */
package com.tt.tomato.ui.me.setting.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.login.activity.LoginActivity
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.LoginViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CancelAccountFragment : BaseFragment() {

    private val viewModel: LoginViewModel by lazy {
        ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }
    /**
     * Balance passed in through newInstance; it stays 0 when there are no arguments and is shown
     * inside the user info text.
     */
    private var balance: Long = 0
    /**
     * Seconds still to show; readAgreementCountdown lowers it to -1, and it is set back to 10 only
     * when the fragment is hidden.
     */
    private var countdownSeconds = 10
    /**
     * Kept so onHiddenChanged can cancel the countdown that is running.
     */
    private var countdownJob: Job? = null

    companion object {
        /**
         * Stores the balance under "balance", the same key initArguments reads back.
         */
        fun newInstance(balance: Long): CancelAccountFragment {
            val fragment = CancelAccountFragment()
            val args = Bundle()
            args.putLong("balance", balance)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reads the fragment's own arguments rather than the bundle parameter.
     */
    override fun initArguments(bundle: Bundle?) {
        if (arguments != null) {
            balance = requireArguments().getLong("balance")
        }
    }

    override fun initViews(view: View?) {
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cancel_account
    }

    private fun observeCancelResult() {
        // The result comes as LiveData bound to the view lifecycle; a null response is ignored,
        // S_OK opens the success dialog, and any other code shows the response's messageI18n as a
        // long toast.
        viewModel.unRegister().observe(viewLifecycleOwner) { response: BaseResponse<*>? ->
            if (response == null) return@observe
            if (response.code === ResponseCode.S_OK) {
                showCancelSuccessDialog()
            } else {
                ToastUtil.showLongToast(context, response.messageI18n)
            }
        }
    }

    private fun showCancelSuccessDialog() {
        val title = resources.getString(R.string.cancel_account_success)
        val message = resources.getString(R.string.cancel_account_success_tip)
        val dialog = ConfirmDialog.newInstance(true)
        dialog.isCancelable = false
        dialog.setTitleVisible(true)
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setCancelVisible(false)
        dialog.setOkText(context?.getString(R.string.ok))
        // Login is cleared and the dialog dismissed before all activities are finished, and the
        // login screen is then started from the dialog's context.
        dialog.setOkClickListener {
            viewModel.clearLogin()
            dialog.dismissAllowingStateLoss()
            ActivityManager.getInstance().finishAll()
            val intent = LoginActivity.getStartIntent(dialog.context)
            dialog.startActivity(intent)
        }
        dialog.show(childFragmentManager, "confirmDialog")
    }

    // Keeps the agree-terms row disabled while the reading countdown runs.
    private suspend fun readAgreementCountdown() {
        llAgreeTerms.isEnabled = false
        // Runs for 10 down to 0 inclusive, so eleven texts "(10s)" through "(0s)" about one second
        // apart; if the job is cancelled during delay, the loop stops and the row stays disabled.
        while (countdownSeconds >= 0) {
            val s = "(${countdownSeconds}s)"
            val fullText = java.lang.String.format(getString(R.string.cancel_account_read), s)
            val spannableString = SpannableStringBuilder(fullText)
            highlightReadText(spannableString, s)

            tvAgreeTerms.text = spannableString
            countdownSeconds--
            delay(1000)
        }
        // The placeholder is filled with an empty string, so the final text shows no count and no
        // highlight.
        tvAgreeTerms.text = java.lang.String.format(getString(R.string.cancel_account_read), "")
        llAgreeTerms.isEnabled = true
    }

    private fun highlightReadText(spannableString: SpannableStringBuilder, s: String) {
        // Only the first match is styled; with "(9s)" both spans cover index to index + 4.
        val index = spannableString.indexOf(s)
        val color = Color.parseColor("#1A94FE")
        if (index != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(color),
                index,
                index + s.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                index,
                index + s.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding resets the counter and disables OK, so the next showing must run the full
        // countdown again.
        if (hidden) {
            countdownSeconds = 10
            tvOK.isEnabled = false
            if (countdownJob?.isActive == true) {
                countdownJob?.cancel()
            }
            return
        }

        // Becoming visible starts a new countdown from the current countdownSeconds.
        countdownJob = lifecycleScope.launch {
            readAgreementCountdown()
        }
    }

    private fun showUserInfo() {
        // Returns without setting text when no user is stored.
        val info = UserManager.getInstance().user ?: return
        val fullText = resources.getString(
            R.string.cancel_account_contain,
            "[${info.name}]", "[ID:${info.shortId}]", "[$balance]"
        )
        // The formatted resource is parsed as HTML, so the string can carry markup around the
        // bracketed values.
        val spanned = Html.fromHtml(fullText)
        tvContain.text = spanned
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        showUserInfo()

        countdownJob = lifecycleScope.launch {
            readAgreementCountdown()
        }

        // Toggles the agree text's selected state, and OK is enabled only while it is selected.
        this.view?.findViewById<View>(R.id.ll_agree_terms)?.setOnClickListener {
            tvAgreeTerms.isSelected = !tvAgreeTerms.isSelected
            tvOK.isEnabled = tvAgreeTerms.isSelected
        }

        this.view?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            activity?.finish()
        }

        this.view?.findViewById<View>(R.id.tv_ok)?.setOnClickListener {
            observeCancelResult()
        }

        // The three leading spaces give room before the text; the image span then replaces the
        // first space (range 0 to 1).
        val warm = "   " + getString(R.string.cancel_account_warm)
        val spannableString = SpannableString(warm)
        val drawable = resources.getDrawable(R.drawable.tint_face_warm_small)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTip.text = spannableString

    }

    /**
     * Views are resolved through bindView by id, so they are read only after the view exists.
     */
    private val tvOK: AppCompatTextView by bindView(R.id.tv_ok)
    private val llAgreeTerms: LinearLayoutCompat by bindView(R.id.ll_agree_terms)
    private val tvAgreeTerms: AppCompatTextView by bindView(R.id.tv_agree_terms)
    private val tvContain: AppCompatTextView by bindView(R.id.tv_contain)
    private val tvTip: AppCompatTextView by bindView(R.id.tv_top_tip)
}
