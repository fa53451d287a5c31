package com.tt.tomato.ui.me.setting.activity;

import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.webview.WebViewActivity;

import java.util.Locale;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.copyright_tv)
    AppCompatTextView mCopyrightTv;

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.back_img, R.id.contact_us_tv, R.id.user_agreement_tv, R.id.user_privacy_agreement_tv})
    public void onViewClicked(View view) {
        // Each link target is the H5 base URL from BaseUrlManager plus a fixed page path, so
        // changing the base URL moves all three pages together. Any id not listed here falls
        // through with no action.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.contact_us_tv:
                startActivity(WebViewActivity.createIntent(this, BaseUrlManager.getH5BaseUrl() + "/contact.html"));
                break;
            case R.id.user_agreement_tv:
                startActivity(WebViewActivity.createIntent(this, BaseUrlManager.getH5BaseUrl() + "/agreement.html"));
                break;
            case R.id.user_privacy_agreement_tv:
                startActivity(WebViewActivity.createIntent(this, BaseUrlManager.getH5BaseUrl() + "/privacy.html"));
                break;
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        Calendar instance = Calendar.getInstance(Locale.ENGLISH);
        int year = instance.get(Calendar.YEAR);
        mCopyrightTv.setText(String.format(Locale.ENGLISH, getString(R.string.copyright), year));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {

    }
}
