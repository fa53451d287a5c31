/*
 * Carries one deep-link string, fixed at construction and returned by getDeepLink.
 */
package com.tt.tomato.event;

public class DeepLinkEvent {

    private final String deepLink;

    public DeepLinkEvent(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDeepLink() {
        return deepLink;
    }
}
