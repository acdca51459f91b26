/*
 * Fixed ids for notify, startForeground and cancel, grouped by kind. The same ids also serve as
 * the request codes of the notifications' PendingIntents.
 */
package org.alvilio.android.notification

object NotificationIds {
    /** Synchronization */
    const val NOTIFICATION_ID_SYNCHRONIZATION = 43135
    const val NOTIFICATION_ID_SYNCHRONIZATION_FINISHED = 43136
    const val NOTIFICATION_ID_SYNCHRONIZATION_FAILED = 43137
    /** Warnings */
    const val NOTIFICATION_ID_ACCESS_ENDING = 6547
    /** Reminders */
    const val NOTIFICATION_ID_REMINDER = 9283
    const val NOTIFICATION_ID_QUESTIONNAIRE = 9284
    /**
     * Base id for favourite task reminders. The task id is added to it, so task 7 gets id 1000007.
     */
    const val NOTIFICATION_ID_FAVORITE_TASK_REMINDER = 1000000
    /** Chat */
    const val NOTIFICATION_ID_NEW_CONVERSATION_MESSAGES = 237894
    /**Coach */
    const val NOTIFICATION_ID_NEW_FOLLOW_UP_ACTION = 43141
}
