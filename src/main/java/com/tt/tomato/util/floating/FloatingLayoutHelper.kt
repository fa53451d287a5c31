/*
 * Declares a class with no members and an empty companion object.
 */
package com.tt.tomato.util.floating

class FloatingLayoutHelper {

    companion object
}
