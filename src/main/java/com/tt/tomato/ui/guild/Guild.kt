/*
 * Declares an empty singleton object named Guild, with no members.
 */
package com.tt.tomato.ui.guild

object Guild {
}
