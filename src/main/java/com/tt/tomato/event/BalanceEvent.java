/*
 * Carries a balance as a public, mutable long field set at construction.
 */
package com.tt.tomato.event;

public class BalanceEvent {

    public long balance;

    public BalanceEvent(long balance) {
        this.balance = balance;
    }
}
