/*
 * Static entry points that switch the pooled Player to another stream. playAnchor returns the
 * current player to PlayerPool and plays the first pull URL of the anchor's live. Before that, it
 * clears the floating view's anchor when that anchor shows a different live. playUrl reuses the
 * current player if there is one, or acquires an idle one; nothing plays when the pool has no idle
 * player.
 */
package com.tt.tomato.rte.player;

import android.text.TextUtils;

import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.ui.widget.floatingview.LiveFloatingView;

import java.util.List;

public class PlayerManager {
    /**
     * Returns "" when the list is null or empty, and playUrl ignores an empty URL.
     */
    private static String firstPullUrl(Live live) {
        List<String> pullUrls = live.getPullUrls();
        if (pullUrls!=null&&!pullUrls.isEmpty()){
            return pullUrls.get(0);
        }else {
            return "";
        }
    }

    public static void playAnchor(Anchor anchor) {
        if (anchor!=null){
            Live live = anchor.getLive();
            Anchor floatingAnchor = LiveFloatingView.getInstance().getAnchor();
            // anchor.getLive() must not return null, because live is dereferenced here and in
            // firstPullUrl.
            if (floatingAnchor!=null&&!live.equals(floatingAnchor.getLive())){
                LiveFloatingView.getInstance().setAnchor(null);
            }

            releasePlayer();
            String pullUrl = firstPullUrl(live);
            playUrl(pullUrl);
        }
    }

    public static void releasePlayer() {
        Player player = PlayerPool.getInstance().getCurrentPlayer();
        if (player!=null){
            // The view is detached before stop, and recycle then leaves the pool with no current
            // player.
            player.setView(null);
            player.stop();
            PlayerPool.getInstance().recycle(player);
        }
    }

    public static void playUrl(String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }

        if (PlayerPool.getInstance().getCurrentPlayer()==null){
            Player player = PlayerPool.getInstance().acquire();
            if (player!=null){
                player.open(url);
            }
        }else {
            PlayerPool.getInstance().getCurrentPlayer().open(url);
        }
    }
}
