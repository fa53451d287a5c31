/*
 * Data item whose select flag is a var, so it can change in place.
 */
package com.tt.tomato.data.model

data class RooyType(val index: Int, val icon: Int, val name: Int, var select: Boolean)
