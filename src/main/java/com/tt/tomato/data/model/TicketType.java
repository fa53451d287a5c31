/*
 * Lists three ticket kinds; ordinal() and values() follow this declaration order.
 */
package com.tt.tomato.data.model;

public enum TicketType {
    PASSPHASE,

    PRICE,

    PRICE_IN_PERIOD
}
