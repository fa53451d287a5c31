/*
 * Robolectric tests of the store's car tab: buying a car, opening a car with a single price, and
 * using an owned car. Each test stubs the car list, starts StoreActivity, waits for the tab's list
 * through cars and taps the row's action. Dialogs are found by tag in the fragment manager that
 * shows them: "itemDetailDialog" under the car tab and "confirmDialog" under the detail dialog.
 * The request bodies sent to /shop/car/buy and /shop/car/use are checked for the price code and
 * the choice made.
 */
package com.tt.tomato.ui.me.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class StoreActivityTest extends AppTest {

    /**
     * The template is formatted with the car's selected flag (%s) and expiry time (%d). It offers
     * two prices under code 31: 7 days for 700 jewels, and 30 days for 2500 jewels with multiple
     * 4.
     */
    private static final String CARS = "{\"code\":\"S_OK\",\"data\":{\"list\":[{\"name\":\"Red Car\",\"selected\":%s,"
            + "\"expireTime\":%d,\"price\":{\"code\":31,\"days\":7,\"jewel\":700,\"multiple\":1},\"priceInMultiple\":["
            + "{\"code\":31,\"days\":7,\"jewel\":700,\"multiple\":1},{\"code\":31,\"days\":30,\"jewel\":2500,\"multiple\":4}]}]}}";

    /**
     * Each test runs signed in before any screen starts.
     */
    @Before
    public void signInAna() {
        signIn("ana");
    }

    /** The car tab's list, laid out. */
    private static RecyclerView cars(StoreActivity store) {
        Fragment carTab = store.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = carTab.requireView().findViewById(R.id.store_item_rv_item);
        // The helper waits for exactly one car, then lays the list out at 1080 by 1500 so
        // getChildAt(0) exists.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return list;
    }

    private static DialogFragment dialog(FragmentManager fm, String tag) {
        // Dialogs are added asynchronously, so the lookup waits for the tag before casting.
        waitFor(() -> fm.findFragmentByTag(tag) != null);
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null when none
     * does. Callers click the result directly, so a missing label fails with a
     * NullPointerException.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aCarIsBoughtForThirtyDaysAndFoundAmongMyItems() {
        backend.give("/shop/car/store", String.format(CARS, false, 0));
        backend.give("/shop/car/buy", "{\"code\":\"S_OK\"}");
        StoreActivity store = start(StoreActivity.class, StoreActivity.newIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = cars(store);
        // Passing texts(list) as the message shows what the list held if the name is missing.
        assertTrue(texts(list).toString(), texts(list).contains("Red Car"));
        list.getChildAt(0).findViewById(R.id.item_store_item_tv_action1).performClick();

        Fragment carTab = store.getSupportFragmentManager().getFragments().get(0);
        DialogFragment detail = dialog(carTab.getChildFragmentManager(), "itemDetailDialog");
        RecyclerView prices = detail.getDialog().findViewById(R.id.store_item_detail_rv_price);
        // The dialog's price list is laid out the same way so that both price rows exist.
        prices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        prices.layout(0, 0, 1080, 1500);
        // The second row is the 30-day price: 2500 jewels with multiple 4.
        prices.getChildAt(1).performClick();
        settle();
        detail.getDialog().findViewById(R.id.store_item_detail_tv_action).performClick();
        View confirm = dialog(detail.getChildFragmentManager(), "confirmDialog").getView();
        // The confirm text is checked against the resource formatted with 2500, the car's name and
        // 30, so picking the price changed both the amount and the days.
        assertTrue(texts(confirm).contains(store.getString(R.string.buy_store_item_confirm, 2500, "Red Car", 30)));
        withText(confirm, store.getString(android.R.string.ok)).performClick();
        String buy = sent("/shop/car/buy");
        // The buy request must carry code 31 and multiple 4, which is the 30-day choice.
        assertTrue(buy, buy.contains("\"code\":31") && buy.contains("\"multiple\":4"));

        // The same tag is reused after the purchase, when a confirmDialog shows the success text.
        // The wait is therefore on that text, not just on the tag.
        waitFor(() -> detail.getChildFragmentManager().findFragmentByTag("confirmDialog") != null
                && texts(((DialogFragment) detail.getChildFragmentManager().findFragmentByTag("confirmDialog")).getView())
                        .contains(store.getString(R.string.buy_store_item_succeed)));
        View done = ((DialogFragment) detail.getChildFragmentManager().findFragmentByTag("confirmDialog")).getView();
        withText(done, store.getString(android.R.string.ok)).performClick();
        Intent mine = nextStarted(store);
        assertEquals(StoreActivity.class.getName(), mine.getComponent().getClassName());
        // Pressing OK on success opens StoreActivity again with mine set to true.
        assertTrue(mine.getBooleanExtra("mine", false));
    }

    @Test
    public void aCarWithOnlyOnePriceOpensAndOffersThatPrice() {
        // This car has price but no priceInMultiple, and the detail dialog must still offer that
        // one price.
        backend.give("/shop/car/store", "{\"code\":\"S_OK\",\"data\":{\"list\":[{\"name\":\"Blue Car\",\"selected\":false,"
                + "\"expireTime\":0,\"price\":{\"code\":32,\"days\":7,\"jewel\":300,\"multiple\":1}}]}}");
        StoreActivity store = start(StoreActivity.class, StoreActivity.newIntent(RuntimeEnvironment.getApplication()));
        cars(store).getChildAt(0).findViewById(R.id.item_store_item_tv_action1).performClick();

        Fragment carTab = store.getSupportFragmentManager().getFragments().get(0);
        DialogFragment detail = dialog(carTab.getChildFragmentManager(), "itemDetailDialog");
        detail.getDialog().findViewById(R.id.store_item_detail_tv_action).performClick();
        View confirm = dialog(detail.getChildFragmentManager(), "confirmDialog").getView();
        // The confirm text shows 300 jewels for 7 days, taken from the single price.
        assertTrue(texts(confirm).contains(store.getString(R.string.buy_store_item_confirm, 300, "Blue Car", 7)));
    }

    @Test
    public void anOwnedCarIsPutToUse() {
        // The expiry is one day (86,400,000 ms) from now, so the listed car is still valid.
        backend.give("/shop/car/mine", String.format(CARS, false, System.currentTimeMillis() + 86_400_000L));
        backend.give("/shop/car/use", "{\"code\":\"S_OK\"}");
        // createIntent with true opens the owned-items view, which the title check confirms.
        StoreActivity store = start(StoreActivity.class, StoreActivity.createIntent(RuntimeEnvironment.getApplication(), true));
        assertEquals(store.getString(R.string.my_items), ((TextView) store.findViewById(R.id.store_tv_title)).getText().toString());
        RecyclerView list = cars(store);
        // The load count is taken after the list shows, so the later wait proves a reload happened
        // after use.
        int loads = backend.requests("/shop/car/mine").size();
        list.getChildAt(0).findViewById(R.id.item_store_item_tv_action1).performClick();
        String use = sent("/shop/car/use");
        // The use request must name code 31 and contain true.
        assertTrue(use, use.contains("\"code\":31") && use.contains("true"));
        waitFor(() -> backend.requests("/shop/car/mine").size() > loads);
    }
}
