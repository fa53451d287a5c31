/*
 * Declares an empty class with no fields or methods.
 */
package com.tt.tomato.util;

public class CacheUtil {
}
