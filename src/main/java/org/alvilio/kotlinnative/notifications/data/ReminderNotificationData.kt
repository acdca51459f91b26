/*
 * Holds a ReminderNotificationContent payload and hands a fixed key to NotificationData's
 * constructor.
 */
package org.alvilio.kotlinnative.notifications.data

import org.alvilio.kotlinnative.notifications.data.content.ReminderNotificationContent

class ReminderNotificationData(val content: ReminderNotificationContent) :
    NotificationData("NOTIFICATION_KEY_REMINDER")
