/*
 * Binds RichBanner items into banner pages: png and gif banners load as a still image into the
 * icon view, and svga banners are parsed from their URL and played in the animation view. A banner
 * with a datetime countdown and seconds left gets one CountDownTimer, kept in a map keyed by the
 * banner's hashCode. Each tick writes the remaining seconds back into the banner, so a later bind
 * resumes from there. When the timer ends, the remove listener gets the banner and its current
 * index. Timers are cancelled when the list leaves the window.
 */
package com.tt.tomato.ui.widget.banner;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DateUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.net.MalformedURLException;
import java.net.URL;

public class LiveSmallBannerAdapter extends BannerAdapter<RichBanner, LiveSmallBannerViewHolder> {
    private final Context context;
    /**
     * Holds at most one running timer per banner hashCode; each bind cancels and replaces the
     * entry under that key.
     */
    private final SparseArray<CountDownTimer> countdownTimers;
    /**
     * May stay null, in which case an expired countdown only stops ticking.
     */
    private OnBannerRemoveListener removeListener;

    private String liveType;

    public LiveSmallBannerAdapter(Context context) {
        // Starts with no items; the data arrives later through the banner's setDatas, as
        // LiveSmallBannerView does.
        super(null);
        this.context = context;
        countdownTimers = new SparseArray<>();
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    @Override
    public LiveSmallBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The inflated cell is not attached here because the RecyclerView attaches it itself.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_small_banner, parent, false);
        return new LiveSmallBannerViewHolder(itemView);
    }

    /**
     * Called on detach and before a new list is set, so timers from old data cannot report
     * removals against new data. Each banner keeps its last ticked seconds.
     */
    public void cancelCountdowns() {
        for (int i = 0; i < countdownTimers.size(); i++) {
            countdownTimers.get(countdownTimers.keyAt(i)).cancel();
        }
        countdownTimers.clear();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The timers hold the cells and the banner view, so they stop when the pages leave the
        // window. Back on a window the cells are bound again, which restarts each timer from the
        // time its banner had left.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                notifyDataSetChanged();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                cancelCountdowns();
            }
        });
    }

    @Override
    public void onBindView(LiveSmallBannerViewHolder holder, RichBanner banner, int position, int size) {
        // Records which banner this holder now shows, so the asynchronous SVGA callback can tell
        // whether its result is stale.
        holder.animSiv.setTag(R.id.item_live_small_banner_siv_anim, banner);
        RichBanner.Type type = banner.getType();
        if (type == RichBanner.Type.png || type == RichBanner.Type.gif) {
            // A recycled holder may still be playing an SVGA from its previous banner, so it is
            // hidden and stopped.
            holder.animSiv.setVisibility(View.INVISIBLE);
            holder.animSiv.stopAnimation();
            holder.iconSiv.setVisibility(View.VISIBLE);
            new ImageLoader.Builder(context)
                    .placeholder(R.drawable.bg_placeholder_rect_corner)
                    .error(R.drawable.bg_placeholder_rect_corner)
                    .build()
                    .loadUrl(banner.getUrl(), holder.iconSiv);
        } else if (type == RichBanner.Type.svga) {
            holder.iconSiv.setVisibility(View.INVISIBLE);
            holder.animSiv.setVisibility(View.VISIBLE);
            // A malformed URL leaves url null, which falls through to the placeholder image.
            URL url = null;
            try {
                url = new URL(banner.getUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (url == null) {
                holder.animSiv.setImageResource(R.drawable.bg_placeholder_rect_corner);
            } else {
                // Parsing completes asynchronously, so the holder may have been rebound by the
                // time a callback runs.
                ImageLoader.loadSvgaFromUrl(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {
                        holder.animSiv.setImageResource(R.drawable.bg_placeholder_rect_corner);
                    }

                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        SVGAImageView animSiv = holder.animSiv;
                        // The parse result arrives later, when the holder may show another
                        // banner.
                        if (animSiv != null
                                && animSiv.getTag(R.id.item_live_small_banner_siv_anim) == banner) {
                            animSiv.setVideoItem(svgaVideoEntity);
                            holder.animSiv.startAnimation();
                        }
                    }
                });
            }
        }
        RichBanner.CountdownType countdownType = banner.getCountdownType();
        long countdownSeconds = banner.getCountdownSeconds();
        // Without a datetime countdown that still has time left, the text is hidden and no timer
        // is started.
        if (countdownType == RichBanner.CountdownType.datetime && countdownSeconds > 0) {
            holder.textTv.setVisibility(View.VISIBLE);
            // A rebind moves the banner's one timer to this holder and position, from the time it
            // has left.
            CountDownTimer oldTimer = countdownTimers.get(banner.hashCode());
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            // For example, 90 seconds gives a 90000 ms timer ticking each second. A tick with
            // about 89400 ms left becomes 89 through integer division. The 89 is stored back into
            // the banner, so a rebind restarts from 89 seconds.
            CountDownTimer countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    l /= 1000;
                    banner.setCountdownSeconds(l);
                    holder.textTv.setText(DateUtil.formatHms(l));
                }

                @Override
                public void onFinish() {
                    // On expiry the listener gets the banner's position now, which an earlier
                    // removal may have moved since this cell was bound.
                    if (removeListener != null) {
                        removeListener.onBannerRemove(banner, mDatas.indexOf(banner));
                    }
                }
            };
            countDownTimer.start();
            // The timer is stored after it starts, replacing any entry under the same key.
            countdownTimers.put(banner.hashCode(), countDownTimer);
        } else {
            holder.textTv.setVisibility(View.INVISIBLE);
        }
    }

    public void setRemoveListener(OnBannerRemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
