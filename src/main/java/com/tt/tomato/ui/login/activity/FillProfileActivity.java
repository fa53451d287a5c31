/*
 * Collects avatar, gender, birthday and country to finish a sign-up, entered either with a country
 * and password or with third-party registration info. Each input lands in a field: a picked photo
 * goes through uploadAvatar and FileUploadViewModel into avatarUrl, the date dialog goes through
 * onDateSet into birthdayTime, and the country screen's result goes through SelectCountryViewModel
 * into country. Submitting passes these fields and the password to LoginViewModel.register.
 * onRegisterResponse then either opens RecommendActivity and finishes, or reports the outcome.
 * loadData needs the view models from initExtras and the views bound in initViews to exist first.
 */
package com.tt.tomato.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.analytics.Analytics;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.LoginResponse;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.RegisterToken;
import com.tt.tomato.data.model.ThirdPartRegisterInfo;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.home.activity.RecommendActivity;
import com.tt.tomato.ui.login.dialog.DatePickerDialog;
import com.tt.tomato.ui.widget.ChoosePhotoDialog;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.util.DateUtil;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.PhotoSelector;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.FileUploadViewModel;
import com.tt.tomato.vm.LoginViewModel;
import com.tt.tomato.vm.SelectCountryViewModel;

import java.io.File;
import java.util.Calendar;

public class FillProfileActivity extends BaseActivity {

    @BindView(R.id.fill_profile_iv_avatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.fill_profile_ll_male)
    LinearLayoutCompat mMaleLl;
    @BindView(R.id.fill_profile_ll_female)
    LinearLayoutCompat mFemaleLl;
    @BindView(R.id.fill_profile_tv_birthday)
    AppCompatTextView mBirthdayTv;
    @BindView(R.id.fill_profile_tv_country)
    AppCompatTextView mCountryTv;

    private FileUploadViewModel fileUploadViewModel;
    private SelectCountryViewModel selectCountryViewModel;
    private LoginViewModel loginViewModel;
    private Unbinder unbinder;
    /**
     * Null until a country arrives by intent or selection; showCountry replaces null with the
     * default country.
     */
    private Country country;
    /**
     * Epoch value from DateUtil.parseDateTime. It changes only in initExtras and after a date
     * passes the age check in onDateSet.
     */
    private long birthdayTime;
    private PhotoSelector photoSelector;
    /**
     * Holds the third-party avatar or the last uploaded URL. It stays null if neither happened,
     * and is sent as-is at registration.
     */
    private String avatarUrl;
    private String password;
    private DatePickerDialog datePickerDialog;
    private ThirdPartRegisterInfo thirdPartRegisterInfo;

    /**
     * Third-party entry. Country and password stay unset, so showCountry falls back to the default
     * country and register gets a null password.
     */
    public static Intent createIntent(Context context, ThirdPartRegisterInfo thirdPartRegisterInfo) {
        Intent intent = new Intent(context, FillProfileActivity.class);
        intent.putExtra("third_part_register_info", thirdPartRegisterInfo);
        return intent;
    }

