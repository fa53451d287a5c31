/*
 * Declares an empty final class with no fields or methods.
 */
package com.tt.tomato.ui.widget.consecutivescroller;

public final class ScrollerReserve {
}
