/*
 * Runs the app's sign-in flows: phone SMS, password, profile registration, Google through
 * Credential Manager, and Facebook through its LoginManager. Every login-style request is observed
 * with the same handler, which saves the session on success and posts an integer status into
 * loginResponse, the single outcome stream the UI watches. The other account calls (SMS code,
 * register check, password, phone binding, unregister) just return the service's LiveData for the
 * caller to observe. The activity field is set only by signInWithGoogle and cleared on that
 * activity's ON_DESTROY. Google and Facebook network requests need it as their LifecycleOwner, and
 * Facebook results arrive only if the host forwards onActivityResult here.
 */
package com.tt.tomato.vm;

import android.content.Intent;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.analytics.FirebaseCrashUtil;
import com.tt.tomato.analytics.throwable.GoogleLoginThrowable;
import com.tt.tomato.appstartup.startup.log.LogUtils;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.BindPhoneParam;
import com.tt.tomato.data.http.param.CheckRegisterParam;
import com.tt.tomato.data.http.param.CheckSMSParam;
import com.tt.tomato.data.http.param.FacebookLoginParam;
import com.tt.tomato.data.http.param.GoogleLoginParam;
import com.tt.tomato.data.http.param.PwdLoginParam;
import com.tt.tomato.data.http.param.RegisterParam;
import com.tt.tomato.data.http.param.SMSLoginParam;
import com.tt.tomato.data.http.param.SMSParam;
import com.tt.tomato.data.http.param.SetPwdParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.LoginResponse;
import com.tt.tomato.data.http.service.LoginService;
import com.tt.tomato.data.model.BoundPhone;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.LoginData;
import com.tt.tomato.data.model.RegisterToken;
import com.tt.tomato.data.model.SMSCode;
import com.tt.tomato.data.model.ThirdPartRegisterInfo;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.util.AppLoginManager;
import com.tt.tomato.util.GMSUtil;

public class LoginViewModel extends ViewModel {

    /**
     * Host screen used for the loading dialog and as LifecycleOwner for Google and Facebook
     * requests; null until signInWithGoogle runs and again after that activity is destroyed.
     */
    private BaseActivity activity;
    /**
     * Receives Facebook login results through onActivityResult; it is registered once, in the
     * constructor, on the shared LoginManager instance.
     */
    private CallbackManager callbackManager;
    /**
     * Status stream for every login path; it is written only with postValue, so any thread may
     * write it and the UI receives values on the main thread.
     */
    private MutableLiveData<LoginResponse> loginResponse = new MutableLiveData<>();

