/*
 * Holds the action strings and the extra key shared by the notification PendingIntents and the
 * service that receives them.
 */
package org.alvilio.android.notification

object NotificationIntentConstants {
    /* Intent actions */
    const val ACTION_NOTIFICATION_CLICK = "org.alvilio.android.notification.NOTIFICATION_CLICK"
    const val ACTION_NOTIFICATION_DISMISS = "org.alvilio.android.notification.NOTIFICATION_DISMISS"

    /* Intent content extras */
    const val EXTRA_NOTIFICATION_DATA = "EXTRA_NOTIFICATION_DATA"
}
