/*
 * Declares an empty final class with no fields or methods.
 */
package com.tt.tomato.util;

public final class NoOpHolderB {
}
