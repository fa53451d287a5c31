/*
 * Carries one Result value set at construction; the nested enum lists the two possible results.
 */
package com.tt.tomato.event;

public class PurchaseResultEvent {

    private Result result;

    public PurchaseResultEvent(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public static enum Result {
        OWNED, COMPETED
    }
}
