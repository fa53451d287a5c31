/*
 * Enumerates thirteen choices of which corners of a rectangle to round. They run from all four
 * corners down to a single corner, and include both diagonal pairs and two three-corner sets.
 */
package com.tt.tomato.loader.image;

/**
 * The constants have no fields, so only identity and ordinal tell them apart; reordering them
 * changes the ordinals.
 */
public enum CornerType {
    /**
     * 四个角都处理圆角
     */
    ALL,

    /**
     * 仅处理上边角的圆角
     */
    TOP,

    /**
     * 仅处理下边角的圆角
     */
    BOTTOM,

    /**
     * 仅处理左边两边角的圆角
     */
    LEFT,

    /**
     * 仅处理右边两边角的圆角
     */
    RIGHT,

    /**
     * 仅处理左上角的圆角
     */
    TOP_LEFT,

    /**
     * 仅处理右上角的圆角
     */
    TOP_RIGHT,

    /**
     * 仅处理左下角的圆角
     */
    BOTTOM_LEFT,

    /**
     * 仅处理右下角的圆角
     */
    BOTTOM_RIGHT,

    /**
     * 仅处理左上角和右下角的圆角
     */
    TOP_LEFT_BOTTOM_RIGHT,

    /**
     * 仅处理右上角和左下角的圆角
     */
    TOP_RIGHT_BOTTOM_LEFT,

    /**
     * 仅处理左上角、右上角和右下角的圆角
     */
    TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,

    /**
     * 仅处理右上角、右下角和左下角的圆角
     */
    TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
}
