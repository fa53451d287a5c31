/*
 * Shows a dialog for buying an emoticon pack for a chosen number of days, priced in the pack's own
 * unit: diamonds, or crystals for any other unit. onCreate reads the pack from the arguments and
 * gets the view models. onViewCreated then sets up the list, the listeners and the data, in that
 * order. The days field drives the total shown through a TextWatcher. Pay sends a purchase through
 * the activity-scoped EmoticonsViewModel; on success it posts UpdateEmoticonsEvent and closes, and
 * on insufficient balance it opens a follow-up dialog that leads to the wallet or the task center.
 */
package com.tt.tomato.ui.input

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.Account
import com.tt.tomato.data.model.BuyEmoticons
import com.tt.tomato.data.model.EmoticonsEntity
import com.tt.tomato.data.model.PriceEntity
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.databinding.DialogUnlockEmoticonsBinding
import com.tt.tomato.event.UpdateEmoticonsEvent
import com.tt.tomato.ktex.applyNavigationBarInsets
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.live.dialog.BalanceInsufficientDialog
import com.tt.tomato.ui.me.wallet.activity.WalletActivity
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.EmoticonsViewModel
import com.tt.tomato.vm.UserViewModel
import org.greenrobot.eventbus.EventBus

/**
 * [UnlockEmoticonsDialog] lets the user buy an emoticon pack for a number of days.
 */
class UnlockEmoticonsDialog : DialogFragment() {

    /**
     * Assigned in onCreateView, so every listener and binding step must run after that point or it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogUnlockEmoticonsBinding
    private var emoticonAdapter: AdvancedEmoticonAdapter? = null

    /**
     * Null if the arguments lack the pack; then the list is empty, the amount is computed with
     * price 0 and buying returns early because there is no price code.
     */
    private var entity: EmoticonsEntity? = null

    private lateinit var emoticonsViewModel: EmoticonsViewModel
    private lateinit var userViewModel: UserViewModel

