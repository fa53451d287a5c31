/*
 * Shows a success message after a phone number has been bound or changed, then sends the user to
 * SettingActivity. createIntent stores the is_bind flag, initExtras reads it back, and initViews
 * uses it to choose the tip text. The back key, the back view and the action text all go through
 * startSettingActivity, which also finishes this screen.
 */
package com.tt.tomato.ui.me.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.me.setting.activity.SettingActivity;

public class BindPhoneSuccessActivity extends BaseActivity {

  @BindView(R.id.tv_tip)
  AppCompatTextView tvTip;

  private Unbinder unbinder;
  private boolean isBind;

  /**
   * true selects the bind-success text and false the change-success text. The key must match the
   * one read in initExtras.
   */
  public static Intent createIntent(Context from, boolean isBind) {
    Intent intent = new Intent(from, BindPhoneSuccessActivity.class);
    intent.putExtra("is_bind", isBind);
    return intent;
  }

  private void startSettingActivity() {
    Intent intent = new Intent(this, SettingActivity.class);
    startActivity(intent);
    // Finishing keeps this success screen off the back stack, so going back from settings does not
    // return here.
    finish();
  }

  @Override
  protected void loadData() {
  }

  /**
   * super is not called, so back opens settings; startSettingActivity then finishes this screen.
   */
  @Override
  public void onBackPressed() {
    startSettingActivity();
  }

  @Override
  protected void onDestroy() {
    // unbinder is assigned in initViews, so this assumes initViews has run; otherwise it is null
    // here.
    unbinder.unbind();
    super.onDestroy();
  }

  @OnClick({R.id.iv_back, R.id.tv_action})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        startSettingActivity();
        break;
      case R.id.tv_action:
        startSettingActivity();
        break;
    }
  }

  @Override
  protected void initViews() {
    unbinder = ButterKnife.bind(this);
    if (isBind) {
      tvTip.setText(getString(R.string.bind_success));
    } else {
      tvTip.setText(getString(R.string.changing_success));
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bind_phone_success;
  }

  @Override
  protected void initExtras(@Nullable Bundle savedInstanceState) {
    // An intent without the extra yields false, which shows the changing_success text.
    isBind = getIntent().getBooleanExtra("is_bind", false);
  }
}
