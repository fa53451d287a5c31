/*
 * Declares an empty final class with no fields or methods.
 */
package com.tt.tomato.ui.widget.floatingview;

public final class FloatingViewPlaceholder {
}
