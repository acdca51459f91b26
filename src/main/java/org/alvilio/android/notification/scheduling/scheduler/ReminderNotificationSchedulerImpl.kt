/*
 * Schedules the daily reminder notification as a repeating AlarmManager alarm at the hour and
 * minute stored in app preferences, and cancels it again. Both paths ask
 * NotificationSchedulerHelper for the pending intent with the same request code 1000000: update
 * supplies the reminder data, cancel passes null. Update simply sets a new repeating alarm with
 * that intent.
 */
package org.alvilio.android.notification.scheduling.scheduler

import android.app.AlarmManager
import android.content.Context

import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.ReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.content.ReminderNotificationContent
import org.alvilio.kotlinnative.notifications.scheduling.AbstractReminderNotificationScheduler
import org.alvilio.kotlinnative.util.date.LocalTime
import org.alvilio.kotlinnative.di.servicelocator.get
import com.soywiz.klock.days

class ReminderNotificationSchedulerImpl(serviceLocator: ServiceLocator) :
    AbstractReminderNotificationScheduler(serviceLocator) {

    private val context : Context by serviceLocator.get()

    /**
     * Resolved on first use, so the injected context is only read when an alarm is actually set or
     * cancelled.
     */
    private val alarmService: AlarmManager by lazy {
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    override fun doCancelSchedule() {
        val pendingIntent = NotificationSchedulerHelper.getScheduledNotificationPendingIntent(
            context,
            null,
            1000000
        )

        alarmService.cancel(pendingIntent)
    }

    override fun doUpdateSchedule() {
        // A missing preference falls back to 0, so with neither value stored the reminder fires at
        // midnight.
        val hour = appPreferenceDao.getInt("reminder_notification_hour") ?: 0
        val minute = appPreferenceDao.getInt("reminder_notification_minute") ?: 0

        val time = LocalTime(hour, minute)
        val dateTimeNow = DateTime.now()
        var dateTimeWithTime = dateTimeUtil.getDateTimeWithLocalTime(
            dateTimeNow,
            time
        )

        // The reminder time has already passed today, so start tomorrow
        if(dateTimeWithTime < dateTimeNow) {
            // For example, at 21:00 with a reminder at 08:00, today's 08:00 is earlier than now,
            // so the first trigger becomes 08:00 tomorrow.
            dateTimeWithTime += 1.days
        }

        val contentData = ReminderNotificationContent(time)
        val notificationData = ReminderNotificationData(contentData)

        val pendingIntent = NotificationSchedulerHelper.getScheduledNotificationPendingIntent(
            context,
            notificationData,
            1000000
        )

        // RTC_WAKEUP wakes the device at wall-clock time, and the alarm repeats every INTERVAL_DAY
        // from that first trigger.
        alarmService.setRepeating(
            AlarmManager.RTC_WAKEUP,
            dateTimeWithTime.unixMillisLong,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }
}
