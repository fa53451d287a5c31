/*
 * Stores the session returned by a successful login and tears it down again on sign-out. saveLogin
 * writes the token, full user and IM settings through the repositories, and signOut later deletes
 * those same repositories. Between those writes and deletes, signOut stops live, event, chat-list,
 * analytics, push and IM state, then signs out of the Google and Facebook providers.
 */
package com.tt.tomato.util

import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException
import com.appsflyer.AppsFlyerLib
import com.facebook.login.LoginManager
import com.tt.tomato.MainApplication
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.im.IMClient
import com.tt.tomato.data.model.LoginData
import com.tt.tomato.data.model.manager.ChatListLiveData
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.data.repository.IMSettingsRepo
import com.tt.tomato.data.repository.UserRepo
import com.tt.tomato.service.firebase.FirebaseHelper
import com.tt.tomato.ui.live.service.LiveFloatingService
import com.tt.tomato.util.eventbus.EventService
import java.util.concurrent.Executor

class AppLoginManager {

    companion object {

        @JvmStatic
        fun saveLogin(response: BaseResponse<LoginData>) {
            // A response without data saves nothing, so earlier stored values stay as they were.
            val data = response.data ?: return
            val token = data.token
            val user = data.fullUser
            val imSetting = data.imSettings

            // Token and user are saved together in one call; IM settings go through a separate
            // repository.
            UserRepo().save(token, user)
            IMSettingsRepo().save(imSetting)
        }

        /**
         * Local state is cleared in order, with stored login data deleted last; the topic
         * unsubscribe and IM stop run while UserManager still holds the user.
         */
        @JvmStatic
        public fun signOut() {
            // 停止直播间浮窗服务
            LiveFloatingService.stopService()
            // 清除所有遗留的事件
            EventService.clearStickyEvents()
            // 清除 ChatListLiveData 数据
            ChatListLiveData.getInstance().clear()
            // clear appsflyer user id
            AppsFlyerLib.getInstance().setCustomerUserId("")
            // unsubscribe firebase user topic
            FirebaseHelper.unsubscribeUserTopic()
            // 退出 im
            IMClient.stop()
            // 退出登录
            signOutWithGoogle()
            // Google clearing is asynchronous and not awaited, so Facebook logout and the local
            // resets proceed at once.
            LoginManager.getInstance().logOut()
            UserManager.getInstance().reset()
            UserManager.getInstance().user = null
            // Deletes the records written by saveLogin, so no stored session remains for the next
            // start.
            UserRepo().deleteAll()
            IMSettingsRepo().deleteAll()
        }


        /**
         * Asks the credential manager to clear stored sign-in state; success and error callbacks
         * are empty, so failures are silently ignored.
         */
        private fun signOutWithGoogle() {
            val request = ClearCredentialStateRequest()
            val cancellationSignal = CancellationSignal()
            cancellationSignal.setOnCancelListener {
                onCancel()
            }
            val credentialManager =
                CredentialManager.create(MainApplication.getInstance())
            credentialManager.clearCredentialStateAsync(
                request,
                cancellationSignal,
                Executor { it.run() },
                object : CredentialManagerCallback<Void?, ClearCredentialException> {
                    override fun onResult(result: Void?) {
                    }

                    override fun onError(e: ClearCredentialException) {
                    }
                },
            )
        }

        private fun onCancel() {
        }

    }

}
