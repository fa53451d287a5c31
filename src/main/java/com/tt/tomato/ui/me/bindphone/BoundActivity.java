/*
 * Shows the phone number already bound to the account and offers two next steps, each started on
 * top of this screen. Changing the number opens BindPhoneSetPwdActivity in mode 3 with no SMS
 * code. Changing the password opens ChangePwdSmsActivity for SMS verification. Both receive the
 * country and phone read from this screen's own intent in initExtras.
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
import com.tt.tomato.data.model.Country;
import com.tt.tomato.ui.base.BaseActivity;

public class BoundActivity extends BaseActivity {
  @BindView(R.id.tv_phone_number)
  AppCompatTextView tvPhoneNumber;

  private Unbinder unbinder;
  private Country country;
  private String phone;

  /**
   * country goes in as a Parcelable extra and phone as a String. initExtras reads them back under
   * the same keys.
   */
  public static Intent createIntent(Context from, Country country, String phone) {
    Intent intent = new Intent(from, BoundActivity.class);
    intent.putExtra("phone", phone);
    intent.putExtra("country", country);
    return intent;
  }

  @Override
  protected void loadData() {

  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }

  @OnClick({R.id.iv_back, R.id.tv_change_phone_number, R.id.tv_change_pwd})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_change_phone_number:
        // 3: the new password goes on to BindPhoneActivity, which binds the new number
        startActivity(BindPhoneSetPwdActivity.createIntent(this, country, phone, null, 3));
        break;
      case R.id.tv_change_pwd:
        // The keys "country" and "phone" match what ChangePwdSmsActivity reads in its initExtras.
        startActivity(new Intent(this, ChangePwdSmsActivity.class).putExtra("country", country).putExtra("phone", phone));
        break;
    }
  }

  @Override
  protected void initViews() {
    unbinder = ButterKnife.bind(this);
    // Builds a plus sign, the country code, two spaces and the number; for example, code 1 and
    // phone 5551234 give "+1  5551234". A missing country extra makes this line throw a
    // NullPointerException.
    tvPhoneNumber.setText("+" + country.getCode() + "  " + phone);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_phone_bound;
  }

  @Override
  protected void initExtras(@Nullable Bundle savedInstanceState) {
    country = getIntent().getParcelableExtra("country");
    phone = getIntent().getStringExtra("phone");
  }
}
