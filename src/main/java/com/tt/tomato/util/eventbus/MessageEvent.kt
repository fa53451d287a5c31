/*
 * Carries an EventType and an optional payload over the event bus. Both are set only in the
 * constructor.
 */
package com.tt.tomato.util.eventbus

open class MessageEvent {

    var type: EventType? = null
        private set

    var data: Any? = null
        private set

    /**
     * Leaves both type and data null.
     */
    constructor()

    constructor(eventType: EventType, data: Any? = null) {
        this.type = eventType
        this.data = data
    }
}
