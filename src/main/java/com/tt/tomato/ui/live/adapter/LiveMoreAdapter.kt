/*
 * Builds the grid of "more" options as three kinds of rows: section titles, local tools drawn from
 * drawable resources, and remote entries shown as a picture, a web page or an SVGA animation. The
 * init block ties each type to a layout and to a span width. onCreateDefViewHolder sets up the web
 * view once per remote holder. convert then fills each row by its view type. A remote row holds an
 * image view, a web view and an SVGA player in one slot, and for png, jpg, gif, html and svga
 * entries convert leaves just one of them visible. The SVGA player's tag marks the item that is
 * bound now, so an animation that finishes loading after the holder was reused is dropped.
 */
package com.tt.tomato.ui.live.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tt.tomato.R
import com.tt.tomato.data.model.LiveMoreBean
import com.tt.tomato.data.model.LiveMoreShowType
import com.tt.tomato.data.model.LiveMoreType
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.webview.WebViewHelper
import com.tt.tomato.ui.widget.FixedWebView

import java.net.MalformedURLException
import java.net.URL

class LiveMoreAdapter(data: List<LiveMoreBean>?) :
    BaseMultiItemQuickAdapter<LiveMoreBean, BaseViewHolder>(data) {

    init {
        addItemType(LiveMoreType.LIVE_MORE_TITLE, R.layout.item_live_more_title)
        addItemType(LiveMoreType.LIVE_MORE_LOCAL, R.layout.item_live_more_local)
        addItemType(LiveMoreType.LIVE_MORE_REMOTE, R.layout.item_live_more_remote)

        // A title takes 4 spans and each local or remote tile takes 1, so a title spans the width
        // of four tiles. Any other view type gets 0.
        setSpanSizeLookup(SpanSizeLookup { gridLayoutManager, i ->
            when (getItemViewType(i)) {
                LiveMoreType.LIVE_MORE_TITLE -> 4
                LiveMoreType.LIVE_MORE_LOCAL -> 1
                LiveMoreType.LIVE_MORE_REMOTE -> 1
                else -> 0
            }
        })
    }

    /**
     * The web view is set up here, once per remote holder, and not in convert. A reused holder
     * keeps its transparent background, clients and settings, and each bind only loads a new URL.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        if(viewType == LiveMoreType.LIVE_MORE_REMOTE){
            holder.getView<FixedWebView>(R.id.web_live_more).apply {
                setBackgroundColor(Color.TRANSPARENT)
                webChromeClient = WebChromeClient()
                webViewClient = object : WebViewClient(){
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        val url = request.url.toString()
                        if(url.startsWith("ttlive://")){
                            val activity = ActivityManager.getInstance().top
                            if (activity is FragmentActivity) {
                                PageRouter.openUrlInActivity(activity,url)
                                return true
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
                WebViewHelper.configureSettings(this)
            }
        }
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: LiveMoreBean?) {
        when (helper.itemViewType) {
            LiveMoreType.LIVE_MORE_TITLE -> {
                if (item == null) return
                helper.setText(R.id.tv_live_more_title, item.title)
            }
            // Local tiles take their icon straight from imgSrc. That same resource id also picks
            // the special case below, and state is read differently for each icon.
            LiveMoreType.LIVE_MORE_LOCAL -> {
                if (item == null) return
                helper.setImageResource(R.id.iv_live_more, item.imgSrc)
                helper.setText(R.id.tv_live_more, item.title)
                val ivMore = helper.getView<AppCompatImageView>(R.id.iv_live_more)
                // The badge is hidden on every bind, so a recycled holder doesn't keep a count
                // from another item. Only the chat tool turns it back on.
                helper.setVisible(R.id.tv_count, false)
                when (item.imgSrc) {
                    R.drawable.bg_anchor_more_pub -> {
                        // For the publish tool, state 1 selects the icon and shows the close_pub
                        // label. Any other state shows open_pub.
                        ivMore.isSelected = item.state == 1
                        helper.setText(
                            R.id.tv_live_more,
                            if (item.state == 1) R.string.close_pub else R.string.open_pub
                        )
                    }
                    R.drawable.bg_multi_guestlive_video -> {
                        // The video tool uses the opposite sense: state 0 selects the icon.
                        ivMore.isSelected = item.state == 0
                    }
                    R.drawable.ic_more_tools_chat -> {
                        // Here state is the unread count, so state 3 shows "3" and state 0 hides
                        // the badge.
                        helper.setVisible(R.id.tv_count, item.state > 0)
                        helper.setText(R.id.tv_count, item.state.toString())
                    }
                }
                // The new marker is visible when isNew is true and gone otherwise.
                helper.setGone(R.id.iv_new, item.isNew)
            }
            LiveMoreType.LIVE_MORE_REMOTE -> {
                if (item == null) return
                helper.setText(R.id.tv_live_more, item.title)
                val ivMore = helper.getView<AppCompatImageView>(R.id.iv_live_more)
                val webAPI = helper.getView<FixedWebView>(R.id.web_live_more)
                val svgaPlayer = helper.getView<SVGAImageView>(R.id.svga_live_more)
                // The tag records which item the holder currently shows, so a late SVGA result
                // for an earlier item is ignored.
                svgaPlayer.tag = item
                // Static images: the other two views are hidden and the SVGA player is stopped, so
                // an animation left from the holder's earlier item does not keep running behind
                // the picture.
                if (item.type == LiveMoreShowType.png || item.type == LiveMoreShowType.jpg || item.type == LiveMoreShowType.gif) {
                    webAPI.visibility = View.INVISIBLE
                    svgaPlayer.apply {
                        visibility = View.INVISIBLE
                        stopAnimation()
                    }

                    ivMore.visibility = View.VISIBLE
                    ImageLoader.Builder(mContext)
                        .placeholder(R.drawable.bg_placeholder_rect_corner)
                        .error(R.drawable.bg_placeholder_rect_corner)
                        .build()
                        .loadUrl(item.imgUrl, ivMore)
                } else if (item.type == LiveMoreShowType.html) {
                    ivMore.visibility = View.INVISIBLE
                    svgaPlayer.apply {
                        visibility = View.INVISIBLE
                        stopAnimation()
                    }

                    webAPI.visibility = View.VISIBLE
                    // The web view loads imgUrl only after PageRouter.buildUserUrl has built the
                    // final URL from it.
                    webAPI.loadUrl(PageRouter.buildUserUrl(item.imgUrl))
                } else if (item.type == LiveMoreShowType.svga) {
                    ivMore.visibility = View.INVISIBLE
                    webAPI.visibility = View.INVISIBLE
                    svgaPlayer.apply {
                        visibility = View.VISIBLE
                    }

                    // If imgUrl does not parse as a URL, the player shows the placeholder and no
                    // load starts.
                    var playURL: URL? = null
                    try {
                        playURL = URL(item.imgUrl)
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                    if (playURL == null) {
                        svgaPlayer.setImageResource(R.drawable.bg_placeholder_rect_corner)
                    } else {
                        ImageLoader.loadSvgaFromUrl(playURL, object : SVGAParser.ParseCompletion {
                            override fun onError() {
                                // This is an identity check against the tag set above. If the
                                // holder has since been bound to another item, this late result is
                                // ignored and the newer item's view is left untouched.
                                if (svgaPlayer.tag !== item) return
                                svgaPlayer.setImageResource(R.drawable.bg_placeholder_rect_corner)
                            }

                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                // The animation starts only if the holder still shows this item.
                                if (svgaPlayer.tag !== item) return
                                svgaPlayer?.apply {
                                    setVideoItem(videoItem)
                                    startAnimation()
                                }
                            }
                        })
                    }
                }
            }
            else -> {
            }
        }
    }

}
