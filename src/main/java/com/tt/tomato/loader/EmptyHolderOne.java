/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.tt.tomato.loader;

public final class EmptyHolderOne {
}
