/*
 * Declares an empty final class with no members or behavior.
 */
package com.tt.tomato.ui.widget;

public final class WidgetStub {
}
