/*
 * Declares an empty final class with no fields or methods.
 */
package com.tt.tomato.loader.image;

public final class RoundedCornerStub {
}
