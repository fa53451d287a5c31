/*
 * Shows the country list passed to newInstance as a cancelable bottom-anchored dialog, and a tap
 * on a row posts that country on the default EventBus as a SelectChargeSupportedCountryEvent
 * before closing. The list travels in the fragment arguments and is read in onCreate, which also
 * builds the adapter and its click listener. onCreate runs before onCreateDialog, so the adapter
 * already exists when onCreateDialog inflates the layout, binds the RecyclerView and attaches it.
 */
package com.tt.tomato.ui.me.wallet.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.model.ChargeSupportedCountry;
import com.tt.tomato.event.SelectChargeSupportedCountryEvent;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.me.wallet.adapter.ChargeSupportedCountryAdapter;
import com.tt.tomato.util.DensityUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChargeSupportedCountryDialog extends BaseDialog {

    @BindView(R.id.charge_supported_country_rv_country)
    RecyclerView mCountryRv;

    private Unbinder unbinder;
    private ChargeSupportedCountryAdapter adapter;
    private ArrayList<ChargeSupportedCountry> countries;

    /**
     * Reads the row from the adapter field rather than the parameter, and dismissAllowingStateLoss
     * still closes the dialog if it is tapped after the host has saved its state.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChargeSupportedCountry item = this.adapter.getItem(position);
        EventBus.getDefault().post(new SelectChargeSupportedCountryEvent(item));
        dismissAllowingStateLoss();
    }

    /**
     * The list goes into the arguments Bundle under "supported_country", so it is restored if the
     * system re-creates the fragment.
     */
    public static ChargeSupportedCountryDialog newInstance(ArrayList<ChargeSupportedCountry> countries) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("supported_country", countries);
        ChargeSupportedCountryDialog fragment = new ChargeSupportedCountryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments countries stays null, and that null is what setNewData receives
            // later.
            countries = arguments.getParcelableArrayList("supported_country");
        }
        adapter = new ChargeSupportedCountryAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        View view = View.inflate(getActivity(), R.layout.dialog_select_charge_country, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // The incoming height spec is always replaced by an AT_MOST cap, so 3 rows of 56dp keep
        // their 168dp, while 10 such rows (560dp) are held to 375dp and scroll inside.
        mCountryRv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                // Limits the list height to at most 375dp.
                int height = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(375), View.MeasureSpec.AT_MOST);
                super.setMeasuredDimension(childrenBounds, wSpec, height);
            }
        });
        mCountryRv.setAdapter(adapter);
        adapter.setNewData(countries);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateDialog never ran.
        if (unbinder != null) unbinder.unbind();
    }
}
