/*
 * Shows a searchable country list and returns the tapped country to the caller. The "login" extra
 * chooses which view model requests load the countries and the letter indexes. Countries arrive
 * through an observed LiveData and are copied into the countries list, which the adapter shares. A
 * non-empty query replaces the adapter data with a filtered copy: a digits-only query matches area
 * codes, and anything else matches names without regard to case. The side bar jumps to a letter's
 * first row using the index map, and a tap sets RESULT_OK with the country under "country".
 */
package com.tt.tomato.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.login.adapter.SelectCountryAdapter;
import com.tt.tomato.ui.widget.SideBar;
import com.tt.tomato.vm.SelectCountryViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCountryActivity extends BaseActivity{
    private SelectCountryViewModel viewModel;

    @BindView(R.id.select_country_fl_search)
    FrameLayout mSearchFl;
    @BindView(R.id.select_country_edt_word)
    AppCompatEditText mWordEdt;
    @BindView(R.id.select_country_iv_clear)
    AppCompatImageView mClearIv;
    @BindView(R.id.select_country_rv_country)
    RecyclerView mCountryRv;
    @BindView(R.id.select_country_sb_index)
    SideBar mIndexSb;

    /**
     * 国家列表
     */
    private List<Country> countries;

    /**
     * 国家列表适配器
     */
    private SelectCountryAdapter adapter;

    /**
     * 是否显示区号
     */
    private boolean showCode;

    /**
     * Chooses the login or the general country and index requests in loadData; it is false when
     * the extra is absent.
     */
    private boolean login;

    @Override
    protected void initViews(){
        // This method uses adapter, which initExtras creates, so initExtras must run before it.
        ButterKnife.bind(this);

        // This listener is set after ButterKnife.bind, so it replaces the one the binding put on
        // the clear view, and onClearClick handles clear taps.
        mClearIv.setOnClickListener(this::onClearClick);
        mWordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.length() > 0) {
                    mClearIv.setVisibility(View.VISIBLE);
                    mIndexSb.setVisibility(View.GONE);
                    filterCountries(string);
                } else {
                    mClearIv.setVisibility(View.GONE);
                    mIndexSb.setVisibility(View.VISIBLE);
                    // The adapter is pointed back at the shared countries list, which
                    // updateCountries refills in place.
                    adapter.setNewData(countries);
                    adapter.notifyDataSetChanged();
                }
                // Only a non-empty query filters; an empty one shows the full list again.
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCountryRv.setLayoutManager(layoutManager);
        mCountryRv.setAdapter(adapter);
        // While the user drags, scrolling up (dy < 0) shows the search bar and scrolling down
        // hides it. The first-item check runs on every scroll, including flings, so the bar always
        // reappears once row 0 is fully visible.
        mCountryRv.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy){
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){
                    int visibility = dy < 0 ? View.VISIBLE : View.GONE;
                    mSearchFl.setVisibility(visibility);
                }

                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (first == 0){
                    mSearchFl.setVisibility(View.VISIBLE);
                }
            }
        });

        // The no_result layout appears whenever the adapter's data is empty, for example after a
        // query that matches nothing.
        adapter.setEmptyView(R.layout.no_result, mCountryRv);

        mIndexSb.setOnLetterChangedListener((index, letter) -> scrollToLetter(layoutManager, index, letter));
    }


    /**
     * Builds a new list each time and never changes countries. For example, "86" keeps every
     * country whose code contains "86", and "1" keeps any code containing a 1, while "+86" is not
     * digits-only and so is matched against names. Null entries and countries with empty names are
     * skipped.
     */
    private void filterCountries(String string){
        List<Country> list = new ArrayList<>();
        for (Country country : countries){
            if (country == null){
                continue;
            }

            // The query is the same on every pass, so every country in one call takes the same
            // branch.
            if (string.matches("\\d+")){
                //按国家区号搜索
                if (country.getCode().contains(string)){
                    list.add(country);
                }

                continue;
            }

            //按国家名搜索
            String fullName = country.getFullName();
            if (TextUtils.isEmpty(fullName)){
                continue;
            }

            if (fullName.toUpperCase().contains(string.toUpperCase())){
                list.add(country);
            }
        }

        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_select_country;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState){
        login = getIntent().getBooleanExtra("login", false);
        // If the extra is absent, area codes are shown; the value is passed to the adapter once,
        // at construction.
        showCode = getIntent().getBooleanExtra("show_code", true);
        countries = new ArrayList<>();
        // The adapter is built on the same list instance that updateCountries clears and refills,
        // so new data appears after a notify, without a setNewData call.
        adapter = new SelectCountryAdapter(countries, showCode);
        adapter.setOnItemClickListener(this::onItemClick);

        viewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
        viewModel.getCountriesLive().observe(
                this, this::updateCountries);
    }

    @Override
    protected void loadData(){
        // The countries reach updateCountries through the observer. The index map is not observed;
        // scrollToLetter reads it when needed.
        if (login){
            viewModel.requestLoginCountries();
            viewModel.requestLoginSectionIndexes();
        } else {
            viewModel.requestCountries();
            viewModel.requestSectionIndexes();
        }
    }

    /**
     * 更新国家列表
     */
    private void updateCountries(List<Country> list){
        // Refills the shared list in place. If a query is active, the filter runs again so the
        // visible rows come from the new data rather than the full list.
        countries.clear();
        countries.addAll(list);
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(mWordEdt.getText())){
            filterCountries(mWordEdt.getText().toString());
        }
    }

    /**
     * Leaves out show_code, so initExtras falls back to showing area codes.
     */
    public static Intent createIntent(Context context, boolean login){
        Intent intent = new Intent(context, SelectCountryActivity.class);
        intent.putExtra("login", login);
        return intent;
    }

    public static Intent createIntent(Context context, boolean login, boolean showCode){
        Intent intent = new Intent(context, SelectCountryActivity.class);
        intent.putExtra("login", login);
        intent.putExtra("show_code", showCode);
        return intent;
    }

    /**
     * 滚动到相应项
     *
     * @param layoutManager 用来滚动RecyclerView的
     * @param position      字母在索引栏中的位置
     * @param letter        A-Z字母，用来查找对应的条目位置
     */
    private void scrollToLetter(LinearLayoutManager layoutManager, int position, String letter){
        // Reads the map's current value. If the indexes have not loaded, nothing scrolls. A letter
        // with no entry scrolls to row 0, and offset 0 puts the target row at the top.
        Map<String, Integer> map = viewModel.getSectionIndexLive().getValue();

        if (map != null){
            Integer index = map.get(letter);
            index = index == null ? 0 : index;
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    private void onClearClick(View view){
        mWordEdt.getText().clear();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position){
        // getItem reads the adapter's current data, so while a filter is active the position
        // refers to the filtered list.
        Country country = adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("country", country);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.select_country_iv_clear, R.id.select_country_iv_back})
    void onClick(View view){
        switch (view.getId()){
            case R.id.select_country_iv_back:
                finish();
                break;
            case R.id.select_country_iv_clear:
                mWordEdt.getText().clear();
                break;
        }
    }
}
