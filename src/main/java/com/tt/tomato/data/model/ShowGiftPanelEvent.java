/*
 * An immutable event carrying a tag string and a position. The four string constants sit beside
 * it, but the constructor does not check the tag against them.
 */
package com.tt.tomato.data.model;

public class ShowGiftPanelEvent {

    public static final String HOT = "hot";
    public static final String OUTFIT = "outfit";
    public static final String PACKAGE = "package";
    public static final String VIP = "vip";

    private final int mPos;
    private final String mTag;

    /**
     * @param pos 显示界面位置
     */
    public ShowGiftPanelEvent(String tag, int pos) {
        mTag = tag;
        mPos = pos;
    }

    public int getPos() {
        return mPos;
    }

    public String getTag() {
        return mTag;
    }
}
