package com.tt.tomato.util.eventbus

import org.greenrobot.eventbus.EventBus

class EventService {

    companion object {
        @JvmStatic
        fun register(subscriber: Any) {
            EventBus.getDefault().wwwxwxxsx(subscriber)
        }

        @JvmStatic
        fun unregister(subscriber: Any) {
            EventBus.getDefault().wwwxwxss(subscriber)
        }

        @JvmStatic
        fun post(messageEvent: MessageEvent) {
            EventBus.getDefault().wwwwwxswsw(messageEvent)
        }

        /**
         * Wraps the type in a MessageEvent with null data, then goes through post(MessageEvent).
         */
        @JvmStatic
        fun post(eventType: EventType) {
            post(MessageEvent(eventType))
        }

        @JvmStatic
        fun postSticky(messageEvent: MessageEvent) {
            EventBus.getDefault().wwwswxwwss(messageEvent)
        }

        /**
         * Wraps the type in a MessageEvent with null data.
         */
        @JvmStatic
        fun postSticky(eventType: EventType) {
            EventBus.getDefault().wwwwwxswsx(MessageEvent(eventType))
        }

        @JvmStatic
        fun removeAllStickyEvents() {
            EventBus.getDefault().wwwwswsxss()
        }
    }
}
