/*
 * Pairs an analytics event key with its parameters, which default to a new empty Bundle.
 */
package com.tt.tomato.analytics.event

import android.os.Bundle

data class AnalyticsEvent(val key: String, val bundle: Bundle = Bundle())
