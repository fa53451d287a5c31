/*
 * Declares a class whose only member is an empty companion object.
 */
package com.tt.tomato.analytics.event

class LudoAnalyticsKeys {
    companion object
}
