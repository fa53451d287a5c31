/*
 * Starts an anchor's live broadcast from a BaseActivity. startLive first tears down any floating
 * live view and the player, then checks camera and microphone permissions before asking the server
 * to prepare the live session and opening LivePushActivity. Missing permissions are requested with
 * request code 300, and the host activity must pass its permission result to checkPermissionResult
 * or handlePermissionResult to resume the flow. Both paths meet in confirmCloseFloatingWindow,
 * which asks the user to close a running floating window before observeLivePrepare runs. The
 * optional targetTab is carried unchanged through every step and is applied to the prepare data
 * only on success.
 */
package com.tt.tomato.util

import android.Manifest
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.tt.tomato.R
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.LivePrepare
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.rte.player.PlayerManager
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.home.activity.GameRoomActivity
import com.tt.tomato.ui.live.activity.LivePushActivity
import com.tt.tomato.ui.live.service.LiveFloatingService
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.ui.widget.floatingview.LiveFloatingView
import com.tt.tomato.vm.LiveViewModel

class StartLiveManager {

    companion object {
        
        @JvmStatic
        fun startLive(activity: BaseActivity, liveViewModel: LiveViewModel, targetTab: Int?) {
            //重置状态
            LiveFloatingView.getInstance().anchor?.let {
                TopicSubscriber.unsubscribeLive(it.userBase?.uid ?: 0L)
            }
            // The floating-view reset and player release happen before the permission check, so
            // this teardown takes effect even if the permission request is later denied.
            LiveFloatingView.getInstance().removeActivity(activity)
            LiveFloatingView.getInstance().reset()
            PlayerManager.releasePlayer()
            
            checkPermissionsAndStart(activity, liveViewModel, targetTab)
        }

        /**
         * Delegates unchanged to handlePermissionResult, and both are static so Java callers can
         * use them.
         */
        @JvmStatic
        fun checkPermissionResult(
            activity: BaseActivity,
            liveViewModel: LiveViewModel,
            requestCode: Int,
            grantResults: IntArray,
            targetTab: Int?
        ) = handlePermissionResult(activity, liveViewModel, requestCode, grantResults, targetTab)

        @JvmStatic
        fun handlePermissionResult(
            activity: BaseActivity,
            liveViewModel: LiveViewModel,
            requestCode: Int,
            grantResults: IntArray,
            targetTab: Int?
        ) {
            // Only results for code 300, the code that checkPermissionsAndStart requests with, are
            // handled, and any other request code is ignored.
            if (requestCode == 300) {
                // A single denial is enough to show the rationale dialog instead of continuing,
                // and that dialog's Allow button restarts the permission check.
                if (PermissionUtil.allGranted(*grantResults)) {
                    confirmCloseFloatingWindow(activity, liveViewModel, targetTab)
                } else {
                    showPermissionRationale(activity, liveViewModel, R.string.permission_live_rationale, targetTab)
                }
            }
        }

        private fun confirmCloseFloatingWindow(activity: BaseActivity, liveViewModel: LiveViewModel, targetTab: Int?) {
            // When the floating service is running, the start waits for confirmation, and Cancel
            // only dismisses the dialog, which abandons this start.
            if (LiveFloatingService.isRunning()) {
                val dialog = ConfirmDialog.newInstance(true)
                dialog.setMessage(activity.getString(R.string.close_float_window_tips))
                dialog.setCancelClickListener { dialog.dismissAllowingStateLoss() }
                dialog.setOkText(activity.getString(R.string.verify))
                dialog.setOkClickListener {
                    dialog.dismissAllowingStateLoss()
                    // Clears the service's pending join before the prepare request is made.
                    LiveFloatingService.clearJoinPending()
                    observeLivePrepare(activity, liveViewModel, targetTab)
                }
                dialog.show(activity.supportFragmentManager, "ConfirmDialog")
            } else {
                observeLivePrepare(activity, liveViewModel, targetTab)
            }
        }

        private fun observeLivePrepare(activity: BaseActivity, liveViewModel: LiveViewModel, targetTab: Int?) {
            // The loading indicator stays up until an S_OK or F_FORBIDDEN response dismisses it.
            activity.showLoading()
            val livePrepare = liveViewModel.prepareLive()
            // The observer is tied to the activity's lifecycle.
            livePrepare.observe(activity) { response ->
                when (response.code) {
                    ResponseCode.S_OK -> {
                        activity.dismissLoading()
                        // The data is cast to a nullable LivePrepare, so null data still reaches
                        // createIntent, and targetTab is applied only when both it and the data
                        // are non-null.
                        val livePrepareData = response.data as LivePrepare?
                        targetTab?.let { livePrepareData?.setDefaultTab(it) }
                        // If the engine is not ready, only a toast is shown and nothing is
                        // launched, so the user has to start again.
                        if (!AgoraTask.isEngineReady()) {
                            ToastUtil.showShortToast(activity.getString(R.string.engine_is_initializing))
                            return@observe
                        } else {
                            activity.startActivity(LivePushActivity.createIntent(activity, livePrepareData))
                            // Once the push screen is launched, any GameRoomActivity is finished
                            // by its class name.
                            ActivityManager.getInstance().finishActivityByClassName(GameRoomActivity::class.java.name)
                        }
                    }
                    ResponseCode.F_FORBIDDEN -> {
                        activity.dismissLoading()
                        showErrorDialog(activity, response.message)
                    }
                    else -> {
                        // Any other code shows the server message through showMessage with false
                        // as its second argument.
                        activity.showMessage(response.message, false)
                    }
                }
            }
        }

        private fun showErrorDialog(activity: BaseActivity, message: String) {
            // Shows a single-button error dialog with cancel hidden, where OK only dismisses it.
            val dialog = ConfirmDialog.newInstance(false)
            dialog.setMessage(message)
            dialog.setCancelVisible(false)
            dialog.setOkClickListener { dialog.dismissAllowingStateLoss() }
            dialog.show(activity.supportFragmentManager, "confirmDialog")
        }

        private fun checkPermissionsAndStart(activity: BaseActivity, liveViewModel: LiveViewModel, targetTab: Int?) {
            // Both camera and microphone are required, and if both are already granted the flow
            // continues without a request.
            val perms = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            if (PermissionUtil.arePermissionsGranted(activity, perms)) {
                confirmCloseFloatingWindow(activity, liveViewModel, targetTab)
            } else {
                // The result arrives later in the activity's permission callback, which must
                // forward it with the same code 300.
                PermissionUtil.requestPermissions(activity, perms, 300)
            }
        }

        
        private fun showPermissionRationale(
            activity: BaseActivity,
            liveViewModel: LiveViewModel,
            @StringRes messageResId: Int,
            targetTab: Int?
        ) {
            // The dialog can't be cancelled, so the user must choose: Allow re-runs
            // checkPermissionsAndStart, which asks again, while Deny only closes the dialog and
            // ends the flow.
            AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(messageResId)
                .setPositiveButton(R.string.allow) { dialog, which ->
                    checkPermissionsAndStart(activity, liveViewModel, targetTab)
                }
                .setNegativeButton(R.string.deny) { dialog, which -> dialog.dismiss() }
                .show()
        }
    }
}
