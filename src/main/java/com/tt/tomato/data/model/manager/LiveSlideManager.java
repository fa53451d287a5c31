package com.tt.tomato.data.model.manager;

import com.tt.tomato.data.model.Anchor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * What the live player slides through: the anchor list the opening screen posted on EventBus,
 * and where it came from (list source, page, search key or country).
 */
public class LiveSlideManager {

    private static class SingletonFactory {
        private static LiveSlideManager sInstance = new LiveSlideManager();

        static LiveSlideManager getSingleton() {
            return sInstance;
        }
    }

    private List<Anchor> mAnchors;
    private String mCountryCode;
    private String mKey;
    private int mPage;
    private int mSource;

    private LiveSlideManager() {
        EventBus.getDefault().register(this);
    }

    public static LiveSlideManager getInstance() {
        return SingletonFactory.getSingleton();
    }

    /**
     * The screens post a copy of their list (some of them sticky) just before opening the player.
     */
    @Subscribe(sticky = true)
    public void onAnchors(ArrayList<Anchor> anchors) {
        mAnchors = anchors;
    }

    public List<Anchor> getAnchors() {
        return mAnchors;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getKey() {
        return mKey;
    }

    public int getPage() {
        return mPage;
    }

    public int getSource() {
        return mSource;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setSource(int source) {
        mSource = source;
    }
}
