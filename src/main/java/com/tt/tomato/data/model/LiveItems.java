/*
 * Enum with a single constant, RECOMMEND_CARD, and no fields or methods.
 */
package com.tt.tomato.data.model;

public enum LiveItems{
    RECOMMEND_CARD,
}
