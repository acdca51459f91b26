/*
 * Shows the reminder notification only when no statistic event falls within the current Alvilio
 * day. onShowNotification first requires isUserAuthorized, then compares the latest statistic
 * event timestamp with now using DateTimeUtil.
 */
package org.alvilio.android.notification.scheduling.handler

import com.soywiz.klock.DateTime

import org.alvilio.kotlinnative.database.StatisticEventDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.notifications.data.ReminderNotificationData
import org.alvilio.kotlinnative.util.date.DateTimeUtil
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Implements the [ScheduledNotificationHandler] to show the [ReminderNotificationData]-notifications.
 */
internal class ReminderScheduledNotificationHandler(
    serviceLocator: ServiceLocator
) : AbstractScheduledNotificationHandler<ReminderNotificationData>(serviceLocator) {

    private val notificationFactory: NotificationFactory by serviceLocator.get()
    private val statisticEventDao: StatisticEventDao by serviceLocator.get()
    private val dateTimeUtil: DateTimeUtil by serviceLocator.get()

    override fun onShowNotification(notificationData: ReminderNotificationData) {
        if (isUserAuthorized) {

            // With no recorded event, epoch 0 is used, so the date check below compares 1970's
            // date with today's.
            val latestTimestamp = statisticEventDao.getLatestEntry() ?: DateTime(0L)

            // Shows the reminder if the latest event is on another calendar date, or on today's
            // date but not after the start of the Alvilio day; an event earlier today but before
            // that start still triggers it.
            if (dateTimeUtil.convertDateTimeToDate(latestTimestamp)
                    != dateTimeUtil.convertDateTimeToDate(DateTime.now())
                || !dateTimeUtil.isTimestampAfterStartOfAlvilioDay(latestTimestamp)
            ) {
                notificationFactory.showReminderNotification(notificationData)
            }

        }
    }

}
