/*
 * Declares an empty singleton object that holds no state or members.
 */
package com.tt.tomato.analytics

object Crash