    /**
     * Facebook outcomes map onto the same statuses as Google: success hands the access token to
     * requestFacebookLogin, cancel posts 4 and error posts 3.
     */
    public LoginViewModel() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Without an activity there is no LifecycleOwner to observe the request
                        // with, so the token is dropped and nothing is posted.
                        if (null == activity) {
                            return;
                        }
                        String accessToken = loginResult.getAccessToken().getToken();
                        requestFacebookLogin(accessToken);
                    }

                    @Override
                    public void onCancel() {
                        loginResponse.postValue(new LoginResponse(4));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        loginResponse.postValue(new LoginResponse(3));
                    }
                });

    }

    /**
     * Returns the mutable instance itself, so callers can also push values into it.
     */
    public MutableLiveData<LoginResponse> getLoginResponse() {
        return loginResponse;
    }

    /**
     * Each request gets its own observer, and every one routes into handleLoginResponse, so all
     * login paths share one result mapping.
     */
    private Observer<BaseResponse<LoginData>> createLoginObserver() {
        return this::handleLoginResponse;
    }

    private void handleLoginResponse(BaseResponse<LoginData> response) {
        // Within this class only requestGoogleLogin shows loading, but the dialog is dismissed
        // here for every login path whenever an activity is held.
        if (null != activity) {
            activity.dismissLoading();
        }
        // The code's plain message is passed along as the message for every non-success result.
        String desc = response.getCode().getMessage();
        switch (response.getResponseCode()) {
            case S_OK:
                // The session is stored before status 1 is posted, so an observer reacting to 1
                // runs after saveLogin has returned.
                saveLoginData(response);
                // Attribution is keyed by the uid as text; for example, uid 12345 becomes "12345".
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(response.getData().getFullUser().getUser().getUid()));
                loginResponse.postValue(new LoginResponse(1, response.getData().getCheckin()));
                break;
            case F_NEED_REG:
                // The server returns the register token, name and avatar in data; they are packed
                // into ThirdPartRegisterInfo and posted as status 5 with the message.
                LoginData data = response.getData();
                // third-party account that still has to be registered
                ThirdPartRegisterInfo info = new ThirdPartRegisterInfo();
                info.setRegisterToken(data.getRegisterToken());
                info.setUsername(data.getUserName());
                info.setAvatar(data.getAvatar());
                loginResponse.postValue(new LoginResponse(5, info, desc));
                break;
            case F_FORBIDDEN_LOGOUT:
                // user is forbidden to login anymore.
                LoginResponse rsp = new LoginResponse(6, desc);
                // Status 6 carries the full LoginData as well as the message, so the screen can
                // read the account details.
                rsp.setLoginData(response.getData());
                loginResponse.postValue(rsp);
                break;
            default:
                // Any unlisted server code becomes 2 with the code's message.
                loginResponse.postValue(new LoginResponse(2, desc));
                break;
        }
    }

    /**
     * Like loginWithPassword and register, this returns nothing: the outcome arrives through
     * loginResponse, and observation stops when owner is destroyed.
     */
    public void smsLogin(LifecycleOwner owner, String phone, String smsCode, String idfa) {
        SMSLoginParam param = new SMSLoginParam(phone, smsCode, idfa);
        ServiceFactory.create(LoginService.class)
                .smsLogin(new BaseParam<>(param))
                .observe(owner, createLoginObserver());
    }

    public void loginWithPassword(LifecycleOwner owner, String phone, String pwd, String idfa) {
        PwdLoginParam param = new PwdLoginParam(phone, pwd, idfa);
        ServiceFactory.create(LoginService.class)
                .pwdLogin(new BaseParam<>(param))
                .observe(owner, createLoginObserver());
    }

    public void register(LifecycleOwner owner, String username, Gender gender, long birthday, Country country, String avatar) {
        // Reads the static RegisterToken.sToken, which must already hold this registration's
        // token; the country supplies both code and full name, so a null country throws
        // NullPointerException.
        RegisterParam param = new RegisterParam(username, gender, birthday, country.getCode(), country.getFullName(), avatar, RegisterToken.sToken);
        ServiceFactory.create(LoginService.class)
                .register(new BaseParam<>(param))
                .observe(owner, createLoginObserver());
    }

    /**
     * From here on, methods return the service LiveData untouched: they neither post to
     * loginResponse nor touch the loading dialog, so the caller interprets the result.
     */
    public LiveData<BaseResponse<SMSCode>> requestSmsCode(String phone, String sign) {
        SMSParam param = new SMSParam(phone, sign);
        return ServiceFactory.create(LoginService.class)
                .sms(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<RegisterToken>> checkRegister(String phone, String smsCode) {
        CheckRegisterParam param = new CheckRegisterParam(phone, smsCode);
        return ServiceFactory.create(LoginService.class)
                .checkRegister(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<BoundPhone>> checkBindPhone() {
        return ServiceFactory.create(LoginService.class)
                .bindPhoneCheck(new BaseParam<>());
    }

    public LiveData<BaseResponse> checkSmsCode(String phone, String smsCode, String idfa) {
        CheckSMSParam param = new CheckSMSParam(phone, smsCode, idfa);
        return ServiceFactory.create(LoginService.class)
                .checkSMS(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> setPassword(String phone, String code, String pwd, String idfa) {
        SetPwdParam param = new SetPwdParam(phone, code, pwd, idfa);
        return ServiceFactory.create(LoginService.class)
                .setPwd(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> bindPhone(String phone, String smsCode, String idfa, String pwd) {
        // The parameter orders differ: this method takes idfa before pwd, while BindPhoneParam
        // takes pwd before idfa, so the arguments are reordered here.
        BindPhoneParam param = new BindPhoneParam(phone, smsCode, pwd, idfa);
        return ServiceFactory.create(LoginService.class)
                .bindPhone(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> unRegister() {
        return ServiceFactory.create(LoginService.class).unRegister(new BaseParam<>());
    }

    public LiveData<BaseResponse> cancelUnRegister(long uid) {
        BaseParam<Object> baseParam = new BaseParam<>();
        // Only the uid is set on the otherwise empty envelope.
        baseParam.setUid(uid);
        return ServiceFactory.create(LoginService.class).cancelUnRegister(baseParam);
    }

    public void clearLogin() {
        AppLoginManager.signOut();
    }

    private void saveLoginData(BaseResponse<LoginData> response) {
        AppLoginManager.saveLogin(response);
    }

    /**
     * Runs Google sign-in through Credential Manager. Callbacks run on the provider's thread, which
     * may be a background one, hence postValue and runOnUiThread.
     */
    public void signInWithGoogle(BaseActivity activity) {
        // Stored so that the Google and Facebook callbacks can show loading, switch to the UI
        // thread and observe requests.
        this.activity = activity;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Checking that source is the stored activity stops an old activity's destroy from
            // clearing a newer one set by a later call.
            if (event == Lifecycle.Event.ON_DESTROY && LoginViewModel.this.activity == source) {
                LoginViewModel.this.activity = null;
            }
        });
        // If the Play services check fails, the flow ends with no status posted, though the
        // activity stays stored.
        if (!GMSUtil.checkGmsAvailable(activity, true)) {
            return;
        }
        // The option is keyed by the Google client id from string resources, and the request
        // offers only this option.
        GetSignInWithGoogleOption signInWithGoogleOption = new GetSignInWithGoogleOption
                .Builder(activity.getString(R.string.google_client_id))
                .build();

        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build();

        CancellationSignal signal = new CancellationSignal();
        signal.setOnCancelListener(() -> {
        });

        // The manager is built from the application context; the activity passed to
        // getCredentialAsync is what hosts the sign-in UI.
        CredentialManager credentialManager = CredentialManager.create(MainApplication.getInstance());
        credentialManager.getCredentialAsync(activity,
                request,
                signal,
                Runnable::run,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        Credential credential = result.getCredential();
                        // Only a CustomCredential of the Google ID token type is accepted; any
                        // other credential posts status 3.
                        if (credential instanceof CustomCredential) {
                            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
                                final String idToken = googleIdTokenCredential.getIdToken();
                                try {
                                    // If the activity was destroyed meanwhile, the token is
                                    // dropped silently. The hop to the UI thread is needed because
                                    // requestGoogleLogin shows a dialog and calls
                                    // LiveData.observe, which must run on the main thread.
                                    if (LoginViewModel.this.activity != null)
                                        LoginViewModel.this.activity.runOnUiThread(() -> {
                                            handleIdToken(idToken);
                                        });
                                } catch (Exception e) {
                                    loginResponse.postValue(new LoginResponse(3));
                                }
                            } else {
                                // Catch any unrecognized custom credential type here.
                                LogUtils.log("login", "Unexpected type of credential");
                                loginResponse.postValue(new LoginResponse(3));
                            }
                        } else {
                            // Catch any unrecognized credential type here.
                            LogUtils.log("login", "Unexpected type of credential");
                            loginResponse.postValue(new LoginResponse(3));
                        }
                    }

                    private void handleIdToken(String idToken) {
                        requestGoogleLogin(idToken);
                    }

                    @RestrictTo(RestrictTo.Scope.LIBRARY)
                    @Override
                    public void onError(@NonNull GetCredentialException e) {
                        LogUtils.log("login", "登录失败 message = " + e.getMessage());
                        // Cancellation maps to 4 and every other failure to 3, matching the
                        // Facebook statuses; both cases are also recorded to crash reporting.
                        if (e instanceof GetCredentialCancellationException) {
                            loginResponse.postValue(new LoginResponse(4));
                        } else {
                            loginResponse.postValue(new LoginResponse(3));
                        }
                        FirebaseCrashUtil.recordException(new GoogleLoginThrowable(e));
                    }
                }
        );

    }

    private void requestGoogleLogin(String idToken) {
        // Needs the activity both for the loading dialog and as the observer's owner; without it,
        // the request is not sent.
        if (null == activity) {
            return;
        }
        activity.showLoading();
        GoogleLoginParam param = new GoogleLoginParam(idToken);
        ServiceFactory.create(LoginService.class)
                .googleLogin(new BaseParam<>(param))
                .observe(activity, createLoginObserver());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Facebook login request code is forwarded; results for other request codes are
        // ignored here.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reached only from the Facebook onSuccess, after its null check on activity; no loading is
     * shown, but handleLoginResponse still dismisses it.
     */
    private void requestFacebookLogin(String accessToken) {
        FacebookLoginParam param = new FacebookLoginParam(accessToken);
        ServiceFactory.create(LoginService.class)
                .facebookLogin(new BaseParam<>(param))
                .observe(activity, createLoginObserver());
    }
}
