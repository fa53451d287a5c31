/*
 * Shows one of several guild pages, chosen by an integer mode from the launch intent: the guild
 * application form, an application under review, the owner view, the edit view or the member view.
 * initExtras reads the mode and registers observers on GuildViewModel. initViews sets up the
 * header, action buttons and matching fragment, and loadData starts the fetch for that mode, whose
 * result fills the header and is passed to the current fragment. A family role fetched in mode 1
 * can change the mode at runtime, which reruns observer setup, view setup and loading. Avatar
 * changes go through a photo picker and FileUploadViewModel, and the returned URL is passed to the
 * create or edit fragment on submit.
 */
package com.tt.tomato.ui.guild.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tt.tomato.R
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.FamilyRole
import com.tt.tomato.data.model.GuildInfo
import com.tt.tomato.data.model.GuildMember
import com.tt.tomato.data.model.GuildOwner
import com.tt.tomato.data.model.NewUserRole
import com.tt.tomato.data.model.UserInfo
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.data.model.manager.UnreadGuildLiveData
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.event.GuildStateEvent
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.anchor.activity.AnchorApplyActivity
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.guild.fragment.GuildCaptainFragment
import com.tt.tomato.ui.guild.fragment.GuildCreateFragment
import com.tt.tomato.ui.guild.fragment.GuildEditFragment
import com.tt.tomato.ui.guild.fragment.GuildMemberFragment
import com.tt.tomato.ui.widget.CommListDialog
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.ui.widget.ceiling.GradientScrollView
import com.tt.tomato.ui.widget.sixshape.PentagonalView
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.PhotoSelector
import com.tt.tomato.util.SoftInputUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.FileUploadViewModel
import com.tt.tomato.vm.GuildViewModel
import java.io.File
import org.greenrobot.eventbus.EventBus

class GuildActivity : BaseActivity() {
    private val stay by bindView<ConstraintLayout>(R.id.guild_stay)
    private val title by bindView<AppCompatTextView>(R.id.guild_title)
    private val top by bindView<ConstraintLayout>(R.id.guild_top)
    private val scroll by bindView<GradientScrollView>(R.id.guild_scroll)
    private val tvUpload by bindView<AppCompatTextView>(R.id.guild_upload_avater)
    private val avatar by bindView<PentagonalView>(R.id.guild_avater)
    private val guildName by bindView<AppCompatTextView>(R.id.guild_name)
    private val contain by bindView<FrameLayout>(R.id.guild_contain)
    private val detail by bindView<ConstraintLayout>(R.id.guild_detail)
    private val editIcon by bindView<AppCompatImageView>(R.id.guild_edit)
    private val msgIcon by bindView<AppCompatImageView>(R.id.guild_message)
    private val unreadDot by bindView<View>(R.id.guild_count)
    private val clAvater by bindView<ConstraintLayout>(R.id.guild_avater_cl)
    private val actionOne by bindView<AppCompatTextView>(R.id.guild_action_one)
    private val actionTwo by bindView<AppCompatTextView>(R.id.guild_action_two)

