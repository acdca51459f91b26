/*
 * Pairs a FavoriteTaskReminderNotificationContent payload with a constant key, so every instance
 * reports the same key.
 */
package org.alvilio.kotlinnative.notifications.data

import org.alvilio.kotlinnative.notifications.data.content.FavoriteTaskReminderNotificationContent

class FavoriteTaskReminderNotificationData(val content: FavoriteTaskReminderNotificationContent) :
    NotificationData(
        "NOTIFICATION_KEY_FAVORITE_TASK_REMINDER"
    )
