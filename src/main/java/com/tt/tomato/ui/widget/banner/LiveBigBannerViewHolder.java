/*
 * Holds one banner page's views: an image view and an SVGA view bound from the layout, plus a
 * frame that hosts a WebView. findOrCreateWebView looks for the id inside the frame and, if
 * nothing is found, builds a full-size FixedWebView with that id and adds it. Later calls with the
 * same id therefore return the same WebView.
 */
package com.tt.tomato.ui.widget.banner;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.FixedWebView;

public class LiveBigBannerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_live_big_banner_iv_icon)
    AppCompatImageView iconSiv;
    @BindView(R.id.item_live_big_banner_siv_anim)
    SVGAImageView animSiv;

    @BindView(R.id.fl_web)
    FrameLayout flWeb;

    public LiveBigBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public WebView findOrCreateWebView(int id) {
        FixedWebView webView = flWeb.findViewById(id);
        if (webView == null) {
            // Creates the view with the frame's context so it belongs to the same activity as the
            // page.
            webView = new FixedWebView(flWeb.getContext());
            webView.setId(id);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            flWeb.addView(webView);
        }
        return webView;
    }
}
