/*
 * Lists languages with a check mark on the row whose layout position equals selectedPosition; a
 * language with an empty name is shown as the follow-system string.
 */
package com.tt.tomato.ui.me.setting.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Language;

public class LanguageAdapter extends BaseQuickAdapter<Language, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is checked until set. setSelectedPosition only stores the
     * value; rows already bound keep their old check mark until the adapter rebinds them.
     */
    private int selectedPosition;

    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, Language language) {
        if (TextUtils.isEmpty(language.getName())) {
            viewHolder.setText(R.id.item_language_tv_name, R.string.follow_sys);
        } else {
            viewHolder.setText(R.id.item_language_tv_name, language.getName());
        }
        viewHolder.setVisible(R.id.item_language_iv_selected, viewHolder.getLayoutPosition() == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
