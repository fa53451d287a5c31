/*
 * Shows an anchor application form, lets the user fill each field on a separate register screen
 * and uploads an avatar, then submits the form through AnchorApplyViewModel. One mutable
 * anchorInfo object is shared by every path. It starts as an empty placeholder in initExtras, may
 * be replaced by a stored or server copy, and is then updated field by field from the view model's
 * LiveData streams and the upload result. The role stored by start decides what loadData does:
 * pending users get a locked, under-review form, while plain users get their saved draft back.
 * Submitting is gated on the agreement checkbox, and the submit button is enabled only once all
 * fields are filled and an avatar URL exists.
 */
package com.tt.tomato.ui.anchor.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders

import com.tt.tomato.R
import com.tt.tomato.data.http.param.AnchorApplyParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.AnchorApplyInfo
import com.tt.tomato.data.model.NewUserRole
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.ktex.bindView
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.anchor.AnchorInfoType
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.widget.CommListDialog
import com.tt.tomato.util.DateUtil
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.PhotoSelector
import com.tt.tomato.util.TextInputHelper
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.shareViewModels
import com.tt.tomato.vm.AnchorApplyViewModel
import com.tt.tomato.vm.FileUploadViewModel

import java.io.File
import java.util.ArrayList

/**
 * Anchor Apply Page
 */
class AnchorApplyActivity : BaseActivity() {

    /**
     * Log tag for the photo selection and upload messages sent to LogUtil.
     */
    private val tag = "AnchorApplyActivity"

    /**
     * Comes from shareViewModels under the key "anchor" rather than a per-activity provider. It
     * supplies the field streams observed in initExtras and the load, save and submit calls.
     */
    private val viewModel: AnchorApplyViewModel by shareViewModels("anchor")

    /**
     * Flipped only by toggleAgreeChecked. onSubmitClick checks it to decide between submitting and
     * shaking the checkbox.
     */
    private var agreeChecked = false
    /**
     * Becomes true after a successful submit, so checkAnchorApply stops saving a draft from then
     * on.
     */
    private var applied = false
    /**
     * initExtras assigns a placeholder, so anything reading this must run after initExtras.
     * bindAnchorInfo replaces the instance, while the field callbacks and the upload result change
     * it in place.
     */
    private lateinit var anchorInfo: AnchorApplyInfo

    private var photoSelector: PhotoSelector? = null
    /**
     * Makes sure the upload result observer is attached once, even when several photos are
     * uploaded.
     */
    private var uploadResultObserved = false
    private val headView: AppCompatImageView by bindView(R.id.anchor_head)
    private val agreementView: AppCompatTextView by bindView(R.id.anchor_agreement)
    private val agreeView: AppCompatImageView by bindView(R.id.anchor_agree)
    private val submitView: AppCompatTextView by bindView(R.id.anchor_submit)

    private val nameView: AppCompatTextView by bindView(R.id.tv_name)
    private val genderView: AppCompatTextView by bindView(R.id.tv_gender)
    private val ageView: AppCompatTextView by bindView(R.id.tv_age)
    private val countryView: AppCompatTextView by bindView(R.id.tv_country)
    private val numberView: AppCompatTextView by bindView(R.id.tv_number)
    private val mailView: AppCompatTextView by bindView(R.id.tv_mail)
    private val myselfView: AppCompatTextView by bindView(R.id.tv_myself)


    private val nameLayout: ConstraintLayout by bindView(R.id.ll_name)
    private val genderLayout: ConstraintLayout by bindView(R.id.ll_gender)
    private val ageLayout: ConstraintLayout by bindView(R.id.ll_age)
    private val countryLayout: ConstraintLayout by bindView(R.id.ll_country)
    private val numberLayout: ConstraintLayout by bindView(R.id.ll_number)
    private val mailLayout: ConstraintLayout by bindView(R.id.ll_mail)
    private val myselfLayout: ConstraintLayout by bindView(R.id.ll_myself)

