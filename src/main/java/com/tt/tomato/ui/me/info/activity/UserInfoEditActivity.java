/*
 * Edits the signed-in user's profile: avatar, name, bio, birthday, country and a five-slot photo
 * album. Each edit is sent as a UserInfoEdit through UserViewModel.modifyUserInfo. Only on an ok
 * response is the value copied into userInfo, redrawn, and written to the UserManager user, which
 * is then saved through UserRepo. Name, bio and country come back from other screens through
 * onActivityResult. Photos go from PhotoSelector to uploadFile, then FileUploadViewModel's result
 * reaches onUploadResult, which saves the returned URL to the target held in uploadIndex. The
 * uploading flag blocks a new camera or gallery pick until the save callback clears it.
 */
package com.tt.tomato.ui.me.info.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.UserInfoEdit;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.login.activity.SelectCountryActivity;
import com.tt.tomato.ui.login.dialog.DatePickerDialog;
import com.tt.tomato.ui.me.ActivityRequestCode;
import com.tt.tomato.ui.widget.CommListDialog;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.util.DateUtil;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.PhotoSelector;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.FileUploadViewModel;
import com.tt.tomato.vm.UserViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑用户资料界面
 */
public class UserInfoEditActivity extends BaseActivity {

    @BindView(R.id.head_img)
    AppCompatImageView mAvatarIv;//头像
    @BindView(R.id.name_tv)
    AppCompatTextView mNameTv;//名字
    @BindView(R.id.bio_tv)
    AppCompatTextView mBioTv;//个签
    @BindView(R.id.gender_tv)
    AppCompatTextView mGenderTv;//性别
    @BindView(R.id.birthday_tv)
    AppCompatTextView mBirthdayTv;//生日
    @BindView(R.id.country_tv)
    AppCompatTextView mCountryTv;//所在地
    @BindView(R.id.photo_img1)
    AppCompatImageView mPhotoImg1Iv;//相册1
    @BindView(R.id.photo_img2)
    AppCompatImageView mPhotoImg2Iv;//相册2
    @BindView(R.id.photo_img3)
    AppCompatImageView mPhotoImg3Iv;//相册3
    @BindView(R.id.photo_img4)
    AppCompatImageView mPhotoImg4Iv;//相册4
    @BindView(R.id.photo_img5)
    AppCompatImageView mPhotoImg5Iv;//相册5
    private PhotoSelector photoSelector;//图片选择处理
    private Unbinder butterKnifeUnbinder;//ButterKnife 视图绑定的解绑器
    private DatePickerDialog datePickerDialog;//时间选择器
    private FileUploadViewModel fileUploadViewModel;
    private UserViewModel userViewModel;
    /**
     * Album image URLs in slot order. It starts empty, or as the covers list from the user detail
     * when present. Edits build a new list, and this field is replaced only after the server
     * accepts the change.
     */
    private List<String> covers = new ArrayList<>();
    /**
     * Filled by initPhotoViews in slot order, so view i shows covers.get(i) and matches the index
     * that onViewClicked passes for that view.
     */
    private List<AppCompatImageView> photoImageViews = new ArrayList<>();
    private int photoIndex;//选择时候的index，-1 表示头像
    /**
     * Kept apart from photoIndex because showPhotoOptions still sets photoIndex while an upload
     * runs. Freezing the index here keeps the uploaded URL going to the slot that started it.
     */
    private int uploadIndex;//上传开始时的index，-1 表示头像
    private List<String> photoMenuItems;//图片选择菜单列表
    private CommListDialog photoMenuDialog;//图片选择菜单弹窗
    private UserInfo userInfo;
    /**
     * Set in uploadFile. Cleared on upload failure, in onAvatarSaved and in onCoversUpdated.
     */
    private boolean uploading;//是否上传中

