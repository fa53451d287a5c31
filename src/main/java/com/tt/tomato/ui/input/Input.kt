/*
 * Declares Input, a singleton object with no members.
 */
package com.tt.tomato.ui.input

object Input
