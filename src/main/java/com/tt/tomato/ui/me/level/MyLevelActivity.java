/*
 * Shows the signed-in user's avatar and level progress. ButterKnife.bind in initViews injects the
 * view fields, and onDestroy releases the returned Unbinder. loadData loads the avatar from the
 * user cached in UserManager, then shows a loading state and observes UserViewModel.fetchLevel.
 * Each response either fills the labels and progress bar from the Level, or shows a message and
 * resets every value to zero.
 */
package com.tt.tomato.ui.me.level;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Level;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.vm.UserViewModel;

public class MyLevelActivity extends BaseActivity {

    @BindView(R.id.my_level_tv_level)
    AppCompatTextView mLevelTv;
    @BindView(R.id.my_level_tv_cur_level)
    AppCompatTextView mCurLevelTv;
    @BindView(R.id.my_level_tv_next_level)
    AppCompatTextView mNextLevelTv;
    @BindView(R.id.my_level_tv_cur_exp)
    AppCompatTextView mMyExpTv;
    @BindView(R.id.my_level_tv_next_exp)
    AppCompatTextView mNextLevelExpTv;
    @BindView(R.id.my_level_pbr_progress)
    ProgressBar mProgressPbr;
    @BindView(R.id.my_level_iv_avatar)
    AppCompatImageView mAvatarIv;

    /**
     * Created in initExtras; observeLevel dereferences it, so initExtras must run before loadData.
     */
    private UserViewModel userViewModel;
    /**
     * Set by initViews; onDestroy unbinds it, which clears the view fields and the back button
     * listener.
     */
    private Unbinder unbinder;

    @OnClick(R.id.my_level_iv_back)
    void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    protected void loadData() {
        loadAvatar();
        observeLevel();
    }

    private void loadAvatar() {
        // getUser() is dereferenced directly, so UserManager must already hold a user when this
        // screen loads.
        String avatarUrl = UserManager.getInstance().getUser().getAvatar();
        ImageLoader imageLoader = new ImageLoader.Builder(this)
                .circleCrop()
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .build();
        imageLoader.loadUrl(avatarUrl, mAvatarIv);
    }

    private void observeLevel() {
        showLoading();
        // Observed with the activity as lifecycle owner, so callbacks stop once it is destroyed,
        // and every new emission runs handleLevelResponse again.
        userViewModel.fetchLevel().observe(this, response -> handleLevelResponse(response));
    }

    private void handleLevelResponse(BaseResponse<Level> response) {
        // On success the loading state is dismissed before the data is shown, and a null payload
        // leaves the labels as they were. On failure the response code goes to showMessage and all
        // values fall back to zero.
        if (response.isOk()) {
            dismissLoading();
            showLevel(response.getData());
        } else {
            showMessage(response.getCode(), false);
            showDefaultLevel();
        }
    }

    private void showDefaultLevel() {
        // Current and next level both read as level 0 and the bar is emptied, so a failed fetch
        // leaves no stale numbers on screen.
        String curLevel = formatLevel(0);
        String nextLevel = formatLevel(0);
        String myExp = formatExp(0);
        String nextExp = formatNextExp(0);
        mLevelTv.setText(curLevel);
        mCurLevelTv.setText(curLevel);
        mNextLevelTv.setText(nextLevel);
        mMyExpTv.setText(myExp);
        mNextLevelExpTv.setText(nextExp);
        mProgressPbr.setProgress(0);
    }

    private void showLevel(Level level) {
        if (level == null) {
            return;
        }
        String curLevel = formatLevel(level.getCurrentLevel());
        String nextLevel = formatLevel(level.getNextLevel());
        String myExp = formatExp(level.getCurrentExp());
        String nextExp = formatNextExp(level.getNextLevelExp());
        // exp is the span of experience between the current level's threshold and the next level's
        // threshold. progress is the share of that span already earned, as a whole percentage
        // using integer division. Example: thresholds 100 and 300 with currentExp 150 give exp 200
        // and progress (150 - 100) * 100 / 200 = 25.
        int exp = level.getNextLevelExp() - level.getCurrentLevelExp();
        int progress = 0;
        // A zero or negative span would divide by zero or give a meaningless value, so progress
        // stays 0 in that case.
        if (exp > 0) {
            progress = (level.getCurrentExp() - level.getCurrentLevelExp()) * 100 / exp;
        }
        mLevelTv.setText(curLevel);
        mCurLevelTv.setText(curLevel);
        mNextLevelTv.setText(nextLevel);
        mMyExpTv.setText(myExp);
        mNextLevelExpTv.setText(nextExp);
        mProgressPbr.setProgress(progress);
    }

    private String formatLevel(int level) {
        // Each formatter fills the single integer placeholder of its string resource;
        // String.format without a locale argument uses the device's default locale.
        return String.format(getString(R.string.level_format), level);
    }

    private String formatExp(int exp) {
        return String.format(getString(R.string.my_exp_format), exp);
    }

    private String formatNextExp(int exp) {
        return String.format(getString(R.string.next_exp_format), exp);
    }
}
