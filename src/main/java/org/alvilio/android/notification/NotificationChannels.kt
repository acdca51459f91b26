/*
 * Holds the channel id strings under which NotificationChannelsManager registers its notification
 * channels.
 */
package org.alvilio.android.notification

object NotificationChannels {
    const val CHANNEL_WARNINGS = "warnings"
    const val CHANNEL_REMINDERS = "reminders"
    const val CHANNEL_CHAT = "chat"
    const val CHANNEL_COACH = "coach"
    const val CHANNEL_MISC = "misc"
}
