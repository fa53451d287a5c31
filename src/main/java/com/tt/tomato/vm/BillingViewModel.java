/*
 * Loads Play Billing product details into LiveData and starts purchases, both through the
 * BillingPurchaseManager singleton. Before querying it checks that billing setup succeeded; if
 * not, it shows a dialog built from the stored context and stops.
 */
package com.tt.tomato.vm;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.ProductDetails;
import com.tt.tomato.R;
import com.tt.tomato.data.model.manager.BillingPurchaseManager;
import com.tt.tomato.util.LogUtil;

import java.util.List;

public class BillingViewModel extends ViewModel
{

    private MutableLiveData<List<ProductDetails>> productDetailsLive;
    /**
     * Used only to build the dialog, so it must be a context that can show an AppCompat dialog.
     */
    private Context context;

    public BillingViewModel(Context context)
    {
        this.context = context;
        productDetailsLive = new MutableLiveData<>();
    }

    private void showPlayStoreDialog()
    {
        new AlertDialog.Builder(context)
                .setTitle(R.string.play_store_invalid)
                .setMessage(R.string.download_or_update_play_store)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    //fetch the sku information
    public void querySkuDetails(List<String> skus)
    {
        // When setup has not succeeded, no query is made and the LiveData keeps its previous
        // value.
        if (!BillingPurchaseManager.getInstance().setupSucceed())
        {
            showPlayStoreDialog();
            LogUtil.logWarning("BillingViewModel", "can't query sku details because billing client doesn't setup");
            return;
        }

        BillingPurchaseManager.getInstance().fetchSkuDetails(skus, new BillingPurchaseManager.SkuDetailsCallback()
        {
            @Override
            public void onFailed()
            {
                // A failure is only logged, so observers get no new value.
                LogUtil.logError("BillingViewModel", "query skuDetails failed");
            }

            @Override
            public void onSucceed(List<ProductDetails> list)
            {
                // postValue is used because the thread this callback runs on is not fixed here.
                productDetailsLive.postValue(list);
            }
        });
    }

    public void launchPurchase(Activity activity, ProductDetails details)
    {
        // No setup check is made here, unlike in querySkuDetails.
        BillingPurchaseManager.getInstance().launchBillingFlow(activity, details);
    }

    public MutableLiveData<List<ProductDetails>> getProductDetailsLive()
    {
        return productDetailsLive;
    }
}
