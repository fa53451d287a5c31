/*
 * Declares an empty final class that has no members at all.
 */
package com.tt.tomato.ui.live.activity;

public final class LiveActivityConstants {
}