    /**
     * Set from TextInputHelper's all-filled callback, not from the checkbox. It gates only the
     * submit button's enabled look.
     */
    private var agreed = false
    private var textInputHelper: TextInputHelper? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_anchor_apply
    }

    override fun initViews() {
        // Html.fromHtml renders the markup held in the agreement string resource.
        agreementView.text =Html.fromHtml( resources.getString(R.string.anchor_agreement))
        // The helper watches the seven value text views and reports whether all of them hold text.
        textInputHelper = TextInputHelper().apply {
            bindViews(
                nameView, genderView, ageView, countryView, numberView,
                mailView, myselfView
            )
            setOnTextInputListener(object : TextInputHelper.OnTextInputListener {
                override fun onAllFilledChanged(allFilled: Boolean) {
                    // Pending users have a read-only form, so the filled state is ignored and the
                    // under-review button is left as it is.
                    if (getUserRole() != NewUserRole.pending) {
                        agreed = allFilled
                        // The button is refreshed only when every field is filled. A false value
                        // never disables it again.
                        if (isAgreed()) {
                            onAgreeTextChanged()
                        }
                    }
                }
            })
        }
        // The toolbar back arrow saves the draft through onBackClick before closing. The system
        // back key goes through onBackPressed instead.
        findViewById<View?>(R.id.anchor_back)?.setOnClickListener {
            onBackClick()
            finish()
        }
        findViewById<View?>(R.id.anchor_head)?.setOnClickListener { onHeadClick() }
        findViewById<View?>(R.id.anchor_agree)?.setOnClickListener { onAgreeClick() }
        findViewById<View?>(R.id.anchor_agreement)?.setOnClickListener { onAgreementClick() }
        findViewById<View?>(R.id.anchor_submit)?.setOnClickListener { onSubmitClick() }

        // Each row opens the register screen for one field. Edited values return through the view
        // model streams observed in initExtras.
        findViewById<View?>(R.id.ll_name)?.setOnClickListener {
            onInfoItemClick(AnchorInfoType.NAME)
        }
        findViewById<View?>(R.id.ll_gender)?.setOnClickListener {
            onInfoItemClick(AnchorInfoType.GENDER)
        }
        findViewById<View?>(R.id.ll_age)?.setOnClickListener {
            onInfoItemClick(AnchorInfoType.BIRTHDAY)
        }
        findViewById<View?>(R.id.ll_country)?.setOnClickListener {
            onInfoItemClick(AnchorInfoType.COUNTRY)
        }
        findViewById<View?>(R.id.ll_number)?.setOnClickListener {
            onInfoItemClick(AnchorInfoType.NUMBER)
        }
        findViewById<View?>(R.id.ll_mail)?.setOnClickListener {
            onInfoItemClick(AnchorInfoType.EMAIL)
        }
        findViewById<View?>(R.id.ll_myself)?.setOnClickListener {
            onInfoItemClick(AnchorInfoType.MYSELF)
        }

    }

    private fun onAgreeTextChanged() {
        updateSubmitButton()
    }

    // Submits when the agreement is checked, otherwise shakes the agree checkbox
    private fun onSubmitClick() {
        if (agreeChecked) {
            submitApply()
        } else {
            // The shake moves the checkbox along the keyframes 0, 10, -10, 8, -8, 5, -5, 0 pixels
            // over 1000 ms at constant speed. The swings shrink and the view ends where it
            // started.
            val objectAnimator = ObjectAnimator.ofFloat(agreeView, "translationX",
                *floatArrayOf(
                    0f,
                    10f,
                    -10f,
                    8f,
                    -8f,
                    5f,
                    -5f,
                    0f
                ))
            objectAnimator.duration = 1000L
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.start()
        }
    }

    private fun submitApply() {
        // Built from the current anchorInfo in constructor order: advantage, area code, birthday,
        // country, email, gender, head, name, phone.
        val param =
            AnchorApplyParam(anchorInfo.advantage,
                anchorInfo.areaCode, anchorInfo.birthday,
                anchorInfo.country,anchorInfo.email, anchorInfo.gender,
                anchorInfo.head, anchorInfo.name, anchorInfo.phone)
        // Each click calls hostApply and observes the LiveData it returns, tied to this activity's
        // lifecycle.
        viewModel.hostApply(param).observe(this)
        {
            onApplySubmitted(it)
        }
    }

    private fun onApplySubmitted(it: BaseResponse<Any>) {
        // On success the form is marked applied, shown as under review and locked, and RESULT_OK
        // is set for the caller. On failure the server's localized message is shown and the form
        // stays editable.
        if (it.isOk) {
            applied = true
            showUnderReview()
            disableEditing()
            setResult(Activity.RESULT_OK)
        } else {
            ToastUtil.showLongToast(this, it.messageI18n)
        }
    }

    private fun toggleAgreeChecked() {
        agreeChecked = !agreeChecked
        // Shows the filled circle drawable while checked and the empty ring otherwise.
        agreeView.setImageResource(
            if (agreeChecked)
                R.drawable.tint_line_cirque_circle
            else R.drawable.tint_line_cirque
        )
    }

    private fun isAgreed(): Boolean {

        return agreed
    }

    private fun onHeadClick() {
        showAvatarDialog()
    }

    private fun onAgreeClick() {
        toggleAgreeChecked()
    }

    private fun onAgreementClick() {
        openRulePage()
    }

    private fun onBackClick() {
        checkAnchorApply()
    }

    /**
     * A null info keeps the current object. Gender 1 shows male and 2 shows female; any other code
     * leaves the text unchanged. A birthday of 0 or less is treated as unset and not shown. The
     * phone line joins area code and number with a space, so "86" and "123" display as "86 123".
     */
    private fun bindAnchorInfo(info: AnchorApplyInfo?) {
        if (info == null) return
        anchorInfo = info
        nameView.text = info.name
        when (info.gender) {
            1 -> genderView.text = getString(R.string.male)
            2 -> genderView.text = getString(R.string.female)
            else -> {}
        }
        if (info.birthday > 0) {
            ageView.text = DateUtil.formatDate(info.birthday, "yyyy-MM-dd")
        }
        countryView.text = info.country
        numberView.text = info.areaCode + " " + info.phone
        mailView.text = info.email
        myselfView.text = info.advantage

        // The avatar is drawn with 16 px rounded corners. The add-avatar icon shows while loading
        // and when the URL is empty or fails to load.
        ImageLoader.Builder(this).placeholder(R.drawable.icon_anchor_head_add)
            .error(R.drawable.icon_anchor_head_add)
            .roundedCorners(16)
            .build().loadUrl(info.head, headView)

    }

    /**
     * Called only for pending users. It fetches the submitted application and binds it, or shows
     * the error message.
     */
    private fun observeAnchorInfo() {
        viewModel.loadApplyInfo().observe(this) { response ->
            if (response.isOk) {
                bindAnchorInfo(response.data)
            } else {
                ToastUtil.showLongToast(this, response.messageI18n)
            }
        }
    }

    /**
     * Returns early for pending and host roles and after a successful submit. Otherwise it hands
     * the current anchorInfo to the view model to keep as a draft.
     */
    private fun checkAnchorApply() {
        if (getUserRole() != NewUserRole.user || applied) {
            return
        }
        val info = anchorInfo
        viewModel.saveAnchorApplyInfo(info)
    }

    private fun uploadFile(file: File) {
        // Activity-scoped, unlike the shared anchor view model.
        val fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel::class.java)
        if (!uploadResultObserved) {
        uploadResultObserved = true
        fileUploadViewModel.uploadResult.observe(this) { response ->
            if (response.isOk) {
                // The returned URL becomes head. updateSubmitButton needs it to be non-empty.
                anchorInfo.head = response.data;
                LogUtil.logError(
                    tag, "uploadFile::" + anchorInfo.head)
                com.tt.tomato.loader.image.ImageLoader.Builder(this)
                    .placeholder(R.drawable.icon_anchor_head_add)
                    .error(R.drawable.icon_anchor_head_add)
                    .roundedCorners(16)
                    .build().loadUrl(anchorInfo.head, headView)
                updateSubmitButton()
                dismissLoading()
            } else {
                showMessage(R.string.upload_failed, false)
            }
        }
        }
        // The loading dialog is shown before each upload starts.
        showLoading(R.string.uploading)
        fileUploadViewModel.uploadFromActivity(this, file)
    }

    private fun showPhotoSelector(type: Int) {
        photoSelector = PhotoSelector(this)
        photoSelector?.setOnPhotoSelectListener(object : PhotoSelector.OnPhotoSelectListener {
            override fun onPhotoSelected(file: File) {
                LogUtil.logError(
                    tag, "onPhotoSelect::" + file.absolutePath)
                uploadFile(file)
            }

        })
        // Positions follow the dialog's item order: 0 takes a photo and 1 picks from the gallery.
        // Any other value does nothing.
        when (type) {
            0 -> {
                photoSelector?.takePhoto(true)
            }
            1 -> {
                photoSelector?.pickFromGallery(true)
            }
        }
    }

    private fun openRulePage() {
        // Wraps the H5 rules page URL in the app's fullview route so PageRouter opens it in a web
        // page.
        var uri =
            "ttlive://fullview?url=" + BaseUrlManager.getH5BaseUrl() + "/views/rule/index.html?ruletype=anchor";
        PageRouter.openUrlInActivity(this, uri)
    }


    /**
     * Reads the companion-level role, which is shared by every instance and holds whatever the
     * latest start call set (user by default).
     */
    private fun getUserRole(): NewUserRole {
        return userRole
    }

    /**
     * Pending users get a locked form with the under-review state and server data. Users get their
     * stored draft back. Hosts get nothing loaded.
     */
    override fun loadData() {
        when (getUserRole()) {
            NewUserRole.pending -> {
                disableEditing()
                showUnderReview()
                observeAnchorInfo()
            }
            NewUserRole.user -> {
                loadAnchorInfo()
            }
            NewUserRole.host -> {
            }
        }
    }

    /**
     * When the view model has no stored draft, the placeholder set in initExtras stays.
     */
    private fun loadAnchorInfo() {
        viewModel.getAnchorApplyInfo()?.let { bindAnchorInfo(it) }
    }

    /**
     * Only the avatar and the row containers are disabled, which blocks their click listeners. The
     * value text views are left alone.
     */
    private fun disableEditing() {
        headView.isEnabled = false
        nameLayout.isEnabled = false
        genderLayout.isEnabled = false
        ageLayout.isEnabled = false
        countryLayout.isEnabled = false
        numberLayout.isEnabled = false
        mailLayout.isEnabled = false
        myselfLayout.isEnabled = false
    }

    /**
     * Both conditions must hold: all fields filled and an avatar uploaded. Nothing here disables
     * the button once it is enabled.
     */
    private fun updateSubmitButton() {
        if (agreed) {
            if (anchorInfo.head.length > 0) {
                submitView.setBackgroundResource(R.drawable.shape_round_gradient_ff38f4_1a94fe)
                submitView.isEnabled = true
            }
        }
    }


    /**
     * The order of the items sets the position passed to showPhotoSelector, so it must match the
     * when branches there.
     */
    private fun showAvatarDialog() {
        val items = ArrayList<String>()
        items.add(getString(R.string.take_photo))
        items.add(getString(R.string.choose_from_album))
        val dialog = CommListDialog(this, null)
        dialog.setItemClickListener { position, _ ->
            dialog.dismiss()
            showPhotoSelector(position)
        }
        dialog.setCancelClickListener { v ->
            dialog.dismiss()
        }
        dialog.showItems(items)
    }

    private fun openAnchorRegister(type: AnchorInfoType) {
        // The register screen gets a copy(). Its edits come back through the view model streams
        // rather than through this object.
        val info = anchorInfo.copy()
        AnchorRegisterActivity.start(this, type, info)
    }

    /**
     * Sets the under-review label and background, stops clicks, and shows the checkbox as checked
     * without changing agreeChecked.
     */
    private fun showUnderReview() {
        submitView.setText(R.string.guild_under_review)
        submitView.setBackgroundResource(R.drawable.shape_round_gradient_ff38f4_1a94fe_2)
        submitView.setClickable(false)

        agreeView.setImageResource(R.drawable.tint_line_cirque_circle);
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are forwarded to the photo selector, and request code 456 is
        // excluded.
        if (resultCode == Activity.RESULT_OK && requestCode != 456) {
            photoSelector?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The draft is saved after the default back handling has run.
        super.onBackPressed()
        checkAnchorApply();
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // The placeholder uses empty strings and zero numbers so later reads never hit an
        // uninitialized lateinit. Its empty head keeps submit disabled until an upload succeeds.
        anchorInfo = AnchorApplyInfo("", "", 0,
            "", "", 0, "", "",
        "", "",0);
        // Each stream writes one field into anchorInfo and refreshes that field's text view.
        viewModel.applyNameData.observe(this){
            onNameChanged(it)
        }
        viewModel.applyGenderData.observe(this){
            onGenderChanged(it)
        }
        viewModel.applyBirthdayData.observe(this){
            onBirthdayChanged(it)
        }
        viewModel.applyCountryData.observe(this){
            onCountryChanged(it)
        }
        viewModel.applyAreaCodeData.observe(this){
            onAreaCodeChanged(it)
        }
        viewModel.applyPhoneData.observe(this){
            onPhoneChanged(it)
        }
        viewModel.applyEmailData.observe(this){
            onEmailChanged(it)
        }
        viewModel.applyAdvantageData.observe(this){
            onAdvantageChanged(it)
        }
    }

    private fun onEmailChanged(email: String) {
        anchorInfo.email = email
        mailView.text = email
    }

    /**
     * The phone line is redrawn only when the phone is non-empty, using the area code stored at
     * that moment.
     */
    private fun onPhoneChanged(phone: String) {
        anchorInfo.phone = phone
        if (anchorInfo.phone.length > 0) {
            numberView.text = anchorInfo.areaCode + " " + phone
        }
    }

    /**
     * An area code that arrives before any phone is stored without showing it. It appears once
     * onPhoneChanged sets a phone, for example "86" then "123" shows "86 123".
     */
    private fun onAreaCodeChanged(areaCode: String) {
        anchorInfo.areaCode = areaCode
        if (anchorInfo.phone.length > 0) {
            numberView.text = areaCode + " " + anchorInfo.phone
        }
    }

    private fun onCountryChanged(country: String) {
        anchorInfo.country = country
        countryView.text = country
    }

    /**
     * Unlike bindAnchorInfo, this formats the value without checking that it is positive.
     */
    private fun onBirthdayChanged(birthday: Long) {
       anchorInfo.birthday = birthday
        ageView.text = DateUtil.formatDate(birthday, "yyyy-MM-dd")
    }

    private fun onGenderChanged(gender: Int) {
        anchorInfo.gender = gender
        // Any value other than 1 shows female, whereas bindAnchorInfo leaves the text unchanged
        // for codes other than 1 and 2.
        genderView.text = getString(if (gender == 1) R.string.male else R.string.female)
    }

    private fun onNameChanged(name: String) {
        anchorInfo.name = name
        nameView.setText(name)
    }

    private fun onInfoItemClick(type: AnchorInfoType) {
        openAnchorRegister(type)
    }


    private fun onAdvantageChanged(advantage: String) {
        anchorInfo.advantage = advantage
        myselfView.text = advantage
    }

    companion object {
        /**
         * Static state that outlives each activity instance. Only start writes it.
         */
        private var userRole: NewUserRole = NewUserRole.user;

        /**
         * The role is stored before the activity is launched because loadData reads it during
         * setup. The intent itself carries no extras.
         */
        fun start(context: Context, userRole: NewUserRole) {
            AnchorApplyActivity.userRole = userRole
            val intent = Intent(context, AnchorApplyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
