/*
 * Base event type recording whether a user or the system originated it.
 */
package org.alvilio.kotlinnative.events

abstract class Event(val origin: Origin) {
    enum class Origin {
        UserInitiated,
        SystemInitiated,
    }
}
