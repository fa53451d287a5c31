/*
 * Declares an empty final class with no members or behavior.
 */
package com.tt.tomato.ui.live.dialog;

public final class DialogPlaceholder {}
