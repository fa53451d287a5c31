/*
 * Wraps the default greenrobot EventBus so callers register, post and clear events through static
 * calls. A plain post reaches only subscribers registered at that moment. A sticky post is also
 * kept by the bus, keyed by event class, and delivered to subscribers that register later, until
 * it is removed.
 */
package com.tt.tomato.util.eventbus

import org.greenrobot.eventbus.EventBus

class EventService {

    companion object {
        @JvmStatic
        fun register(subscriber: Any) {
            EventBus.getDefault().register(subscriber)
        }

        @JvmStatic
        fun unregister(subscriber: Any) {
            EventBus.getDefault().unregister(subscriber)
        }

        @JvmStatic
        fun post(messageEvent: MessageEvent) {
            EventBus.getDefault().post(messageEvent)
        }

        @JvmStatic
        fun post(eventType: EventType) {
            // Wraps the type with null data.
            post(MessageEvent(eventType))
        }

        @JvmStatic
        fun postSticky(messageEvent: MessageEvent) {
            // The bus keeps one sticky event per class, so a new plain MessageEvent replaces the
            // previous one whatever its type.
            EventBus.getDefault().postSticky(messageEvent)
        }

        @JvmStatic
        fun postSticky(eventType: EventType) {
            EventBus.getDefault().postSticky(MessageEvent(eventType))
        }

        @JvmStatic
        fun removeAllStickyEvents() {
            EventBus.getDefault().removeAllStickyEvents()
        }

        @JvmStatic
        fun clearStickyEvents() = removeAllStickyEvents()

        @JvmStatic
        fun postEvent(messageEvent: MessageEvent) = post(messageEvent)

        @JvmStatic
        fun removeStickyEvent(messageEvent: MessageEvent) {
            // Removes the stored event only if it equals the one passed. MessageEvent defines no
            // equals, so for it this means the same instance.
            EventBus.getDefault().removeStickyEvent(messageEvent)
        }
    }
}
