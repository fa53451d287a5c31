/*
 * Empty final class in the analytics package with no members.
 */
package com.tt.tomato.analytics;

public final class AnalyticsStub {
}
