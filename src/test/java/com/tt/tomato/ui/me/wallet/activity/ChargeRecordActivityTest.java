/*
 * Robolectric test of the charge record screen opened from the wallet. The wallet's record button
 * must start ChargeRecordActivity. That activity is then started from the same intent and must
 * show one row per entry from /user/charge/record, with its amount, price, currency and state.
 * records waits for the expected count and lays the list out so its rows exist.
 */
package com.tt.tomato.ui.me.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class ChargeRecordActivityTest extends AppTest {

    private static RecyclerView records(ChargeRecordActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.charge_record_rv_record);
        // The count is a parameter, so the wait ends only when every record has arrived.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return list;
    }

    @Test
    public void theWalletsRecordShowsEachChargeWithItsState() {
        // The wallet's own list is stubbed with no charge methods, since only its record button is
        // used.
        backend.give("/user/charge/list", "{\"code\":\"S_OK\",\"data\":{\"account\":{\"jewel\":120},\"chargeMethodList\":[]}}");
        backend.give("/user/charge/record", "{\"code\":\"S_OK\",\"data\":["
                + "{\"amount\":500,\"price\":\"4.99\",\"priceUnit\":\"USD\",\"time\":1765843200000,\"state\":\"Success\"},"
                + "{\"amount\":100,\"price\":\"0.99\",\"priceUnit\":\"USD\",\"time\":1765843100000,\"state\":\"Failed\"}]}");
        signIn("ana");
        WalletActivity wallet = start(WalletActivity.class);
        wallet.findViewById(R.id.record_btn).performClick();
        Intent opened = nextStarted(wallet);
        assertEquals(ChargeRecordActivity.class.getName(), opened.getComponent().getClassName());

        ChargeRecordActivity record = start(ChargeRecordActivity.class, opened);
        RecyclerView list = records(record, 2);
        List<String> first = texts(list.getChildAt(0));
        // The first row must show the amount 500, the success label, and the price formatted with
        // "4.99" and "USD".
        assertTrue(first.toString(), first.contains("500") && first.contains(record.getString(R.string.charge_succeed))
                && first.contains(record.getString(R.string.fmt_charge_price_record, "4.99", "USD")));
        // The second entry's Failed state must show as the failed label.
        assertTrue(texts(list.getChildAt(1)).contains(record.getString(R.string.charge_failed)));
        // The record request body must carry a "params" field.
        assertTrue(sent("/user/charge/record").contains("\"params\""));
    }
}
