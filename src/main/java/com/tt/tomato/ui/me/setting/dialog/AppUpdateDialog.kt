/*
 * Shows an app-update prompt built from a VersionInfo passed in through the fragment arguments,
 * and lets the host drive the download display. The host creates the dialog with newInstance and
 * registers an OnUpdateListener. onViewCreated reads the info, locks cancellation for forced
 * updates, and fills the action row. Tapping update either starts at once or first asks for
 * storage permission, whose result returns through onRequestPermissionsResult. The host then
 * reports progress or pending, failed and suspended states, each of which swaps the action row for
 * the download row.
 */
package com.tt.tomato.ui.me.setting.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.tt.tomato.R
import com.tt.tomato.data.model.VersionInfo
import com.tt.tomato.databinding.DialogAppUpdateBinding
import com.tt.tomato.ktex.applyTextGradient
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.util.PermissionUtil

class AppUpdateDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(info: VersionInfo): AppUpdateDialog = AppUpdateDialog().apply {
            // This key must match the one read in onViewCreated, or the dialog dismisses itself on
            // open.
            arguments = bundleOf("key_info" to info)
        }
    }

    interface OnUpdateListener {
        fun onUpdate()
    }

    private lateinit var binding: DialogAppUpdateBinding
    private var versionInfo: VersionInfo? = null
    private var updateListener: OnUpdateListener? = null

    /**
     * Tags the storage request so onRequestPermissionsResult can tell this result apart from
     * others reaching the fragment.
     */
    private val PERMISSION_REQUEST_CODE = 100

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Zero decor padding plus a WRAP_CONTENT, centered window lets the inflated layout alone
        // decide the dialog's size.
        dialog.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            val layoutParams = attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            attributes = layoutParams
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAppUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a parcelable under this key there is nothing to show, so the dialog closes
        // before any view is filled.
        versionInfo = arguments?.getParcelable("key_info")
        if (versionInfo == null) {
            dismissAllowingStateLoss()
            return
        }

        if (versionInfo?.isForce == true) {
            // isCancelable and the outside-touch flag stop the ordinary dismiss paths, and the key
            // listener below also covers the back key.
            isCancelable = false
            dialog?.setCanceledOnTouchOutside(false)
            // Swallow the back key so a forced update cannot be dismissed
            dialog?.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }

        initView()
        initEvent()
    }

    private fun initView() {
        versionInfo?.let { info ->
            binding.apply {
                val versionName = formatVersionName()
                // Builds under 100 yield an empty name, so the label is hidden with INVISIBLE,
                // which keeps its space in the layout.
                if (versionName.isEmpty()) {
                    tvVersion.visibility = View.INVISIBLE
                } else {
                    tvVersion.visibility = View.VISIBLE
                    tvVersion.text = String.format(getString(R.string.version_number), versionName)
                    tvVersion.applyTextGradient(arrayOf("#FF38F4", "#1A94FE"))
                }

                tvContent.text = info.updateTips ?: ""
                // A forced update shows no cancel button, matching the cancel locks set in
                // onViewCreated.
                btnCancel.visibility = if (info.isForce) View.GONE else View.VISIBLE

                // Every fresh view starts on the action row, and only the show methods switch to
                // the download row.
                llAction.visibility = View.VISIBLE
                llDownload.visibility = View.GONE
            }
        }
    }

    // Turns a build number such as 123 into "1.2.3"; builds below 100 give an empty name
    private fun formatVersionName(): String {
        val info = versionInfo ?: return ""
        if (info.newestBuild < 100) {
            return ""
        }
        // The last two digits become minor and patch, and everything above them becomes major, so
        // 1234 gives "12.3.4".
        val major = info.newestBuild / 100
        val minor = (info.newestBuild % 100) / 10
        val patch = info.newestBuild % 10
        return "$major.$minor.$patch"
    }

    private fun initEvent() {
        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnUpdate.setOnClickListener {
            // With permission granted the update starts here; otherwise the request's outcome
            // arrives later in onRequestPermissionsResult.
            if (PermissionUtil.hasStoragePermission(context)) {
                startUpdate()
            } else {
                PermissionUtil.requestStoragePermission(this, PERMISSION_REQUEST_CODE)
            }
        }
    }

    private fun startUpdate() {
        // Clears any progress left from an earlier attempt before the host is told to begin.
        binding.pbDownload.progress = 0
        binding.tvDownloadProgress.text =
            getString(R.string.updating_progress, 0)
        // When no listener is set, a tap only resets the progress views.
        updateListener?.onUpdate()
    }

    fun setOnUpdateListener(listener: OnUpdateListener?) {
        updateListener = listener
    }

    /**
     * The show methods touch the lateinit binding, so calling them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    fun showDownloadPending() {
        binding.apply {
            llAction.visibility = View.GONE
            llDownload.visibility = View.VISIBLE
            tvDownloadProgress.setText(R.string.download_apk_pending)
        }
    }

    fun showDownloadFailed() {
        binding.apply {
            llAction.visibility = View.GONE
            llDownload.visibility = View.VISIBLE
            tvDownloadProgress.setText(R.string.download_apk_failed)
        }
    }

    fun showDownloadSuspended() {
        binding.apply {
            llAction.visibility = View.GONE
            llDownload.visibility = View.VISIBLE
            tvDownloadProgress.setText(R.string.download_apk_suspended)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // When any permission is denied nothing happens, and the dialog stays on the action
            // row.
            if (PermissionUtil.allGranted(*grantResults)) {
                startUpdate()
            }
        }
    }

    fun showProgress(progress: Int) {
        binding.apply {
            llAction.visibility = View.GONE
            llDownload.visibility = View.VISIBLE
            // The same value feeds both the bar and the percentage text, so the two always agree.
            pbDownload.progress = progress
            tvDownloadProgress.text = getString(R.string.updating_progress, progress)
        }
    }
}
