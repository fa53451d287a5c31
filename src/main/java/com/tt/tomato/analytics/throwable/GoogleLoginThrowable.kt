/*
 * Wraps an optional cause and uses its toString as the message, so a null cause gives a null
 * message.
 */
package com.tt.tomato.analytics.throwable

class GoogleLoginThrowable(cause: Throwable? = null): Throwable(cause?.toString(), cause)
