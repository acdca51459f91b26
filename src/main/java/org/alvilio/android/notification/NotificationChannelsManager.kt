/*
 * Registers five notification channels with the system, each with its id from
 * NotificationChannels, a localised name and description from string resources, and an importance
 * level. The context comes from the service locator, and the NotificationManager is fetched from
 * it only on first use. On Android versions before O (API 26), which have no channels,
 * registration does nothing.
 */
package org.alvilio.android.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import org.alvilio.android.R
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 *  Manager class for handling notification channels.
 *
 *  The following channels are provided:
 *  Warnings: IMPORTANCE_DEFAULT
 *  Reminders: IMPORTANCE_HIGH
 *  Chat: IMPORTANCE_HIGH
 *  Coach: IMPORTANCE_HIGH
 *  Misc: IMPORTANCE_DEFAULT
 *
 *  @constructor Creates a new NotificationChannelsManager
 *
 */
class NotificationChannelsManager(serviceLocator: ServiceLocator) {

    private val context: Context by serviceLocator.get()
    /**
     * Lazy, so the system service is looked up when registerNotificationChannels first runs rather
     * than at construction, and only once after that.
     */
    private val notificationManager by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    /**
     * Creates the default notifications channels for this Alvilio app.
     */
    fun registerNotificationChannels() {
        // NotificationChannel and createNotificationChannels exist only from API 26, so this check
        // keeps older devices from reaching those classes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // All five channels go to the system in one call. Per the platform, registering an id
            // that already exists updates its name and description but keeps the importance the
            // user has set.
            notificationManager.createNotificationChannels(
                listOf(
                    createNotificationChannel(
                        NotificationChannels.CHANNEL_WARNINGS,
                        context.getString(R.string.notification_channel_warnings_name),
                        context.getString(R.string.notification_channel_warnings_description),
                        NotificationManager.IMPORTANCE_DEFAULT
                    ),
                    createNotificationChannel(
                        NotificationChannels.CHANNEL_REMINDERS,
                        context.getString(R.string.notification_channel_reminders_name),
                        context.getString(R.string.notification_channel_reminders_description),
                        NotificationManager.IMPORTANCE_HIGH
                    ),
                    createNotificationChannel(
                        NotificationChannels.CHANNEL_CHAT,
                        context.getString(R.string.notification_channel_chat_name),
                        context.getString(R.string.notification_channel_chat_description),
                        NotificationManager.IMPORTANCE_HIGH
                    ),
                    createNotificationChannel(
                        NotificationChannels.CHANNEL_COACH,
                        context.getString(R.string.notification_channel_coach_name),
                        context.getString(R.string.notification_channel_coach_description),
                        NotificationManager.IMPORTANCE_HIGH
                    ),
                    createNotificationChannel(
                        NotificationChannels.CHANNEL_MISC,
                        context.getString(R.string.notification_channel_misc_name),
                        context.getString(R.string.notification_channel_misc_description),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            )
        }
    }

    /**
     * Builds a channel with its importance and adds the description, which the NotificationChannel
     * constructor does not take.
     */
    private fun createNotificationChannel(id: String, name: String, description: String, importance: Int): NotificationChannel {
        val channel = NotificationChannel(id, name, importance)
        channel.description = description
        return channel
    }
}
