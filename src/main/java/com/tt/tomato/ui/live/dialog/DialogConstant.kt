/*
 * An empty singleton object with no members and no state.
 */
package com.tt.tomato.ui.live.dialog

object DialogConstant
