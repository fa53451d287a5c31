/*
 * Carries a tab index as an int, stored unchanged from the constructor argument.
 */
package com.tt.tomato.event;

public class MainTabEvent {

    private final int tab;

    public MainTabEvent(int index) {
        tab = index;
    }

    public int getTab() {
        return tab;
    }
}
