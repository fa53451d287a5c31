/*
 * Holds one shared, mutable static request code that starts at 1000.
 */
package com.tt.tomato.ui.me;

public class ActivityRequestCode {
    public static int requestCode = 1000;
}
