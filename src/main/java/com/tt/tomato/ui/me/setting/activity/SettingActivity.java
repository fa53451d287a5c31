/*
 * Runs the settings screen: it shows the app version and a phone-binding status, and sends each
 * row's click to a sub-screen, a sign-out confirmation or an update check. Binding status is
 * queried through LoginViewModel on resume and cached in phoneStatusLoaded, phoneBound and
 * boundPhone, which both the status row and the click handler read. An update check runs
 * checkVersion, onVersionResponse, showVersionDialog and startUpdate. startUpdate opens the store,
 * asks for install permission and resumes in onActivityResult, or calls downloadApk, whose
 * listener drives appUpdateDialog. Views are bound in initViews and released in onDestroy.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.model.BoundPhone;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.VersionInfo;
import com.tt.tomato.loader.ApkDownloadManager;
import com.tt.tomato.loader.DownloadManagerResolver;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.login.activity.LoginActivity;
import com.tt.tomato.ui.me.bindphone.BindPhoneActivity;
import com.tt.tomato.ui.me.bindphone.BoundActivity;
import com.tt.tomato.ui.me.setting.dialog.AppUpdateDialog;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.util.ChannelUtil;
import com.tt.tomato.util.MarketUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.LoginViewModel;
import com.tt.tomato.vm.MiscViewModel;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.version_tv)
    AppCompatTextView versionTv;
    @BindView(R.id.version_notice_tv)
    AppCompatTextView versionNoticeTv;
    @BindView(R.id.phone_binding_status_tv)
    AppCompatTextView phoneBindingStatusTv;
    @BindView(R.id.phone_binding_status_iv)
    AppCompatImageView phoneBindingStatusIv;
    @BindView(R.id.view_crash_log_tv)
    AppCompatTextView viewCrashLogTv;

    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created on the first update offer and reused after that; download callbacks touch it only
     * while it is added to a fragment manager.
     */
    private AppUpdateDialog appUpdateDialog;
    private LoginViewModel loginViewModel;
    private MiscViewModel miscViewModel;
    /**
     * Last version data from onVersionResponse; startUpdate, downloadApk and onActivityResult read
     * it, so they depend on a successful check having stored it first.
     */
    private VersionInfo versionInfo;
    /**
     * Read from the show_notice extra; it decides whether the version notice text is visible.
     */
    private boolean showNotice;
    private ConfirmDialog signOutDialog;
    /**
     * phoneStatusLoaded turns true once any binding response arrives; phoneBound and boundPhone
     * hold the result, and boundPhone is set only on an F_DUPLICATE answer.
     */
    private boolean phoneBound;
    private boolean phoneStatusLoaded;
    private BoundPhone boundPhone;
    /**
     * One-shot flag from the jump_bind_phone extra; the first onResume consumes it and opens the
     * bind screen instead of querying status.
     */
    private boolean jumpBindPhone;

    /**
     * Builds the launch intent with both extras that initExtras reads; passing jumpBindPhone as
     * true sends the user to the bind-phone screen as soon as this one resumes.
     */
    public static Intent createIntent(Context context, boolean showNotice, boolean jumpBindPhone) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("show_notice", showNotice);
        intent.putExtra("jump_bind_phone", jumpBindPhone);
        return intent;
    }

    /**
     * Same as createIntent but without jump_bind_phone, so initExtras falls back to false for it.
     */
    public static Intent createNoticeIntent(Context context, boolean showNotice) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("show_notice", showNotice);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the unknown-app-sources settings screen opened by startUpdate; on RESULT_OK
        // the download resumes, but only while version data is still held.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    if (versionInfo != null) {
                        downloadApk();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        // A saved state means the system is recreating this screen, so it launches MainActivity
        // and finishes; the extras and view models below are still set up in that case.
        if (savedInstanceState != null) {
            Intent intent = MainActivity.createIntent(this);
            startActivity(intent);
            finish();
        }
        showNotice = getIntent().getBooleanExtra("show_notice", false);
        jumpBindPhone = getIntent().getBooleanExtra("jump_bind_phone", false);
        // Both view models are scoped to this activity, so the LiveData observed below follows its
        // lifecycle.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        versionTv.setText("3.8.0");
        versionNoticeTv.setVisibility(showNotice ? View.VISIBLE : View.GONE);
        // The crash-log entry is shown only on the debug channel; its click opens ViewLogActivity.
        viewCrashLogTv.setVisibility(ChannelUtil.isDebugChannel() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the bind screen starts, so coming back here loads the binding
        // status instead of reopening the bind screen.
        if (jumpBindPhone) {
            jumpBindPhone = false;
            Intent intent = BindPhoneActivity.createIntent(SettingActivity.this, "", true);
            startActivity(intent);
        } else {
            observePhoneBinding();
        }
    }

    private void observePhoneBinding() {
        // Called on each resume and on an early click; each call observes the LiveData returned by
        // checkBindPhone with this activity as owner.
        loginViewModel.checkBindPhone().observe(this, this::onPhoneBindingResponse);
    }

    private void onPhoneBindingResponse(BaseResponse response) {
        phoneStatusLoaded = true;
        // OK means no phone is bound yet; F_DUPLICATE means one is bound, and its data is the
        // BoundPhone. Any other code leaves phoneBound and boundPhone as they were but still marks
        // the status loaded and redraws.
        if (response.isOk()) {
            phoneBound = false;
        } else if (response.getResponseCode() == ResponseCode.F_DUPLICATE) {
            phoneBound = true;
            boundPhone = (BoundPhone) response.getData();
        }
        updatePhoneBindingView();
    }

    @OnClick({R.id.view_crash_log_tv, R.id.language_tv, R.id.about_us_tv, R.id.blacklist_tv, R.id.cancel_acount_tv, R.id.version_ll, R.id.sign_out_btn, R.id.ll_phone_binding})
    public void onViewClicked(View view) {
        // Each ID in the @OnClick list maps to one case below.
        switch (view.getId()) {
            case R.id.sign_out_btn:
                showSignOutDialog();
                break;
            case R.id.version_ll:
                checkVersion();
                break;
            case R.id.blacklist_tv:
                startActivity(new Intent(this, BlacklistActivity.class));
                break;
            case R.id.about_us_tv:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.language_tv:
                startActivity(LanguageActivity.newIntent(this));
                break;
            case R.id.ll_phone_binding:
                handlePhoneBindingClick();
                break;
            case R.id.view_crash_log_tv:
                startActivity(new Intent(this, ViewLogActivity.class));
                break;
            case R.id.cancel_acount_tv:
                CancelAccountActivity.Companion.start(this);
                break;
            default:
                break;
        }
    }

    private void handlePhoneBindingClick() {
        // Before any response arrives, a click only repeats the status query, so the user must tap
        // again once it loads. When the phone is bound but no BoundPhone was sent, the click does
        // nothing.
        if (!phoneStatusLoaded) {
            observePhoneBinding();
        } else if (phoneBound) {
            if (boundPhone != null) {
                // The Country is built from the bound phone's country code alone and passed, with
                // the number, to the bound-phone screen.
                Country country = new Country(boundPhone.getCountryCode());
                Intent intent = BoundActivity.createIntent(this, country, boundPhone.getPhone());
                startActivity(intent);
            }
        } else {
            Intent intent = BindPhoneActivity.createIntent(SettingActivity.this, "", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void loadData() {

    }

    private void checkVersion() {
        // onVersionResponse hides this indicator on the OK branch; the other branch shows the
        // response code's message.
        showLoading();
        miscViewModel.fetchVersionInfo()
                .observe(this, this::onVersionResponse);
    }

    private void onVersionResponse(BaseResponse response) {
        if (response.isOk()) {
            hideLoading();
            versionInfo = (VersionInfo) response.getData();
            // The update dialog is offered only when data is present and isUpdate is true;
            // otherwise a latest-version toast is shown.
            if (versionInfo != null && versionInfo.isUpdate()) {
                showVersionDialog();
            } else {
                ToastUtil.showShortToast(this, R.string.latest_version);
            }
        } else {
            showMessage(response.getCode(), false);
        }
    }

    private void showSignOutDialog() {
        // The dialog and its listeners are built once and reused; the isAdded check keeps a second
        // tap from showing it twice.
        if (signOutDialog == null) {
            signOutDialog = new ConfirmDialog();
            signOutDialog.setMessage(getString(R.string.sign_out_confirm));
            signOutDialog.setCancelClickListener(this::onSignOutCancelled);
            signOutDialog.setOkClickListener(this::onSignOutConfirmed);
        }
        if (!signOutDialog.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            signOutDialog.show(transaction, "confirmDialog");
        }
    }

    private void onSignOutCancelled(View view) {
        signOutDialog.dismissAllowingStateLoss();
    }

    /**
     * Dismisses the dialog and clears the stored login, then opens the login screen and finishes
     * this one so it is not left on the back stack.
     */
    private void onSignOutConfirmed(View view) {
        signOutDialog.dismissAllowingStateLoss();
        loginViewModel.clearLogin();
        Intent intent = LoginActivity.getStartIntent(SettingActivity.this);
        startActivity(intent);
        finish();
    }

    private void updatePhoneBindingView() {
        if (phoneBound) {
            // Example: country code 86 and phone 1234 give "+86 1234"; with no BoundPhone the
            // string is null and the generic bound label is used.
            String boundPhoneStr = boundPhone == null ? null : "+" + boundPhone.getCountryCode() + " " + boundPhone.getPhone();
            phoneBindingStatusIv.setVisibility(View.GONE);
            phoneBindingStatusTv.setTextColor(Color.parseColor("#45E68F"));
            phoneBindingStatusTv.setText(TextUtils.isEmpty(boundPhoneStr) ? getString(R.string.bound) : boundPhoneStr);
            // Bound state hides the warning image and puts the binding drawable to the right of
            // the text; unbound state shows the image and puts the warning drawable on the left.
            phoneBindingStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_binding, 0);
        } else {
            phoneBindingStatusIv.setVisibility(View.VISIBLE);
            phoneBindingStatusTv.setTextColor(Color.parseColor("#FF3B52"));
            phoneBindingStatusTv.setText(getString(R.string.unbound));
            phoneBindingStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
        }
    }

    private void showVersionDialog() {
        // The dialog is built with the versionInfo of the first offer; later checks reuse that
        // instance and only show it again.
        if (appUpdateDialog == null) {
            appUpdateDialog = AppUpdateDialog.newInstance(versionInfo);
            appUpdateDialog.setOnUpdateListener(() -> startUpdate());
        }
        if (!appUpdateDialog.isAdded()) {
            appUpdateDialog.show(getSupportFragmentManager(), "versionDialog");
        }
    }

    private void startUpdate() {
        // Play builds send the update to the store. A non-forced update closes the dialog first; a
        // forced one leaves it showing.
        if (ChannelUtil.isGooglePlayChannel()) {
            if (!versionInfo.isForce()) {
                appUpdateDialog.dismissAllowingStateLoss();
            }
            MarketUtil.launchMarket(this);
            return;
        }

        // Without a usable system download manager the update stops here; the dialog closes unless
        // the update is forced.
        if (!DownloadManagerResolver.isDownloadManagerAvailable(this)) {
            if (!versionInfo.isForce()) {
                appUpdateDialog.dismissAllowingStateLoss();
            }
            return;
        }

        // From Android 8.0 (API 26), installing a downloaded APK needs the per-app unknown-sources
        // permission. If it is missing, this package's settings screen opens and onActivityResult
        // picks the flow back up under code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPermission) {
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        packageUri);
                startActivityForResult(intent, 100);
                return;
            }
        }
        downloadApk();
    }

    /**
     * Starts the APK download and maps each listener callback to a dialog state; every callback
     * first checks that the dialog exists and is added, since the dialog may already be gone when
     * the download reports.
     */
    private void downloadApk() {
        try {
            ApkDownloadManager.INSTANCE.download(versionInfo.getDownloadUrl(), new ApkDownloadManager.OnApkDownloadListener() {

                @Override
                public void onDownloading() {
                    if (appUpdateDialog != null && appUpdateDialog.isAdded()) {
                        appUpdateDialog.showDownloadSuspended();
                    }
                }

                @Override
                public void onPending() {
                    if (appUpdateDialog != null && appUpdateDialog.isAdded()) {
                        appUpdateDialog.showDownloadPending();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (appUpdateDialog != null && appUpdateDialog.isAdded()) {
                        appUpdateDialog.showProgress(progress);
                    }
                }

                @Override
                public void onFailed() {
                    if (appUpdateDialog != null && appUpdateDialog.isAdded()) {
                        appUpdateDialog.showDownloadFailed();
                    }
                }

                @Override
                public void onSuccess() {
                    if (appUpdateDialog != null && appUpdateDialog.isAdded()) {
                        // Success sets the bar to 100 before a non-forced dialog is dismissed; a
                        // forced update keeps the dialog showing.
                        appUpdateDialog.showProgress(100);
                        if (!versionInfo.isForce()) {
                            appUpdateDialog.dismissAllowingStateLoss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from starting the download is recorded with Crashlytics and shown in
            // the dialog as a failed download.
            FirebaseCrashlytics.getInstance().recordException(e);
            if (appUpdateDialog != null && appUpdateDialog.isAdded()) {
                appUpdateDialog.showDownloadFailed();
            }
        }
    }
}
