/*
 * Declares an empty utility class with no fields or methods.
 */
package com.tt.tomato.util;

public class NV21Util {
}
