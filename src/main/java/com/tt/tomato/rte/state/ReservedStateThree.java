/*
 * Declares an empty final class that holds no state and has no behavior.
 */
package com.tt.tomato.rte.state;

public final class ReservedStateThree {
}
