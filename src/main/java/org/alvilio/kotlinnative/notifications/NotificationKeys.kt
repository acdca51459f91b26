package org.alvilio.kotlinnative.notifications

object NotificationKeys {
    /**
     * Notification shown during the progress of data synchronization.
     */
    const val NOTIFICATION_KEY_SYNCHRONIZATION = "NOTIFICATION_KEY_SYNCHRONIZATION"
    /**
     * Notification shown when data synchronization is finished.
     */
    const val NOTIFICATION_KEY_SYNCHRONIZATION_FINISHED = "NOTIFICATION_KEY_SYNCHRONIZATION_FINISHED"
    /**
     * Notification shown when data synchronization failed.
     */
    const val NOTIFICATION_KEY_SYNCHRONIZATION_FAILED = "NOTIFICATION_KEY_SYNCHRONIZATION_FAILED"

    const val NOTIFICATION_KEY_ACCESS_ENDING = "NOTIFICATION_KEY_ACCESS_ENDING"

    /**
     * Notification shown when a certain reminder condition is met.
     */
    const val NOTIFICATION_KEY_REMINDER = "NOTIFICATION_KEY_REMINDER"
    /**
     * Notification shown when a new questionnaire should be filled out.
     */
    const val NOTIFICATION_KEY_QUESTIONNAIRE = "NOTIFICATION_KEY_QUESTIONNAIRE"
    const val NOTIFICATION_KEY_FAVORITE_TASK_REMINDER = "NOTIFICATION_KEY_FAVORITE_TASK_REMINDER"
    const val NOTIFICATION_KEY_NEW_CONVERSATION_MESSAGES = "NOTIFICATION_KEY_NEW_CONVERSATION_MESSAGES"
    const val NOTIFICATION_KEY_NEW_FOLLOW_UP_ACTION = "NOTIFICATION_KEY_NEW_FOLLOW_UP_ACTION"
}
