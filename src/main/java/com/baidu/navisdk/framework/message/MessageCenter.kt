/*
 * A process-wide singleton maps each subscriber to one class. Registering it again replaces its
 * class. Post also matches subclasses, so a subscriber for Any gets every event.
 */
package com.baidu.navisdk.framework.message

/**
 * Delivers posted events, in the poster's thread, to the subscribers registered for their type.
 */
class MessageCenter private constructor() {

    interface Subscriber {
        fun onEvent(event: Any)
    }

    private val subscribers = LinkedHashMap<Subscriber, Class<*>>()

    fun register(subscriber: Subscriber, type: Class<*>) {
        synchronized(subscribers) {
            subscribers[subscriber] = type
        }
    }

    fun unregister(subscriber: Subscriber) {
        synchronized(subscribers) {
            subscribers.remove(subscriber)
        }
    }

    fun post(event: Any) {
        // Receivers are copied under the lock and called outside it, so onEvent may register or
        // unregister.
        val receivers = synchronized(subscribers) {
            subscribers.filter { it.value.isInstance(event) }.keys.toList()
        }
        receivers.forEach { it.onEvent(event) }
    }

    companion object {
        private val instance = MessageCenter()

        @JvmStatic
        fun getInstance(): MessageCenter = instance
    }
}
