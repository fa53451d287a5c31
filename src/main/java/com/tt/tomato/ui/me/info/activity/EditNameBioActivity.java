/*
 * Edits one text value and hands it back to the screen that opened it: the name when type is 0,
 * the bio for any other type. initExtras reads the type and the starting text. initViews picks the
 * length limit, hint and line settings, installs a watcher for the counter and the done button,
 * then loads the starting text. Done returns the type and the text with RESULT_OK; back closes
 * without setting a result.
 */
package com.tt.tomato.ui.me.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.SoftInputUtil;

/**
 * 修改名字、修改简介
 */
public class EditNameBioActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    AppCompatTextView titleTv;
    @BindView(R.id.done_tv)
    AppCompatTextView doneTv;
    @BindView(R.id.content_et)
    AppCompatEditText contentEt;
    @BindView(R.id.limit_tv)
    AppCompatTextView limitTv;

    private int maxLength;
    private int type;
    private String initialContent;

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        // May be null if the caller omits it; setText(null) then leaves the field empty.
        initialContent = getIntent().getStringExtra("content");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit_name;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        if (type == 0) {
            titleTv.setText(R.string.name);
            maxLength = 16;
            contentEt.setHint(R.string.name_hint);
            contentEt.setSingleLine();
        } else {
            titleTv.setText(R.string.bio);
            maxLength = 100;
            contentEt.setHint(R.string.bio_hint);
            contentEt.setSingleLine(false);
            // 简介最多显示5行
            contentEt.setMaxLines(5);
            // The cast assumes the field sits in a LinearLayout; any other parent throws
            // ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentEt.getLayoutParams();
            // The bio field gets a fixed 140dp height, converted to pixels for the current screen
            // density.
            layoutParams.height = DensityUtil.dpToPx(140);
            contentEt.setLayoutParams(layoutParams);
        }
        //限制最大输入字符数
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        // This replaces any filters already on the field. It runs after maxLength is chosen, so
        // the cap also applies to pasted text and to the text set below.
        contentEt.setFilters(filters);
        // Starts as 0/16 or 0/100; the watcher replaces it as soon as the starting text is set.
        limitTv.setText("0/" + maxLength);
        // The watcher is added before setText, so loading the starting text also updates the
        // counter and the done button.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 0) {
                    // For names, done is enabled only when the trimmed text is non-empty, so "  "
                    // disables it. For the bio, the button is never toggled here.
                    doneTv.setEnabled(!contentEt.getText().toString().trim().equals(""));
                }
                // Counts the untrimmed text, so "Tom " shows 4/16.
                limitTv.setText(contentEt.getText().toString().length() + "/" + maxLength);
            }
        });
        // Input filters also apply to setText, so a 120-character bio passed in is cut to its
        // first 100 characters.
        contentEt.setText(initialContent);
        Editable ea = contentEt.getText();
        // Puts the caret at the end of the loaded text.
        Selection.setSelection(ea, ea.length());
        SoftInputUtil.showSoftInput(this, contentEt);
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.back_img, R.id.done_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.done_tv:
                //完成修改
                Intent intent = new Intent();
                intent.putExtra("type", type);
                // Sends back the raw, untrimmed text. The type goes with it so one result handler
                // can tell the name from the bio.
                intent.putExtra("content", contentEt.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
