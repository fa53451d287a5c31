/*
 * Declares an empty public class in the rte package with no members.
 */
package com.tt.tomato.rte;

public class Constants {
}