    companion object {
        /**
         * The same key is used to write the bundle in newInstance and to read it back in onCreate.
         */
        private const val KEY_ENTITY = "key_entity"

        /**
         * 新建对话框
         */
        fun newInstance(entity: EmoticonsEntity): UnlockEmoticonsDialog {
            // Passing the pack through arguments rather than a field lets the framework restore it
            // when the fragment is recreated.
            return UnlockEmoticonsDialog().apply {
                arguments = bundleOf(
                    KEY_ENTITY to entity
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.InputDialog)
        entity = arguments?.getParcelable<EmoticonsEntity>(KEY_ENTITY)
        // Scoped to the activity, so other fragments of that activity share this instance, while
        // UserViewModel below is scoped to this dialog only.
        emoticonsViewModel = ViewModelProviders.of(requireActivity()).get(EmoticonsViewModel::class.java)
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        XStatusBarHelper.setWindowStatusBarLightMode(dialog?.window, false)
        binding = DialogUnlockEmoticonsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before bindEmoticonData fills it, and the
        // TextWatcher must be attached before the default days are set so the initial amount is
        // computed.
        setupRecyclerView()
        bindListeners()
        bindEmoticonData()
    }

    /**
     * 初始化 RecyclerView
     */
    private fun setupRecyclerView() {
        binding.root.applyNavigationBarInsets(WindowInsetsCompat.Type.navigationBars())
        emoticonAdapter = AdvancedEmoticonAdapter(false)
        binding.rvEmoji.adapter = emoticonAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        // Giving clMain its own listener makes it clickable, so taps inside the panel are consumed
        // there and do not reach the root's dismiss handler.
        binding.root.setOnClickListener(this::dismissDialog)
        binding.clMain.setOnClickListener(this::onNoOpClick)
        // One listener serves both step buttons; onDaysStepClick tells them apart by view id.
        val daysStepClickListener = View.OnClickListener { v -> onDaysStepClick(v) }
        binding.ivDaysSub.setOnClickListener(daysStepClickListener)
        binding.ivDaysAdd.setOnClickListener(daysStepClickListener)
        binding.etDays.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty or non-numeric text returns early and leaves the previous amount on
                // screen; typed values are not clamped to the 1–999 range the step buttons keep.
                val days = binding.etDays.text.toString().toIntOrNull() ?: return

                // Total is unit price times days, e.g. price 5 and 30 days shows 150.
                binding.tvAmount.text = ((entity?.price?.price ?: 0) * days).toString()
            }
        })
        binding.btnCancel.setOnClickListener(this::onCloseClick)
        binding.vPay.setOnClickListener(this::onBuyClick)
    }

    //region 绑定表情数据
    /**
     * 绑定表情数据
     */
    private fun bindEmoticonData() {
        // A null metas list clears the grid instead of leaving stale items.
        emoticonAdapter?.setNewData(entity?.metas ?: emptyList())
        // Only an exact diamond unit gets the diamond styling; crystal, any other unit or a null
        // price all fall to the crystal branch.
        if (entity?.price?.priceUnit == PriceEntity.PriceUnit.Diamond.priceUnit) {
            binding.clMethod.setBackgroundResource(R.drawable.shape_bg_ff8900_r12_d1_ff8900)
            binding.tvBalance.setTextColor(resources.getColor(R.color.c_FF8900, null))
            binding.tvMethod.setTextColor(resources.getColor(R.color.c_FF8900, null))
            binding.tvMethod.text = getString(R.string.diamond)
            binding.tvMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_emo_pay_diamond, 0, 0, 0)
            binding.tvAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_emo_pay_diamond_b, 0, 0, 0)
        } else {
            binding.clMethod.setBackgroundResource(R.drawable.shape_bg_1a94fe_r12_d1_1a94fe)
            binding.tvBalance.setTextColor(resources.getColor(R.color.c_1A94FE, null))
            binding.tvMethod.setTextColor(resources.getColor(R.color.c_1A94FE, null))
            binding.tvMethod.text = getString(R.string.crystal)
            binding.tvMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_emo_pay_crystal, 0, 0, 0)
            binding.tvAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_emo_pay_crystal_b, 0, 0, 0)
        }
        // Setting the default fires the TextWatcher, so the amount shows price × 30 right away;
        // the selection then puts the cursor after the text.
        binding.etDays.setText("30")
        binding.etDays.setSelection(binding.etDays.text.length)
        // Observed with the dialog as lifecycle owner, so the balance label fills in whenever the
        // account response arrives.
        userViewModel.fetchUserAccount().observe(this, this::onBalanceResponse)
    }
    //endregion

    //region view listeners
    private fun onNoOpClick(view: View) {

    }

    /**
     * 点击关闭对话框
     */
    private fun dismissDialog(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Unparsable text counts as 1, so + on an empty field gives 2 and − gives 1; the buttons keep
     * days within 1..999, e.g. + at 999 stays 999.
     */
    private fun onDaysStepClick(view: View) {
        var days = binding.etDays.text.toString().toIntOrNull() ?: 1
        when (view.id) {
            R.id.iv_days_sub -> {
                if (days > 1) {
                    days--
                }
            }
            R.id.iv_days_add -> {
                if (days < 999) {
                    days++
                }
            }
            else -> {}
        }
        // Rewriting the text triggers the TextWatcher, which recomputes the amount.
        binding.etDays.setText(days.toString())
        binding.etDays.setSelection(binding.etDays.text.length)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onBuyClick(view: View) {
        // Pay silently does nothing when the days text is not a number or the pack has no price
        // code.
        val days = binding.etDays.text.toString().toIntOrNull() ?: return
        val code = entity?.price?.code ?: return
        (requireActivity() as? BaseActivity)?.showLoading()
        emoticonsViewModel.buyEmoticons(BuyEmoticons(code, days))
            .observe(this, this::onBuyResponse)
    }

    private fun onBalanceResponse(response: BaseResponse<*>) {
        if (response.isOk) {
            // Reads jewel for diamond packs and bean for all others, matching the styling branch
            // in bindEmoticonData; a failed response leaves the label unchanged.
            val balance = if (entity?.price?.priceUnit == PriceEntity.PriceUnit.Diamond.priceUnit) {
                (response.data as Account).jewel
            } else {
                (response.data as Account).bean
            }.toString()
            binding.tvBalance.text = getString(R.string.buy_emojis_balance).format(balance)
        }
    }

    private fun onBuyResponse(response: BaseResponse<*>?) {
        (requireActivity() as? BaseActivity)?.dismissLoading()
        if (response == null) return
        if (response.isOk) {
            // The event lets subscribers refresh their emoticon state before this dialog closes.
            EventBus.getDefault().post(UpdateEmoticonsEvent())
            dismissAllowingStateLoss()
        } else {
            if (ResponseCode.F_BALANCE == response.code) {
                // True for diamond and for any unit other than crystal, including a missing price.
                val notCrystal = entity?.price?.priceUnit != PriceEntity.PriceUnit.Crystal.priceUnit
                val balanceInsufficientDialog =
                    BalanceInsufficientDialog.newInstance(notCrystal)
                // The button callback sends diamond-style cases to the wallet and crystal cases to
                // the task center.
                balanceInsufficientDialog.setCallback { handleBalanceAction(notCrystal, balanceInsufficientDialog) }
                balanceInsufficientDialog.show(
                    childFragmentManager,
                    "BalanceInsufficientDialog"
                )
            } else {
                ToastUtil.showShortToast(requireContext(), response.message)
            }
        }
    }

    private fun handleBalanceAction(notCrystal: Boolean, balanceInsufficientDialog: BalanceInsufficientDialog) {
        if (notCrystal) {
            // Started from the child dialog, with that dialog's activity as the Intent context.
            balanceInsufficientDialog.startActivity(
                Intent(
                    balanceInsufficientDialog.activity,
                    WalletActivity::class.java
                )
            )
        } else {
            openTaskCenter()
        }
    }

    //region 做任务
    private fun openTaskCenter() {
        // Builds an in-app route that opens the task-center page under the H5 base URL in a full
        // web view, with the toolbar off and dark bar on.
        val uri = "ttlive://fullwebview?url=${BaseUrlManager.getH5BaseUrl()}/task-center/task/index.html&toolbar=false&darkbar=true"
        PageRouter.navigateFragmentDefault(this, uri)
    }
}
