/*
 * Shows Play Billing product details as recharge rows with the description and the formatted
 * one-time price. A separate catalog list, matched to the products by adapter position, decides
 * whether a row shows a reward badge. The badge text is built as HTML and rendered with an image
 * getter and a tag handler.
 */
package com.tt.tomato.ui.me.wallet.adapter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.android.billingclient.api.ProductDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.ChargeMethod;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.HtmlImageGetter;
import com.tt.tomato.util.HtmlTagHandler;

import java.util.List;

public class SkuDetailsAdapter extends BaseQuickAdapter<ProductDetails, BaseViewHolder> {
    /**
     * Read by index alongside the adapter's data, so entry i describes product i; null means no
     * badges.
     */
    private List<ChargeMethod.ChargeCatalog> mCatalogs;

    public SkuDetailsAdapter() {
        super(R.layout.item_recharge);
    }


    /**
     * Example: special reward "VIP" and extra reward 50 give a white "VIP+50", a space, the icon
     * image, and another space. Extra reward 0 with special "VIP" gives only the white "VIP" and
     * one space.
     */
    private String buildRewardHtml(ChargeMethod.ChargeCatalog catalog) {
        StringBuilder builder = new StringBuilder();
        boolean hasExtra = catalog.getExtraReward() > 0;
        boolean hasSpecial = !TextUtils.isEmpty(catalog.getSpecialReward());

        builder.append("<font color='#FFFFFF'>");
        if (hasSpecial) {
            builder.append(catalog.getSpecialReward());
        }
        if (hasExtra) {
            builder.append("+");
            builder.append(catalog.getExtraReward());
        }
        builder.append("</font>");

        builder.append("&nbsp;");

        if (hasExtra) {
            // This src string is passed to the image getter supplied to fromHtml in convert.
            String iconUrl = Uri.parse("res:///2131166125").toString();
            builder.append("<img src='");
            builder.append(iconUrl);
            builder.append("'/>");
            builder.append("&nbsp;");
        }
        return builder.toString();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductDetails item) {
        helper.setText(R.id.tv_diamond, item.getDescription());
        helper.setText(R.id.tv_charge, item.getOneTimePurchaseOfferDetails().getFormattedPrice());

        int position = helper.getAdapterPosition();
        // If there is no catalog for this position, the row keeps only the description and the
        // price set above.
        if (mCatalogs == null || mCatalogs.size() <= position) {
            return;
        }

        ChargeMethod.ChargeCatalog catalog = mCatalogs.get(position);

        boolean hasExtra = catalog.getExtraReward() > 0;
        boolean hasSpecial = !TextUtils.isEmpty(catalog.getSpecialReward());
        boolean first = hasExtra || hasSpecial;

        // In this adapter library setGone shows the view when the flag is true and hides it as
        // GONE otherwise.
        helper.setGone(R.id.cl_first, first);
        if (first) {
            AppCompatTextView tv = helper.getView(R.id.tv_first);
            tv.setSelected(true);
            // The inline icon is sized from 12dp converted to pixels for this device.
            HtmlImageGetter imgGetter = new HtmlImageGetter(mContext, tv, DensityUtil.dpToPx(12));
            tv.setText(HtmlCompat.fromHtml(buildRewardHtml(catalog), HtmlCompat.FROM_HTML_MODE_LEGACY, imgGetter, new HtmlTagHandler()));
        }

    }


    /**
     * Replacing the list does not notify the adapter, so the rows pick it up only when they are
     * bound again.
     */
    public void setCatalogs(List<ChargeMethod.ChargeCatalog> catalogs) {
        this.mCatalogs = catalogs;
    }
}