    /**
     * ViewModelProviders.of(this) returns the activity-scoped instance, so every access after the
     * first reuses the same view model and its LiveData.
     */
    private val viewModel: GuildViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this)[GuildViewModel::class.java]
    }

    // 0/1: create (1 = under review), 2: owner, 3: edit, 4: member
    private var fragmentType = 0
    /**
     * Starts from the intent extra; in mode 2 each user info response overwrites it, and it
     * decides whether actionTwo (team data) is shown.
     */
    private var displayModelTask = false
    /**
     * URL returned by the last successful upload; null until then. enableSubmitIfReady,
     * submitCreate and applyEditHead read it.
     */
    private var uploadedHead: String? = null
    private var photoSelector: PhotoSelector? = null
    /**
     * Set from operationResult in mode 0; submit is enabled only when this is true and
     * uploadedHead is non-empty.
     */
    private var avatarReady = false
    private var guildInfo: GuildInfo? = null
    private var guildMember: GuildMember? = null
    private var currentFragment: Fragment? = null
    /**
     * Makes uploadFile register its result observer only once; later uploads reuse that observer.
     */
    private var uploadObserved = false

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guild
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which is the application form.
        fragmentType = intent.getIntExtra("fragment_type", 0)
        displayModelTask = intent.getBooleanExtra("key_display_model_task", false)
        observeByType()
    }

    private fun observeByType() {
        // In mode 0 only the two operation observers are registered; the early return skips the
        // mode 2 branch.
        if (fragmentType == 0) {
            // A false result only clears the flag; the button is left as it is.
            viewModel.operationResult.observe(this) { result ->
                avatarReady = result
                if (result) {
                    enableSubmitIfReady()
                }
            }
            // Pending locks the form into the review look; not pending resets the label to submit
            // and keeps the button disabled unless both submit conditions already hold.
            viewModel.operationStatus.observe(this) { isPending ->
                if (isPending) {
                    actionOne.setText(R.string.guild_under_review)
                    actionOne.setBackgroundResource(R.drawable.shape_round_gradient_ff38f4_1a94fe_2)
                    actionOne.isEnabled = false
                    clAvater.isEnabled = false
                    tvUpload.isEnabled = false
                } else {
                    actionOne.setText(R.string.submit)
                    actionOne.isEnabled = false
                    enableSubmitIfReady()
                }
            }
            return
        }

        if (fragmentType == 2) {
            // Fed by fetchUserInfo in onResume; a null response or null data counts as false and
            // hides actionTwo.
            viewModel.userInfoLiveData.observe(this) { response ->
                val userInfo = response?.data as UserInfo?
                displayModelTask = userInfo?.isDisplayModelTask ?: false
                actionTwo.visibility = if (displayModelTask) View.VISIBLE else View.GONE
            }
        }
    }

    override fun loadData() {
        // Mode 0 has no fetch here, and unknown modes load nothing.
        when (fragmentType) {
            1 -> observeFamilyInfo()
            2 -> observeOwner()
            3 -> observeEditInfo()
            4 -> observeMemberInfo()
        }
    }

    private fun observeFamilyInfo() {
        // Used for mode 1. A non-ok response or null data leaves the page unchanged; a pending
        // role keeps mode 1 and only refreshes the avatar and the create fragment.
        viewModel.fetchApplyInfo().observe(this) { response ->
            if (response.isOk()) {
                val info = response.data as GuildInfo?
                if (info != null) {
                    // Free means the application was cleared, so the page switches to mode 0 and
                    // avatar picking is unlocked before the rebuild.
                    if (info.familyRole == FamilyRole.free) {
                        fragmentType = 0
                        clAvater.isEnabled = true
                        tvUpload.isEnabled = true
                        onFamilyRoleChanged(info.familyRole)
                    } else if (info.familyRole == FamilyRole.owner) {
                        fragmentType = 2
                        onFamilyRoleChanged(info.familyRole)
                    } else if (info.familyRole == FamilyRole.pending) {
                        avatar.setImageUrl(info.head ?: "")
                        if (currentFragment is GuildCreateFragment) {
                            (currentFragment as GuildCreateFragment).bindGuildInfo(info)
                        }
                    }
                }
            }
        }
    }

    private fun onFamilyRoleChanged(role: FamilyRole) {
        // The order matters: observers for the new mode must exist before loadData fetches, and
        // initViews replaces the fragment that the fetch callbacks look for. For example, owner
        // sets mode 2, so loadData then calls observeOwner; free sets mode 0, for which loadData
        // fetches nothing.
        EventBus.getDefault().post(GuildStateEvent(role))
        observeByType()
        initViews()
        loadData()
    }

    private fun observeEditInfo() {
        // Mode 3. The fetched info is kept so applyEditHead can fall back on the current head when
        // no new avatar was uploaded.
        viewModel.fetchGuildInfo().observe(this) { response ->
            if (response.isOk()) {
                val info = response.data as GuildInfo?
                if (info != null) {
                    guildInfo = info
                    avatar.setImageUrl(info.head ?: "")
                    if (currentFragment is GuildEditFragment) {
                        (currentFragment as GuildEditFragment).showGuildInfo(info)
                    }
                }
            }
        }
    }

    private fun observeOwner() {
        // Also called again when the edit screen, started with request code 456, returns
        // RESULT_OK.
        viewModel.fetchOwner().observe(this) { response ->
            if (response.isOk()) {
                val owner = response.data as GuildOwner?
                if (owner != null) {
                    avatar.setImageUrl(owner.owner.head)
                    guildName.text = owner.owner.name
                    if (currentFragment is GuildCaptainFragment) {
                        (currentFragment as GuildCaptainFragment).setWeekData(owner.memberData)
                    }
                }
            }
        }
    }

    private fun observeMemberInfo() {
        // Mode 4. The member is kept for the quit and anchor actions.
        viewModel.fetchGuildMember().observe(this) { response ->
            if (response.isOk()) {
                val member = response.data as GuildMember?
                if (member != null) {
                    guildMember = member
                    // A member whose hostRole is host gets no anchor-apply button.
                    actionOne.visibility = if (member.hostRole == NewUserRole.host) View.GONE else View.VISIBLE
                    // quitButton 1 shows an enabled quit button; any other value shows the
                    // disabled under-review look.
                    updateQuitButton(member.quitButton == 1)
                    avatar.setImageUrl(member.owner.head)
                    guildName.text = member.owner.name
                    if (currentFragment is GuildMemberFragment) {
                        (currentFragment as GuildMemberFragment).setMembers(member.memberList)
                    }
                }
            }
        }
    }

    override fun setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, false)
        BarUtils.setStatusBarColor(this, getColor(R.color.c_1D1D2C))
    }

    override fun initViews() {
        // Runs again after a mode change, so each step sets the state of every view it handles for
        // the current mode rather than relying on the layout's defaults.
        updateLayoutByType()
        updateActionButtons()
        showFragment()
        bindClickListeners()
        observeUnread()
    }

    private fun observeUnread() {
        // Any count above zero shows the dot; zero or less hides it.
        UnreadGuildLiveData.getInstance().observe(this) { count ->
            unreadDot.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    private fun updateLayoutByType() {
        scroll.setupGradientView(stay)
        scroll.setupReferView(avatar)
        scroll.setupGradientColor(getColor(R.color.c_1D1D2C))
        when (fragmentType) {
            0, 1, 3 -> {
                tvUpload.visibility = View.VISIBLE
                detail.visibility = View.GONE
                msgIcon.visibility = View.GONE
                title.setText(R.string.guild_settled)
                // Mode 1 shows the same header as the form but locks avatar picking.
                if (fragmentType == 1) {
                    clAvater.isEnabled = false
                    tvUpload.isEnabled = false
                }
            }

            2 -> {
                tvUpload.visibility = View.GONE
                detail.visibility = View.VISIBLE
                editIcon.visibility = View.VISIBLE
                msgIcon.visibility = View.VISIBLE
                title.setText(R.string.guild_my)
                // Posted so the views are measured before updateScrollLayout reads their heights.
                scroll.post { updateScrollLayout() }
            }

            4 -> {
                tvUpload.visibility = View.GONE
                detail.visibility = View.VISIBLE
                editIcon.visibility = View.GONE
                msgIcon.visibility = View.GONE
                title.setText(R.string.guild_my_into)
            }
        }
    }

    private fun updateActionButtons() {
        // Submit starts dimmed at 0.3 alpha and disabled; enableSubmitIfReady restores full alpha
        // and enables it.
        when (fragmentType) {
            0 -> {
                actionOne.visibility = View.VISIBLE
                actionOne.setText(R.string.submit)
                actionOne.alpha = 0.3f
                actionOne.isEnabled = false
                actionTwo.visibility = View.GONE
            }

            1 -> {
                actionOne.visibility = View.VISIBLE
                actionOne.setText(R.string.guild_under_review)
                actionOne.setBackgroundResource(R.drawable.shape_round_gradient_ff38f4_1a94fe_2)
                actionOne.isEnabled = false
                actionTwo.visibility = View.GONE
            }

            4 -> {
                actionOne.visibility = View.VISIBLE
                actionOne.setText(R.string.guild_anchor)
                // Mode 4 starts with an enabled quit button until observeMemberInfo applies the
                // server's quitButton value.
                updateQuitButton(true)
            }

            2 -> {
                actionOne.setBackgroundResource(R.drawable.shape_bg_363c54_r20)
                actionTwo.setBackgroundResource(R.drawable.shape_bg_ff38f4_1a94fe_r20)
                actionOne.setText(R.string.guild_member_manage)
                actionTwo.setText(R.string.month_team_data)
                actionOne.visibility = View.VISIBLE
                actionTwo.visibility = if (displayModelTask) View.VISIBLE else View.GONE
            }

            3 -> {
                actionOne.visibility = View.VISIBLE
                actionOne.setText(R.string.submit)
                actionTwo.visibility = View.GONE
            }
        }
    }

    private fun updateQuitButton(visible: Boolean) {
        // actionTwo is always made visible. The flag picks between an enabled quit button and a
        // disabled under-review button, setting text, color, background and enabled state
        // together.
        actionTwo.visibility = View.VISIBLE
        actionTwo.setText(if (visible) R.string.guild_quit else R.string.guild_under_review)
        actionTwo.setTextColor(getColor(if (visible) R.color.c_FFFFFF else R.color.c_FF3232_50))
        actionTwo.setBackgroundResource(if (visible) R.drawable.shape_round_stroke_ff3232 else R.drawable.shape_round_ff3232_t30)
        actionTwo.isEnabled = visible
    }

    private fun showFragment() {
        // An unknown mode yields null, and no transaction is committed.
        currentFragment = when (fragmentType) {
            0 -> GuildCreateFragment.newInstance(0)
            1 -> GuildCreateFragment.newInstance(1)
            2 -> GuildCaptainFragment.newInstance()
            3 -> GuildEditFragment.newInstance()
            4 -> GuildMemberFragment.newInstance()
            else -> null
        }

        val transaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss avoids the exception a commit throws after state is saved; any
        // other exception is recorded in Crashlytics instead of crashing the screen.
        try {
            if (currentFragment != null) {
                transaction.replace(R.id.guild_contain, currentFragment!!)
                transaction.show(currentFragment!!)
                transaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun bindClickListeners() {
        // Safe calls skip any view that is absent from the layout.
        findViewById<View?>(R.id.guild_help)?.setOnClickListener { openGuildRule() }
        findViewById<View?>(R.id.guild_back)?.setOnClickListener { finish() }
        findViewById<View?>(R.id.guild_upload_avater)?.setOnClickListener { showAvatarPicker() }
        findViewById<View?>(R.id.guild_edit)?.setOnClickListener { openCreateActivity() }
        findViewById<View?>(R.id.guild_message)?.setOnClickListener { openGuildMsg() }
        findViewById<View?>(R.id.guild_avater_cl)?.setOnClickListener {
            // The avatar area opens the picker only in the form and edit modes; in mode 1 it is
            // also disabled.
            if (fragmentType == 0 || fragmentType == 3) {
                showAvatarPicker()
            }
        }
        findViewById<View?>(R.id.guild_action_one)?.setOnClickListener { onActionOneClick() }
        findViewById<View?>(R.id.guild_action_two)?.setOnClickListener { onActionTwoClick() }
    }

    private fun openCreateActivity() {
        // Opens another GuildActivity in edit mode (3) with request code 456, which
        // onActivityResult matches to refresh the owner header.
        start(this, 3, 456)
    }

    private fun openGuildRule() {
        // The rule page URL is the H5 base URL plus a fixed path, wrapped in the app's fullview
        // scheme.
        PageRouter.openUrlInActivity(
            this,
            "ttlive://fullview?url=" + BaseUrlManager.getH5BaseUrl() + "/views/rule/index.html?ruletype=agency"
        )
    }

    private fun openGuildMsg() {
        GuildMsgActivity.start(this)
    }

    private fun showAvatarPicker() {
        // Item order is significant: openPhotoSelector maps position 0 to the camera and 1 to the
        // gallery.
        val items = arrayListOf<String>()
        items.add(getString(R.string.take_photo))
        items.add(getString(R.string.choose_from_album))
        CommListDialog(this, null).run {
            setItemClickListener { position, _ ->
                dismiss()
                openPhotoSelector(position)
            }
            setCancelClickListener { dismiss() }
            showItems(items)
        }
    }

    private fun openPhotoSelector(position: Int) {
        // A new selector is made for each pick and kept in a field so onActivityResult can pass it
        // the result.
        photoSelector = PhotoSelector(this)
        photoSelector!!.setOnPhotoSelectListener { file ->
            LogUtil.logError(tag, "onPhotoSelect::${file.absolutePath}")
            uploadFile(file)
        }
        when (position) {
            0 -> photoSelector!!.takePhoto(true)
            1 -> photoSelector!!.pickFromGallery(true)
        }
    }

    private fun uploadFile(file: File) {
        // Activity-scoped, so each call gets the same FileUploadViewModel and the observer
        // registered on the first call keeps receiving results.
        val uploadModel = ViewModelProviders.of(this)[FileUploadViewModel::class.java]
        if (!uploadObserved) {
            uploadObserved = true
            // On success the URL is stored, shown and checked against the submit conditions; a
            // success with null data still dismisses the loading view.
            uploadModel.uploadResult.observe(this) { response ->
                if (response.isOk()) {
                    uploadedHead = response.data as String?
                    LogUtil.logError(tag, "uploadFile::$uploadedHead")
                    if (uploadedHead != null) {
                        avatar.setImageUrl(uploadedHead!!)
                        enableSubmitIfReady()
                    }
                    dismissLoading()
                } else {
                    showMessage(R.string.upload_failed, false)
                }
            }
        }
        // The loading view is shown before the upload starts and dismissed in the success branch
        // of the observer.
        showLoading(R.string.uploading)
        uploadModel.uploadFromActivity(this, file)
    }

    private fun onActionOneClick() {
        // Mode 1 and unknown modes do nothing.
        when (fragmentType) {
            0 -> submitCreate()
            2 -> openGuildManage()
            3 -> applyEditHead()
            4 -> openAnchorApply()
        }
    }

    private fun onActionTwoClick() {
        when (fragmentType) {
            2 -> openTeamData()
            4 -> quitGuild()
        }
    }

    private fun enableSubmitIfReady() {
        // Submit is enabled only in mode 0, after the avatar result is true and an upload has
        // returned a non-empty URL; if either is missing the button stays as it is.
        if (fragmentType == 0 && avatarReady && !uploadedHead.isNullOrEmpty()) {
            actionOne.alpha = 1.0f
            actionOne.isEnabled = true
        }
    }

    private fun submitCreate() {
        // The button is disabled so a second tap cannot resubmit while the fragment sends the
        // application with the uploaded head.
        actionOne.setText(R.string.guild_submitting)
        actionOne.alpha = 1.0f
        actionOne.isEnabled = false
        (currentFragment as GuildCreateFragment).submitApplication(uploadedHead)
    }

    private fun applyEditHead() {
        // A newly uploaded head is preferred; otherwise the fetched guild's current head is sent.
        // If neither exists, nothing is submitted.
        if (!uploadedHead.isNullOrEmpty()) {
            (currentFragment as GuildEditFragment).submitUpdate(uploadedHead)
        } else if (guildInfo != null) {
            (currentFragment as GuildEditFragment).submitUpdate(guildInfo!!.head)
        }
    }

    private fun openTeamData() {
        startActivity(TeamDataActivity.createIntent(this))
    }

    private fun quitGuild() {
        showQuitDialog(guildMember)
    }

    private fun showQuitDialog(member: GuildMember?) {
        val message = resources.getString(R.string.guild_quit_tip)
        ConfirmDialog.newInstance(true).run {
            setMessage(message)
            setCancelVisible(true)
            setCancelText(context?.getString(R.string.cancel))
            setCancelClickListener { dismissAllowingStateLoss() }
            setOkText(context?.getString(R.string.invite_audio_sure))
            // The quit request is made before the dialog is dismissed; cancel only dismisses it.
            setOkClickListener {
                quitGuildMember(member)
                dismissAllowingStateLoss()
            }
            show(supportFragmentManager, "confirmDialog")
        }
    }

    private fun quitGuildMember(member: GuildMember?) {
        if (member != null) {
            // A null member sends nothing. On success the button changes to the disabled review
            // look and the quit time is saved; F_FREQUENT shows a long toast, and other failures
            // show nothing.
            viewModel.quitGuild(member.owner.uid).observe(this) { response ->
                if (response.isOk()) {
                    updateQuitButton(false)
                    viewModel.saveQuitTime()
                } else if (response.code == ResponseCode.F_FREQUENT) {
                    ToastUtil.showLongToast(this, R.string.guild_quit_frequent)
                }
            }
        }
    }

    private fun openAnchorApply() {
        // The button does nothing until observeMemberInfo has stored a member.
        if (guildMember != null) {
            AnchorApplyActivity.start(this, guildMember!!.hostRole)
        }
    }

    private fun openGuildManage() {
        GuildManageActivity.start(this, 1)
    }

    private fun updateScrollLayout() {
        // The scroll can move the top area up until only the pinned bar remains; for example, top
        // 600 px and stay 150 px give a maximum of 450. The container is then sized to the scroll
        // height minus the bar, for example 1800 − 150 = 1650, so the fragment fills the area
        // under the bar.
        scroll.setMaxScrollY(top.height - stay.height)
        val lp = contain.layoutParams
        lp.height = scroll.height - stay.height
        contain.layoutParams = lp
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN so the keyboard is hidden once per touch; the event is
        // always passed on.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            SoftInputUtil.hideSoftInputOnOutsideTouch(ev, currentFocus, this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored, including those for the photo selector. Request code 456
        // refreshes the owner view; every other OK result goes to the photo selector.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 456) {
                observeOwner()
            } else photoSelector?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private val tag = "GuildActivity"

    companion object {
        /**
         * Needs an Activity because the screen is started for a result with the given request
         * code.
         */
        fun start(context: Activity, fragmentType: Int, requestCode: Int) {
            val intent = Intent(context, GuildActivity::class.java)
            intent.putExtra("fragment_type", fragmentType)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Started without a result; the display flag sets whether the owner view shows the team
         * data button.
         */
        fun startWithDisplayModel(context: Context, fragmentType: Int, displayModelTask: Boolean) {
            val intent = Intent(context, GuildActivity::class.java)
            intent.putExtra("fragment_type", fragmentType)
            intent.putExtra("key_display_model_task", displayModelTask)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // In owner mode the user info is refetched on each resume so the team data button stays
        // current; this is skipped when no user is stored.
        if (fragmentType == 2) {
            val user = UserManager.getInstance().user
            if (user != null) {
                viewModel.fetchUserInfo(user.uid)
            }
        }
    }
}