    @OnClick({R.id.back_img,
            R.id.avatar_ll,
            R.id.name_ll,
            R.id.bio_ll,
            R.id.birthday_ll,
            R.id.country_ll,
            R.id.photo_img1,
            R.id.photo_img2,
            R.id.photo_img3,
            R.id.photo_img4,
            R.id.photo_img5,})
    public void onViewClicked(View view) {
        // The avatar row passes -1 and the five album views pass 0 to 4. These indexes are later
        // used against covers and photoImageViews.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.avatar_ll://头像
                showPhotoOptions(-1);//弹出选择图片的列表
                break;
            case R.id.name_ll://名字
                openNameEditor();
                break;
            case R.id.bio_ll://个签
                openBioEditor();
                break;
            case R.id.birthday_ll://生日
                showBirthdayPicker();
                break;
            case R.id.country_ll://所在地
                openCountrySelector();
                break;
            case R.id.photo_img1:
                showPhotoOptions(0);
                break;
            case R.id.photo_img2:
                showPhotoOptions(1);
                break;
            case R.id.photo_img3:
                showPhotoOptions(2);
                break;
            case R.id.photo_img4:
                showPhotoOptions(3);
                break;
            case R.id.photo_img5:
                showPhotoOptions(4);
                break;
        }
    }

    @Override
    protected void initViews() {
        // Binding must run first, because initPhotoViews and bindUserInfo read the bound views.
        // initPhotoViews must come before refreshCovers, which indexes photoImageViews.
        // bindUserInfo reads the userInfo that initExtras assigns.
        butterKnifeUnbinder = ButterKnife.bind(this);//绑定视图和点击事件
        initPhotoViews();//初始化相册图片控件
        bindUserInfo();//绑定用户信息 头像 名字 性别 个签 所在地 生日信息
        refreshCovers();//刷新相册
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Expects the launching intent to carry the UserInfo under the key "userInfo". If the user
        // detail or its covers are missing, covers keeps its empty list.
        userInfo = (UserInfo) getIntent().getExtras().get("userInfo");//拿到用户信息实体类数据
        if (userInfo != null && userInfo.getUserDetail() != null && userInfo.getUserDetail().getCovers() != null)
            covers = userInfo.getUserDetail().getCovers();//相册信息数据
        photoSelector = new PhotoSelector(this);//图片选择处理类
        photoSelector.setOnPhotoSelectListener(new PhotoSelector.OnPhotoSelectListener() {//图片选中监听
            @Override
            public void onPhotoSelected(File file) {//图片选中回调
                uploadFile(file);//上传图片文件
            }
        });

        fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        // Observed with this activity as lifecycle owner. Every upload result, for avatar or
        // album, arrives in onUploadResult.
        fileUploadViewModel.getUploadResult().observe(this, response -> onUploadResult(response));//监听上传结果回调
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Cancelled results, including a cancelled camera or gallery
        // pick, are never passed to photoSelector.
        if (resultCode == Activity.RESULT_OK) {//获取成功
            // 101 is the request code that openCountrySelector starts the country screen with.
            if (requestCode == 101) {//选择国家返回，更新国家
                Country country = data.getParcelableExtra("country");
                updateCountry(country.getFullName());//刷新所在地
            } else if (ActivityRequestCode.requestCode == requestCode) {//编辑名字或个签
                // A missing type gives -1, which matches neither branch, so nothing is saved.
                int type = data.getIntExtra("type", -1);
                String content = data.getStringExtra("content");
                if (type == 0) {//名字编辑 type = 0
                    updateName(content);
                } else if (type == 1) {//个签编辑 type = 1
                    updateBio(content);
                }
            }else{
                //拍照或相册返回，交给图片选择处理
                photoSelector.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cached photos are cleared and views unbound before the base class's onDestroy runs.
        photoSelector.clearCache();//销毁的时候清除缓存的图片
        butterKnifeUnbinder.unbind();//解绑视图
        super.onDestroy();
    }

    /**
     * 显示选择图片弹窗
     *
     * @param photoIndex
     */
    private void showPhotoOptions(int photoIndex) {
        // Stored because the menu callback only receives the menu position, not which slot was
        // tapped.
        this.photoIndex = photoIndex;
        if (photoMenuDialog == null) {
            // The dialog is created once and reused, but its items are rebuilt on every call
            // because the delete option depends on the slot.
            photoMenuDialog = new CommListDialog(this, this::onPhotoMenuItem);
        }
        photoMenuItems = new ArrayList<>();
        photoMenuItems.add(getString(R.string.take_photo));//拍照
        photoMenuItems.add(getString(R.string.choose_from_album));//照片
        // Delete is offered only for an album slot that holds a photo. With two covers, slots 0
        // and 1 get three items and slot 2 gets two. The avatar never gets a delete item.
        if (photoIndex != -1 && covers.size() > photoIndex)
            photoMenuItems.add(getString(R.string.delete_photo));//删除
        photoMenuDialog.setCancelClickListener(this::dismissPhotoMenu);//点击取消关闭弹窗
        photoMenuDialog.showItems(photoMenuItems);//展示选项
    }

    /**
     * 用户信息绑定（头像,名字,性别,个签,所在地,生日）
     */
    private void bindUserInfo() {
        // Gender is only displayed; no click target here edits it.
        mGenderTv.setText(userInfo.getUserBase().getGender());
        loadAvatar();
        loadName();
        loadBio();
        loadBirthday();
        loadCountry();
    }

    /**
     * 图片上传结果回调
     * 上传成功后保存为头像或相册图片
     *
     * @param response
     */
    private void onUploadResult(BaseResponse response) {
        // On failure the flag is cleared so a new pick is accepted, and the saved profile is left
        // as it was.
        if (!response.isOk()) {//上传失败
            uploading = false;
            showMessage(R.string.upload_failed, false);
            return;
        }
        // On success the response data is taken as the uploaded image URL. The flag and the
        // loading indicator stay on until the save callback for that URL runs.
        String url = (String) response.getData();
        // The result goes to the target chosen when the upload started: -1 saves it as the
        // avatar, and 0 to 4 saves it as an album slot.
        if (uploadIndex == -1)
            updateAvatar(url);//url作为头像进行保存
        else
            replacePhoto(url);//替换相册图片
    }

    /**
     * 刷新头像
     */
    private void loadAvatar() {
        // Loads the avatar URL cropped to a circle, with the circular placeholder while loading
        // and the default avatar drawable on error.
        new ImageLoader.Builder(this)
                .circleCrop()
                .placeholder(R.drawable.bg_placeholder_circle)//占位符
                .error(R.drawable.ic_avatar_default)//出错时显示的图片
                .build()
                .loadUrl(userInfo.getUserBase().getAvatar(), mAvatarIv);
    }

    /**
     * 更新头像url保存网络
     *
     * @param avatarUrl
     */
    private void updateAvatar(String avatarUrl) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        userInfoEdit.setAvatar(avatarUrl);
        // The new URL is captured in the lambda, so the callback applies the exact value that was
        // sent.
        userViewModel.modifyUserInfo(userInfoEdit).observe(this, response ->
                onAvatarSaved(avatarUrl, response));
    }

    /**
     * 更新头像完成回调
     *
     * @param avatarUrl
     * @param response
     */
    private void onAvatarSaved(String avatarUrl, BaseResponse response) {
        // Runs whether or not the save succeeded, ending the upload begun in uploadFile. Success
        // returns early, so the toast appears only on failure.
        uploading = false;
        hideLoading();
        if (response.isOk()) {
            // The local copy is updated first so loadAvatar shows the new URL. The cached user is
            // updated only when one exists.
            userInfo.getUserBase().setAvatar(avatarUrl);
            loadAvatar();
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                user.setAvatar(avatarUrl);
                new UserRepo().update(user);
            }
            return;
        }
        ToastUtil.showShortToast(this, response.getCode());
    }

    /**
     * 刷新个人信息的名字
     */
    private void loadName() {
        // A null name is shown as an empty string.
        mNameTv.setText(userInfo.getUserBase().getName() == null ? "" : userInfo.getUserBase().getName());
    }

    /**
     * 刷新个人信息的个签
     */
    private void loadBio() {
        // Shows an empty string when either the user detail or its bio is null.
        mBioTv.setText(userInfo.getUserDetail() != null && userInfo.getUserDetail().getBio() != null
                ? userInfo.getUserDetail().getBio() : "");
    }

    /**
     * 打开/跳转 编辑名字的页面
     */
    private void openNameEditor() {
        Intent intent = new Intent(this, EditNameBioActivity.class);
        // Type 0 marks a name edit. EditNameBioActivity's result is expected to return the type
        // and the new content, which onActivityResult reads.
        intent.putExtra("content", userInfo.getUserBase().getName());
        intent.putExtra("type", 0);
        startActivityForResult(intent, ActivityRequestCode.requestCode);
    }

    /**
     * 打开/跳转 编辑个签的页面
     */
    private void openBioEditor() {
        Intent intent = new Intent(this, EditNameBioActivity.class);
        intent.putExtra("content",
                userInfo.getUserDetail() == null || userInfo.getUserDetail().getBio() == null
                        ? "" : userInfo.getUserDetail().getBio());
        // Type 1 marks a bio edit, handled by the second branch in onActivityResult.
        intent.putExtra("type", 1);
        startActivityForResult(intent, ActivityRequestCode.requestCode);
    }

    /**
     * 更新名字数据（保存网络）
     *
     * @param name
     */
    private void updateName(String name) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        userInfoEdit.setUsername(name);
        userViewModel.modifyUserInfo(userInfoEdit).observe(this, response -> onNameSaved(name, response));//发送网络请求监听回调onNameSaved
    }

    /**
     * 更新名字完成回调
     *
     * @param name
     * @param response
     */
    private void onNameSaved(String name, BaseResponse response) {
        // Unlike the avatar and album callbacks, a toast with the response code is shown on
        // success as well as failure.
        if (response.isOk()) {//保存成功
            userInfo.getUserBase().setName(name);//本地实体类数据保存
            loadName();//调用方法去展示
            User user = UserManager.getInstance().getUser();//单例 获取当前用户
            user.setName(name);
            new UserRepo().update(user);//更新本地用户数据
        }
        ToastUtil.showShortToast(this, response.getCode());
    }

    /**
     * 更新个签数据（保存网络）
     *
     * @param bio
     */
    private void updateBio(String bio) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        userInfoEdit.setBio(bio);
        userViewModel.modifyUserInfo(userInfoEdit).observe(this, response -> onBioSaved(bio, response));
    }

    /**
     * 更新个签完成回调
     *
     * @param bio
     * @param response
     */
    private void onBioSaved(String bio, BaseResponse response) {
        if (response.isOk()) {
            // Writes through getUserDetail, which openBioEditor and loadBio treat as possibly
            // null.
            userInfo.getUserDetail().setBio(bio);
            loadBio();
            User user = UserManager.getInstance().getUser();
            user.setBio(bio);
            new UserRepo().update(user);
        }
        ToastUtil.showShortToast(this, response.getCode());
    }

    /**
     * 刷新个人信息-所在地
     */
    private void loadCountry() {
        mCountryTv.setText(userInfo.getUserBase().getCountry() == null ? "" : userInfo.getUserBase().getCountry());//是否空
    }

    /**
     * 打开/跳转 所在地选择
     */
    private void openCountrySelector() {
        Intent intent = new Intent(this, SelectCountryActivity.class);//跳转页面-选择国家
        // Its result is matched against 101 in onActivityResult, which reads a Country extra and
        // saves its full name.
        startActivityForResult(intent, 101);
    }

    /**
     * 选择所在地确认后更新信息（保存网络）
     *
     * @param country
     */
    private void updateCountry(String country) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        userInfoEdit.setCountry(country);
        userViewModel.modifyUserInfo(userInfoEdit).observe(this, response -> onCountrySaved(country, response));//保存后回调onCountrySaved刷新界面
    }

    /**
     * 更新所在地完成回调
     *
     * @param country
     * @param response
     */
    private void onCountrySaved(String country, BaseResponse response) {
        if (response.isOk()) {
            userInfo.getUserBase().setCountry(country);//保存新的数据
            loadCountry();//刷新国家
            User user = UserManager.getInstance().getUser();//单例 获取当前用户
            user.setCountry(country);
            new UserRepo().update(user);//更新本地用户数据
        }
        ToastUtil.showShortToast(this, response.getCode());
    }

    /**
     * 刷新个人信息-生日
     */
    private void loadBirthday() {
        // The shown text is also the birthday source for showBirthdayPicker, which parses it back
        // by splitting on '-'.
        mBirthdayTv.setText(DateUtil.formatDate(userInfo.getUserPrivacy().getBirthday(), "yyyy-MM-dd"));//时间戳格式化为日期
    }

    /**
     * 展示生日选择弹窗
     */
    private void showBirthdayPicker() {
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog.newInstance();//生日选择实例化
            datePickerDialog.setOnDateChangedListener(this::onDateSet);//生日选择回调-选择时间
        }
        // These stay 0 for any part that cannot be parsed, and that zero is handed to the picker.
        int year = 0;//年
        int month = 0;//月
        int day = 0;//日
        try {
            // For text like "1995-06-20" this yields 1995, 6 and 20. If a later part is missing or
            // not numeric, the parts already read keep their values and the rest stay 0.
            String[] birthday = mBirthdayTv.getText().toString().trim().split("-");
            year = Integer.parseInt(birthday[0]);
            month = Integer.parseInt(birthday[1]);
            day = Integer.parseInt(birthday[2]);
        } catch (Exception e) {
            LogUtil.logError("UserInfoEditActivity", e.getMessage());
        }
        // The dialog is reused, so it is only shown when it is not already added, which avoids
        // adding the same fragment twice.
        if (!datePickerDialog.isAdded()) {
            datePickerDialog.setDay(day);//日期设置
            // The picker's months are zero-based, so month 6 becomes 5. A failed parse leaves 0
            // unchanged instead of making it -1.
            datePickerDialog.setMonth(month > 0 ? month - 1 : month);//月份设置
            datePickerDialog.setYear(year);//年份设置
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//淡入淡出动画
            datePickerDialog.show(fragmentTransaction, "datePickerDialog");//展示弹窗
        }
    }

    /**
     * 生日选择器的-更改判断
     *
     * @param view
     * @param year
     * @param month
     * @param day
     */
    private void onDateSet(DatePicker view, int year, int month, int day) {
        // The limit date keeps the current time of day, while the chosen date is set to midnight.
        // A birthday exactly 18 years before today therefore passes, and the next day is rejected.
        Calendar now = Calendar.getInstance();
        // The full date is compared: a day less than 18 years before today is rejected and
        // nothing is saved.
        now.add(Calendar.YEAR, -18);
        Calendar birth = Calendar.getInstance();
        // clear() drops the current time fields, so only the picked day counts. The month is the
        // picker's zero-based value.
        birth.clear();
        birth.set(year, month, day);
        if (birth.after(now)) {//生日晚于 18 年前的今天，则显示弹窗
            showAgeLimitDialog();
            return;
        }
        // month + 1 turns the zero-based picker month back into a calendar month, so month 0 is
        // written as 1. The day and month are not zero-padded.
        String birthday = year + "-" + (month + 1) + "-" + day + " 00:00:00";
        updateBirthday(DateUtil.parseDateTime(birthday));
    }

    /**
     * 年龄限制的弹窗
     */
    private void showAgeLimitDialog() {
        // A new dialog is built on every rejection. Its only button dismisses it with state loss
        // allowed.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setMessage(getString(R.string.age_limit));
        confirmDialog.setCancelVisible(false);//隐藏取消按钮
        confirmDialog.setOkClickListener(view -> confirmDialog.dismissAllowingStateLoss());
        confirmDialog.show(getSupportFragmentManager(), "confirmDialog");
    }

    /**
     * 根据时间更新生日-网络
     *
     * @param birthday
     */
    private void updateBirthday(long birthday) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        userInfoEdit.setBirthday(birthday);//传入生日时间戳
        // The millisecond value from DateUtil.parseDateTime is sent as is and kept for
        // onBirthdaySaved.
        userViewModel.modifyUserInfo(userInfoEdit).observe(this, response -> onBirthdaySaved(birthday, response));
    }

    /**
     * 更新生日完成回调
     *
     * @param birthday
     * @param response
     */
    private void onBirthdaySaved(long birthday, BaseResponse response) {
        if (response.isOk()) {
            userInfo.getUserPrivacy().setBirthday(birthday);//设置生日
            loadBirthday();//更新数据-生日
            User user = UserManager.getInstance().getUser();//单例-用户信息管理
            user.setBirthday(birthday);//设置改变数据
            new UserRepo().update(user);//更新本地用户数据
        }
        ToastUtil.showShortToast(this, response.getCode());//toast
    }

    /**
     * 图片选择弹窗的取消点击事件(隐藏消失)
     *
     * @param view
     */
    private void dismissPhotoMenu(View view) {
        photoMenuDialog.dismiss();
    }

    /**
     * 图片选择菜单点击回调
     *
     * @param position
     * @param content
     */
    private void onPhotoMenuItem(int position, String content) {
        // The item text is ignored. The slot is the photoIndex set when the menu was opened.
        onPhotoMenuSelected(position, photoIndex);
    }

    /**
     * 初始化相册图片控件列表
     */
    private void initPhotoViews() {
        photoImageViews.add(mPhotoImg1Iv);
        photoImageViews.add(mPhotoImg2Iv);
        photoImageViews.add(mPhotoImg3Iv);
        photoImageViews.add(mPhotoImg4Iv);
        photoImageViews.add(mPhotoImg5Iv);
    }

    /**
     * 相册图片刷新界面
     */
    private void refreshCovers() {
        // The loop is fixed at five slots to match photoImageViews, so any URLs past the fifth are
        // not shown. The first slot gets a 12 corner radius and the others 8.
        int count = covers.size();
        for (int i = 0; i < 5; i++) {
            if (count > i) {
                new ImageLoader.Builder(this)
                        .centerCrop()
                        .roundedCorners(i == 0 ? 12 : 8)
                        .build()
                        .loadUrl(covers.get(i), photoImageViews.get(i));
            } else {
                photoImageViews.get(i).setImageResource(R.drawable.bg_trans_12);//空位显示透明背景
            }
        }
    }

    /**
     * 图片选择菜单选中处理
     *
     * @param position
     * @param photoIndex
     */
    private void onPhotoMenuSelected(int position, int photoIndex) {
        photoMenuDialog.dismiss();//隐藏弹窗
        // The menu closes even when the choice is ignored during an upload.
        if (uploading)//正在上传
            return;
        if (position == 0) {
            // The selected file comes back through the listener set in initExtras, which calls
            // uploadFile.
            photoSelector.takePhoto(true);//拍照
            return;
        }
        if (position == 1) {
            photoSelector.pickFromGallery(true);//从相册选择
            return;
        }
        // Any position other than 0 or 1 is taken as delete. That item exists only when the slot
        // index is below covers.size().
        deletePhoto(photoIndex);//删除当前图片
    }

    /**
     * 相册删除当前显示图片
     *
     * @param index
     */
    private void deletePhoto(int index) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        // A copy is edited so covers stays unchanged until the server accepts the new list.
        List<String> newCovers = new ArrayList<>(covers);
        // An index at or past the end of the list sends nothing.
        if (index < newCovers.size()) {
            newCovers.remove(index);
            userInfoEdit.setCovers(newCovers);
            userViewModel.modifyUserInfo(userInfoEdit).observe(this, response -> onCoversDeleted(newCovers, response));
        }
    }

    /**
     * 相册删除数据回调更新
     *
     * @param newCovers
     * @param response
     */
    private void onCoversDeleted(List<String> newCovers, BaseResponse response) {
        // Deletes share the album callback, so a delete also clears the uploading flag and hides
        // the loading indicator.
        onCoversUpdated(newCovers, response);
    }

    /**
     * 替换或新增相册图片
     *
     * @param url
     */
    private void replacePhoto(String url) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        List<String> newCovers = new ArrayList<>(covers);
        // With two covers, an uploadIndex of 1 replaces the second URL, while 3 appends as the
        // third. Tapping an empty slot therefore fills the next free position rather than that
        // exact slot.
        if (uploadIndex < newCovers.size()) {
            newCovers.set(uploadIndex, url);
        } else {
            newCovers.add(url);
        }
        userInfoEdit.setCovers(newCovers);
        userViewModel.modifyUserInfo(userInfoEdit).observe(this, response -> onCoversSaved(newCovers, response));
    }

    private void onCoversSaved(List<String> newCovers, BaseResponse response) {
        onCoversUpdated(newCovers, response);
    }

    /**
     * 更新相册-网络
     *
     * @param newCovers
     * @param response
     */
    private void onCoversUpdated(List<String> newCovers, BaseResponse response) {
        // The flag and the loading indicator are reset on both outcomes. Success returns before
        // the toast, so the toast shows only on failure.
        uploading = false;//上传结束
        hideLoading();
        if (response.isOk()) {//保存成功
            covers = newCovers;
            refreshCovers();//刷新相册
            User user = UserManager.getInstance().getUser();//单例 获取当前用户
            user.setCovers(newCovers);
            new UserRepo().update(user);//更新本地用户数据
            return;
        }
        ToastUtil.showShortToast(this, response.getCode());
    }

    /**
     * 上传选中的图片文件
     *
     * @param activity
     * @param file
     */
    static void uploadPhotoFile(UserInfoEditActivity activity, File file) {
        // Forwards to uploadFile, so the same loading, flag and index handling apply.
        activity.uploadFile(file);
    }

    /**
     * 上传图片文件
     *
     * @param file
     */
    private void uploadFile(File file) {
        showLoading(R.string.uploading);//显示上传中提示
        uploading = true;//正在上传
        // Snapshots the tapped slot so the result goes there even if photoIndex changes before the
        // upload finishes.
        uploadIndex = photoIndex;
        // The result arrives through the getUploadResult observer registered in initExtras.
        fileUploadViewModel.uploadFromActivity(this, file);//请求图片上传
    }
}
