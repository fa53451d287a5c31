/*
 * Runs Google sign-in from credential picker to server login. signInWithGoogle asks the Credential
 * Manager for a credential, and processCredentialResponse pulls the Google ID token out of it.
 * requestGoogleLogin then sends that token to the login service on the IO dispatcher. Every
 * outcome, from a cancelled picker to each server response code, ends as a LoginResponse with a
 * numeric status posted to loginResult. A successful login is also saved through AppLoginManager
 * and sets the AppsFlyer customer user id.
 */
package com.tt.tomato.vm

import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.tt.im.util.LogUtils
import com.tt.tomato.MainApplication
import com.tt.tomato.analytics.FirebaseCrashUtil
import com.tt.tomato.analytics.throwable.GoogleLoginThrowable
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.GoogleLoginParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.LoginResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.http.service.LoginService
import com.tt.tomato.data.model.LoginData
import com.tt.tomato.data.model.ThirdPartRegisterInfo
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.base.BaseViewModel
import com.tt.tomato.util.AppLoginManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleLoginViewModel : BaseViewModel() {

    /**
     * Set only in onCleared and read only by ClearCredentialCallback, so a callback that arrives
     * after the view model is cleared does nothing.
     */
    private var cleared = false

    private val mutableLoginResult = MutableLiveData<LoginResponse>()

    /**
     * Read-only view for observers. All writes use postValue, so they may come from any thread,
     * and only the latest value posted before the main thread runs is delivered.
     */
    val loginResult: LiveData<LoginResponse> = mutableLoginResult

    override fun onCleared() {
        super.onCleared()
        cleared = true
    }

    /**
     * Maps a user cancellation to status 4 and any other credential failure to status 3. The
     * exception is recorded through FirebaseCrashUtil in both cases, because the recording sits
     * outside the branch.
     */
    private fun onCredentialError(e: GetCredentialException) {
        LogUtils.logError("login", "登录失败 message = ${e.message}")
        mutableLoginResult.run {
            if (e is GetCredentialCancellationException) {
                // 取消
                postValue(LoginResponse(4))
            } else {
                postValue(LoginResponse(3))
            }
        }
        FirebaseCrashUtil.recordException(GoogleLoginThrowable(e))
    }

    /**
     * getCredential suspends until the credential UI closes, and it needs the activity to show
     * that UI. Only GetCredentialException is caught here, so any other exception escapes the
     * launched coroutine.
     */
    fun signInWithGoogle(activity: FragmentActivity, request: GetCredentialRequest) {
        viewModelScope.launch {
            try {
                val credentialManager = CredentialManager.create(MainApplication.getInstance())
                val resp = credentialManager.getCredential(activity, request)
                processCredentialResponse(resp)
            } catch (e: GetCredentialException) {
                onCredentialError(e)
            }
        }
    }

    private fun processCredentialResponse(response: GetCredentialResponse) {
        // Handle the successfully returned credential.
        val credential = response.credential
        when (credential) {
            // GoogleIdToken credential
            is CustomCredential -> {
                // Only the Google ID token custom type is parsed. Any other custom type falls to
                // status 3, the same as a credential that is not custom at all.
                if ("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" == credential.type) {
                    val tokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    val idToken = tokenCredential.idToken
                    requestGoogleLogin(idToken)
                } else {
                    // Catch any unrecognized custom credential type here.
                    com.tt.tomato.appstartup.startup.log.LogUtils.logError(
                            "login",
                            "Unexpected type of credential"
                    )
                    mutableLoginResult.postValue(LoginResponse(3))
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                com.tt.tomato.appstartup.startup.log.LogUtils.logError(
                        "login",
                        "Unexpected type of credential"
                )
                mutableLoginResult.postValue(LoginResponse(3))
            }
        }
    }

    /**
     * execute is a synchronous network call, which is why requestGoogleLogin calls this only
     * inside withContext(Dispatchers.IO). The result is null when the response body is null.
     */
    private fun fetchGoogleLogin(idToken: String): BaseResponse<LoginData>? {
        val service = PlainServiceFactory.create(LoginService::class.java)
        val param = BaseParam(GoogleLoginParam(idToken))
        val call = service.googleLoginCall(param)
        return call.execute()?.body()
    }

    private fun requestGoogleLogin(idToken: String) {
        // The loading indicator appears only if the top activity is a BaseActivity. It is
        // dismissed after the IO step whatever the result.
        viewModelScope.launch {
            (ActivityManager.getInstance().top as? BaseActivity)?.showLoading()

            var response: BaseResponse<LoginData>?
            withContext(Dispatchers.IO) {
                // The result is assigned inside the withContext lambda, which is why response is
                // declared as a var outside it.
                response = runSafely { fetchGoogleLogin(idToken) }
            }
            (ActivityManager.getInstance().top as? BaseActivity)?.dismissLoading()

            val message = response?.messageI18n ?: ""
            // A null response matches none of the codes and lands in else. For example, response
            // null gives message "", and the posted value is LoginResponse(2, "").
            when (response?.code) {
                ResponseCode.S_OK -> {
                    // response is non-null here because its code matched S_OK.
                    val data = response!!.data
                    // Login data is saved before the status 1 result is posted, so an observer
                    // reacting to that result can read the stored login.
                    storeLoginData(response!!)
                    AppsFlyerLib.getInstance().setCustomerUserId(data.fullUser.user.uid.toString())
                    mutableLoginResult.postValue(
                        LoginResponse(1, data.checkin)
                    )
                }

                ResponseCode.F_NEED_REG -> {
                    val data = response!!.data
                    // The registration token, user name and avatar from the server are copied for
                    // a follow-up registration step and posted as status 5 with the server
                    // message.
                    val registerInfo =
                        ThirdPartRegisterInfo().apply {
                            registerToken = data.registerToken
                            username = data.userName
                            avatar = data.avatar
                        }
                    mutableLoginResult.postValue(
                        LoginResponse(5, registerInfo, message)
                    )
                }

                ResponseCode.F_FORBIDDEN_LOGOUT -> {
                    // Status 6 carries both the server message and the returned login data.
                    val loginResponse = LoginResponse(6, message)
                    loginResponse.loginData = response!!.data
                    mutableLoginResult.postValue(loginResponse)
                }

                else -> mutableLoginResult.postValue(
                    LoginResponse(2, message))
            }
        }
    }

    private fun storeLoginData(response: BaseResponse<LoginData>) {
        AppLoginManager.saveLogin(response)
    }

    /**
     * Holds the view model only weakly, so a pending callback does not keep it alive. Results are
     * passed to the same handlers signInWithGoogle uses, unless the view model has been collected
     * or cleared.
     */
    private class ClearCredentialCallback(
        private val viewModelRef: WeakReference<GoogleLoginViewModel>
    ) : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {

        override fun onError(e: GetCredentialException) {
            viewModelRef.get()?.run {
                if (!cleared) {
                    onCredentialError(e)
                }
            }
        }

        override fun onResult(result: GetCredentialResponse) {
            viewModelRef.get()?.run {
                if (!cleared) {
                    processCredentialResponse(result)
                }
            }
        }
    }
}
