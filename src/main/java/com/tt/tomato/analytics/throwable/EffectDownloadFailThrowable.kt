/*
 * Defines a throwable that carries an optional message and never a cause.
 */
package com.tt.tomato.analytics.throwable

class EffectDownloadFailThrowable(message: String? = null): Throwable(message, null)
