/*
 * Builds a throwable from a message alone, from a cause whose toString becomes the message, or
 * from neither.
 */
package com.tt.tomato.analytics.throwable

class WebFailRenderThrowable: Throwable {
    constructor(message: String?): super(message, null)
    constructor(cause: Throwable?): super(cause?.toString(), cause)
    constructor(): super(null, null)
}