    /**
     * The password is not used on this screen except to be passed to register on submit.
     */
    public static Intent createIntentForCountry(Context context, Country country, String pwd) {
        Intent intent = new Intent(context, FillProfileActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("pwd", pwd);
        return intent;
    }

    /**
     * The response data becomes the avatar URL submitted at registration, replacing any
     * third-party avatar.
     */
    private void onAvatarUploaded(BaseResponse<String> response) {
        // On success the loading shown by uploadAvatar is hidden and the new URL is drawn at once.
        if (response.isOk()) {
            dismissLoading();
            this.avatarUrl = response.getData();
            loadAvatar();
        } else showMessage(R.string.upload_failed, false);
    }

    private void openCameraFromDialog(ChoosePhotoDialog dialog, View view) {
        dialog.dismiss();
        photoSelector.takePhoto(true);
    }

    private void openGalleryFromDialog(ChoosePhotoDialog dialog, View view) {
        dialog.dismiss();
        photoSelector.pickFromGallery(true);
    }

    /**
     * monthOfYear is 0-based, hence the +1 below. The age check compares the full date, so the
     * picked day must be at least 18 years before today. A rejected
     * date leaves birthdayTime as it was.
     */
    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -18);
        Calendar birth = Calendar.getInstance();
        // Clearing drops the current time of day, so birth is midnight while limit keeps the
        // present time. Picking the day exactly 18 years back gives midnight of that day, which is
        // before limit and passes; the following day is after limit and is rejected.
        birth.clear();
        birth.set(year, monthOfYear, dayOfMonth);
        if (birth.after(limit)) {
            showAgeLimitDialog();
            return;
        }
        // Month and day are not zero-padded here, so monthOfYear 0 and dayOfMonth 5 give the month
        // and day parts 1 and 5.
        String s = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
        this.birthdayTime = DateUtil.parseDateTime(s);
        showBirthday();
    }

    private void onCountrySelected(Country country) {
        this.country = country;
        showCountry();
    }

    private void onRegisterResponse(LoginResponse response) {
        // Code 1 leaves this screen, code 2 shows the server message while loading stays up, and 0
        // or any other code only hides loading.
        switch (response.getCode()) {
            case 1:// 注册成功
                dismissLoading();
                // 只在注册成功后, 上报appsFlyer事件
                Analytics.getInstance().logAppsFlyerEvent("af_complete_registration");
                startActivity(RecommendActivity.newIntent(this));
                // Finishing removes the form from the back stack, so back from the recommend page
                // does not return here.
                finish();
                break;
            case 2:// 注册失败
                showMessage(response.getMessage(), false);
                break;
            case 0:
            default:
                dismissLoading();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_profile;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both entry points share this screen, so any of these three extras may be absent and read
        // as null.
        country = intent.getParcelableExtra("country");
        password = intent.getStringExtra("pwd");
        thirdPartRegisterInfo = intent.getParcelableExtra("third_part_register_info");
        // The picker and label start from this fixed default. The age check only runs on dates
        // picked in the dialog, so the default is never checked.
        String defaultDateString = "1990-01-01 00:00:00";
        birthdayTime = DateUtil.parseDateTime(defaultDateString);

        photoSelector = new PhotoSelector(this);
        // A selected or captured photo is uploaded right away. The selector learns of it only
        // through onActivityResult, which forwards results to it.
        photoSelector.setOnPhotoSelectListener(new PhotoSelector.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(File file) {
                FillProfileActivity.this.uploadAvatar(file);
            }
        });

        fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        // Each observer uses this activity as lifecycle owner, so callbacks arrive only while it
        // is alive.
        fileUploadViewModel.getUploadResult().observe(this, this::onAvatarUploaded);

        selectCountryViewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
        // Selected countries arrive here after onActivityResult pushes them into the view model.
        selectCountryViewModel.getCountryLive().observe(this, this::onCountrySelected);

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getLoginResponse().observe(this, this::onRegisterResponse);
    }

    private void uploadAvatar(File file) {
        // The loading started here is hidden in onAvatarUploaded when the upload succeeds.
        showLoading(R.string.uploading);
        fileUploadViewModel.uploadFromActivity(this, file);
    }

    @Override
    protected void initViews() {
        // Views are null until this binding runs. The returned unbinder is kept so onDestroy can
        // clear them.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // showCountry runs here so the default country is resolved and shown before the user can
        // submit.
        showBirthday();
        showCountry();
        applyThirdPartInfo();
    }

    private void applyThirdPartInfo() {
        if (thirdPartRegisterInfo != null) {
            // The register token goes into a static field, so it stays set after this activity is
            // gone.
            RegisterToken.sToken = thirdPartRegisterInfo.getRegisterToken();
            // This avatar is used unless the user uploads a new one, which overwrites avatarUrl.
            avatarUrl = thirdPartRegisterInfo.getAvatar();
            loadAvatar();
        }
    }

    private void loadAvatar() {
        new ImageLoader.Builder(this)
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(this.avatarUrl, mAvatarIv);
    }

    private void showBirthday() {
        // showBirthdayPicker parses this label back into year, month and day, so its format and
        // the picker's parsing must stay in step.
        String s = DateUtil.formatDate(birthdayTime, "yyyy-MM-dd");
        mBirthdayTv.setText(s);
    }

    private void showCountry() {
        // Either entry point can leave country null. Resolve it here, so the label and register
        // both get a country.
        if (country == null) {
            country = selectCountryViewModel.getDefaultCountry();
        }
        mCountryTv.setText(country.getFullName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the photo selector first, and then the country branch below is
        // checked.
        photoSelector.onActivityResult(requestCode, resultCode, data);
        // 选择国家
        if (resultCode == RESULT_OK && requestCode == 101) {
            Country c = data.getParcelableExtra("country");
            selectCountryViewModel.setCountryLive(c);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields, so no view may be touched after this.
        unbinder.unbind();
        super.onDestroy();
    }


    @OnClick({R.id.fill_profile_iv_avatar, R.id.fill_profile_ll_male, R.id.fill_profile_ll_female,
            R.id.fill_profile_tv_birthday, R.id.fill_profile_tv_country, R.id.fill_profile_tv_next})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fill_profile_iv_avatar:
                showChoosePhotoDialog();
                break;
            case R.id.fill_profile_ll_male:
                // Male and female act as a two-way choice through their selected states;
                // submitProfile requires one of them to be set.
                mMaleLl.setSelected(true);
                mFemaleLl.setSelected(false);
                break;
            case R.id.fill_profile_ll_female:
                mMaleLl.setSelected(false);
                mFemaleLl.setSelected(true);
                break;
            case R.id.fill_profile_tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.fill_profile_tv_country:
                startActivityForResult(new Intent(this, SelectCountryActivity.class), 101);
                break;
            case R.id.fill_profile_tv_next:
                submitProfile();
                break;
        }
    }

    private void submitProfile() {
        // Gender is the only field checked here, because birthday and country always hold a value
        // by this point.
        if (!(mMaleLl.isSelected() || mFemaleLl.isSelected())) {
            ToastUtil.showShortToast(this, R.string.must_select_gender);
            return;
        }
        showLoading();
        // For the third-party entry, password is null; avatarUrl is null when no photo was
        // uploaded and no third-party avatar was applied.
        loginViewModel.register(this, avatarUrl, getGender(), birthdayTime,
                country, password);
    }

    private Gender getGender() {
        // Called only after submitProfile has checked that one option is selected, so the fallback
        // means female was chosen.
        if (mMaleLl.isSelected()) return Gender.male;
        return Gender.female;
    }

    private void showBirthdayPicker() {
        // The dialog and its listener are created once and reused on later opens.
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog.newInstance();
            datePickerDialog.setOnDateChangedListener(this::onDateSet);
        }
        // These zeros stay for any part that cannot be parsed. A failure partway through keeps the
        // parts parsed before it.
        int year = 0, month = 0, day = 0;
        String s = null;
        try {
            s = mBirthdayTv.getText().toString().trim();
            // The label has the form year-month-day, so splitting on hyphens gives three parts. A
            // month part of 05 parses to 5.
            String[] sa = s.split("-");
            year = Integer.parseInt(sa[0]);
            month = Integer.parseInt(sa[1]);
            day = Integer.parseInt(sa[2]);
        } catch (Exception e) {
            LogUtil.logError("FillProfileActivity", e.getMessage());
        }

        // The guard stops a second show while the dialog is already attached, for example on a
        // quick double tap.
        if (!datePickerDialog.isAdded()) {
            datePickerDialog.setDay(day);
            // The picker takes a 0-based month, so 5 becomes 4. A month of 0 from a failed parse
            // stays 0 instead of becoming -1.
            if (month > 0) month--;
            datePickerDialog.setMonth(month);
            datePickerDialog.setYear(year);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            datePickerDialog.show(ft, "datePickerDialog");
        }
    }

    private void showChoosePhotoDialog() {
        ChoosePhotoDialog dialog = ChoosePhotoDialog.newInstance();
        // Each option closes the dialog before starting the selector, which then reports through
        // the listener set in initExtras.
        dialog.setTakePhotoClickListener(view -> FillProfileActivity.this.openCameraFromDialog(dialog, view));
        dialog.setFromAlbumClickListener(view -> FillProfileActivity.this.openGalleryFromDialog(dialog, view));
        dialog.setCancelClickListener(view -> dialog.dismiss());
        dialog.show(getSupportFragmentManager(), "choosePhotoDialog");
    }

    private void showAgeLimitDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(getString(R.string.age_limit));
        dialog.setCancelVisible(false);
        // Dismissing with state loss allowed avoids a fragment state exception if the activity
        // state was already saved.
        dialog.setOkClickListener(view -> dialog.dismissAllowingStateLoss());
        dialog.show(getSupportFragmentManager(), "confirmDialog");
    }
}
