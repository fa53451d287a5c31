/*
 * Carries two independent flags, success and showDialog, both fixed at construction and read back
 * through their own getters.
 */
package com.tt.tomato.event;

public class RechargeEvent {

    private boolean success;

    private boolean showDialog;

    public RechargeEvent(boolean success, boolean showDialog) {
        this.success = success;
        this.showDialog = showDialog;
    }

    public boolean getSuccess() {
        return success;
    }

    public boolean getShowDialog() {
        return showDialog;
    }
}
