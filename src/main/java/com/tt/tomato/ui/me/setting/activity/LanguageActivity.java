/*
 * Lets the user pick an app language from a list and apply it. loadData marks the stored language.
 * Row taps move the highlight and enable Done only when the choice differs from the stored one.
 * Done saves the choice, refreshes resources, sets the locale on this activity and on the
 * application, empties the chat list and opens MainActivity.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Language;
import com.tt.tomato.data.model.manager.ChatListLiveData;
import com.tt.tomato.data.repository.I18nRepo;
import com.tt.tomato.data.repository.LanguageRepo;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.me.setting.adapter.LanguageAdapter;
import com.tt.tomato.util.LanguageUtil;

import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.language_tv_done)
    AppCompatTextView mDoneTv;
    @BindView(R.id.language_rv_language)
    RecyclerView mLanguageRv;

    private LanguageRepo repo;
    private LanguageAdapter adapter;

    /**
     * Position of the stored language, found in loadData. Item clicks never change it, so it stays
     * the reference for enabling Done.
     */
    private int selectedPosition;
    /**
     * Stays null until the user taps a row, and the Done branch reads it.
     */
    private Language selectedLanguage;

    @OnClick({R.id.language_iv_back, R.id.language_tv_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.language_iv_back:
                finish();
                break;
            case R.id.language_tv_done:
                // The steps run in this order: the choice is stored first, then checkResource, the
                // locale change and the chat-list reset follow, and MainActivity starts last. This
                // activity is not finished here.
                repo.saveSelectedLanguage(selectedLanguage);
                I18nRepo.getInstance().checkResource();
                applyLocale();
                ChatListLiveData.getInstance().clear();
                navigateToMain();
                break;
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mLanguageRv.setLayoutManager(new LinearLayoutManager(this));
        mLanguageRv.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        repo = new LanguageRepo(this);

        adapter = new LanguageAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void loadData() {
        List<Language> languages = repo.loadAll();
        Language language = repo.getSelectedLanguage();
        for (int i = 0; i < languages.size(); i++) {
            // Matches languages by name. If no entry matches, selectedPosition stays 0 and no row
            // is marked. The highlight is set before setNewData so the first draw already shows
            // it.
            if (languages.get(i).getName().equals(language.getName())) {
                selectedPosition = i;
                adapter.setSelectedPosition(i);
                break;
            }
        }
        adapter.setNewData(languages);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedLanguage = this.adapter.getItem(position);
        // Example: with the stored language at position 2, tapping 0 enables Done and tapping 2
        // again disables it.
        mDoneTv.setEnabled(selectedPosition != position);
        this.adapter.setSelectedPosition(position);
        // A full refresh lets the old row lose its mark and the new row gain it.
        this.adapter.notifyDataSetChanged();
    }

    private void navigateToMain() {
        Intent intent = MainActivity.createIntentWithBanner(this, true, false);
        startActivity(intent);
    }

    private void applyLocale() {
        Locale locale;
        String language = selectedLanguage.getLanguage();
        String country = selectedLanguage.getCountry();
        // No language and no country means "follow the system"
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            locale = new Locale(language, country);
        }
        // The same locale is set on this activity and on the application instance.
        LanguageUtil.setLocale(this, locale);
        LanguageUtil.setLocale(MainApplication.getInstance(), locale);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LanguageActivity.class);
    }
}
