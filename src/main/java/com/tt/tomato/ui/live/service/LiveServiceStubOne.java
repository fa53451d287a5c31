/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.tt.tomato.ui.live.service;

public final class LiveServiceStubOne {
}
