/*
 * Contract for posting an object of any type, with delivery left to implementations.
 */
package org.alvilio.kotlinnative.events

interface EventBus {
    fun <T>post(obj: T)
}
