/*
 * Shared intent action and extra name that ScheduledNotificationReceiver matches and reads.
 */
package org.alvilio.android.notification.scheduling

object ScheduledNotificationIntentConstants {

    const val ACTION_SCHEDULED_NOTIFICATION = "org.alvilio.android.notification.SCHEDULED_NOTIFICATION"
    const val EXTRA_SCHEDULED_NOTIFICATION_DATA = "EXTRA_SCHEDULED_NOTIFICATION_DATA"

}
