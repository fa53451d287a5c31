/*
 * Connects SelectCountryActivity's annotated fields and its onClick method to the inflated layout.
 * The constructor finds and casts each required view, assigns it to the target's fields, and gives
 * the clear and back views debounced listeners that call target.onClick. unbind clears the fields
 * and detaches those listeners, and may run only once.
 */
package com.tt.tomato.ui.login.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.SideBar;

public class SelectCountryActivity_ViewBinding implements Unbinder{
    private SelectCountryActivity target;

    /**
     * These are kept so that unbind can detach their listeners; the back view has no field on the
     * activity.
     */
    private View clearView;
    private View backView;

    @UiThread
    public SelectCountryActivity_ViewBinding(SelectCountryActivity target, View source){
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different type.
        target.mSearchFl = Utils.findRequiredViewAsType(source, R.id.select_country_fl_search, "field 'mSearchFl'", FrameLayout.class);
        target.mWordEdt = Utils.findRequiredViewAsType(source, R.id.select_country_edt_word, "field 'mWordEdt'", AppCompatEditText.class);

        View view = Utils.findRequiredView(source, R.id.select_country_iv_clear, "field 'mClearIv' and method 'onClick'");
        target.mClearIv = Utils.castView(view, R.id.select_country_iv_clear, "field 'mClearIv'", AppCompatImageView.class);
        clearView = view;
        // The activity's initViews later sets its own listener on this view, replacing this one.
        // unbind still clears whatever listener the view holds at that point.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickView){
                target.onClick(clickView);
            }
        });

        target.mCountryRv = Utils.findRequiredViewAsType(source, R.id.select_country_rv_country, "field 'mCountryRv'", RecyclerView.class);
        target.mIndexSb = Utils.findRequiredViewAsType(source, R.id.select_country_sb_index, "field 'mIndexSb'", SideBar.class);

        // The back view is bound only for its click listener.
        view = Utils.findRequiredView(source, R.id.select_country_iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickView){
                target.onClick(clickView);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind(){
        SelectCountryActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchFl = null;
        target.mWordEdt = null;
        target.mClearIv = null;
        target.mCountryRv = null;
        target.mIndexSb = null;

        // Clearing the listeners stops taps from reaching the unbound activity.
        clearView.setOnClickListener(null);
        clearView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
