/*
 * Tests the benefits screen, where score is exchanged for jewels and past exchanges are listed.
 * Each test signs in first with a benefits answer of 5 jewels and 300 score; exchangeTheFirstOffer
 * then taps the single offer and swaps the benefits stub so that the reload after the exchange
 * reads the new balance.
 */
package com.tt.tomato.ui.me.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class MyBenefitsActivityTest extends AppTest {

    /**
     * Format with jewels and score as its two numbers and one offer trading 100 score for 10
     * jewels.
     */
    private static final String BENEFITS = "{\"code\":\"S_OK\",\"data\":{\"benefitJewel\":%d,\"benefitScore\":%d,"
            + "\"scoreExchanges\":[{\"jewelAmount\":10,\"scoreAmount\":100,\"sortIndex\":0,\"valid\":1}]}}";

    @Before
    public void signInAna() {
        // First load: 5 jewels and 300 score.
        backend.give("/user/benefit", String.format(BENEFITS, 5, 300));
        signIn("ana");
    }

    /**
     * Checks the start score, waits for the offer list, lays it out and taps exchange on the first
     * row, checking the exchange body carries both amounts.
     */
    private static MyBenefitsActivity exchangeTheFirstOffer() {
        MyBenefitsActivity benefits = start(MyBenefitsActivity.class);
        assertEquals("300", texts(benefits.findViewById(R.id.tv_acount_bean)).get(0));
        RecyclerView offers = benefits.findViewById(R.id.rv);
        waitFor(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no row views until measured and laid out, so getChildAt(0) needs
        // this step.
        offers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 1080, 1500);
        // What the server answers once the exchange went through (given before, as the reload may come at once).
        backend.give("/user/benefit", String.format(BENEFITS, 15, 200));
        offers.getChildAt(0).findViewById(R.id.tv_exchange).performClick();
        String exchange = sent("/user/exchange");
        assertTrue(exchange, exchange.contains("\"scoreAmount\":100") && exchange.contains("\"jewelAmount\":10"));
        return benefits;
    }

    @Test
    public void scoreIsExchangedForJewels() {
        backend.give("/user/exchange", "{\"code\":\"S_OK\"}");
        int loads = backend.requests("/user/benefit").size();
        MyBenefitsActivity benefits = exchangeTheFirstOffer();
        // Score drops to 200 once the reload has read the new stub.
        waitFor(() -> texts(benefits.findViewById(R.id.tv_acount_bean)).contains("200"));
        assertEquals("15", texts(benefits.findViewById(R.id.tv_acount_diamond)).get(0));
        assertEquals(benefits.getString(R.string.exchange_success), ShadowToast.getTextOfLatestToast());
        // One load at start plus at least one reload after the exchange.
        assertTrue(backend.requests("/user/benefit").size() > loads + 1);
    }

    @Test
    public void tooLittleScoreIsSaid() {
        backend.give("/user/exchange", "{\"code\":\"F_BALANCE\"}");
        MyBenefitsActivity benefits = exchangeTheFirstOffer();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A balance refusal is shown as the exchange_no_score toast.
        assertEquals(benefits.getString(R.string.exchange_no_score), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsListPastExchanges() {
        backend.give("/user/exchange/record", "{\"code\":\"S_OK\",\"data\":["
                + "{\"jewelAmount\":10,\"scoreAmount\":100,\"month\":\"2025-12\",\"time\":1765843200000,\"uid\":2001}]}");
        MyBenefitsActivity benefits = start(MyBenefitsActivity.class);
        // The records entry opens the exchange record screen.
        benefits.findViewById(R.id.tv_redords).performClick();
        Intent opened = nextStarted(benefits);
        assertEquals(ExchangeRecordActivity.class.getName(), opened.getComponent().getClassName());
        ExchangeRecordActivity records = start(ExchangeRecordActivity.class, opened);
        RecyclerView list = records.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        // A record shows jewels gained as "10" and score spent as "-100".
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.List.of("10", "-100")));
    }
}
