/*
 * An abstract base holding one read-only key, which each shown subclass fills with a string
 * literal.
 */
package org.alvilio.kotlinnative.notifications.data

abstract class NotificationData (val key: String)
