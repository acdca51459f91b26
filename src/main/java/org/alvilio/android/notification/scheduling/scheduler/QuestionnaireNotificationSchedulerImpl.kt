/*
 * Registers one daily repeating alarm for the questionnaire notification at the hour and minute
 * fixed in QuestionnaireNotificationScheduler, and cancels it. Both methods use the same fixed
 * request code, so nothing needs to be stored: cancel rebuilds the pending intent from that code
 * alone, and each update registers the alarm again under it.
 */
package org.alvilio.android.notification.scheduling.scheduler

import android.app.AlarmManager
import android.content.Context

import com.soywiz.klock.DateTime
import com.soywiz.klock.days

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.QuestionnaireNotificationData
import org.alvilio.kotlinnative.notifications.data.content.QuestionnaireNotificationContent
import org.alvilio.kotlinnative.notifications.scheduling.AbstractQuestionnaireNotificationScheduler
import org.alvilio.kotlinnative.notifications.scheduling.QuestionnaireNotificationScheduler
import org.alvilio.kotlinnative.util.date.LocalTime
import org.alvilio.kotlinnative.di.servicelocator.get

class QuestionnaireNotificationSchedulerImpl(serviceLocator: ServiceLocator) : AbstractQuestionnaireNotificationScheduler(serviceLocator) {
    private val context: Context by serviceLocator.get()
    private val alarmService by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }

    // Fixed request code of the questionnaire notification
    private val scheduledRequestCode: Int = 9284

    /**
     * Rebuilds the pending intent with null data and the fixed code, then cancels whatever alarm
     * matches it.
     */
    override fun doCancelSchedule() {
        alarmService.cancel(
            NotificationSchedulerHelper.getScheduledNotificationPendingIntent(
                context,
                null,
                scheduledRequestCode
            )
        )
    }

    override fun doUpdateSchedule() {
        // Both the notification content and the first trigger time are built from this local time.
        val notificationTime = LocalTime(QuestionnaireNotificationScheduler.NOTIFICATION_HOUR, QuestionnaireNotificationScheduler.NOTIFICATION_MINUTE)

        val nowTime: DateTime = DateTime.now()
        // For example, with a 09:00 notification time and the current time at 10:30, today's 09:00
        // has already passed, so the first trigger becomes 09:00 tomorrow.
        val nextTriggerTimeToday: DateTime = dateTimeUtil.getDateTimeWithLocalTime(nowTime, notificationTime)
        //NOTE: Kotlin time classes (NOT java)
        //      if said nextReminderTime is before nowTime
        //          push nextReminderTime to tomorrow, same time
        //      -> else it will be instantly triggered resulting in instant
        //         notifications
        val nextTriggerTime: DateTime = if(nextTriggerTimeToday < nowTime){
            nextTriggerTimeToday + 1.days
        }
        else {
            nextTriggerTimeToday
        }

        //  PendingIntent
        val notificationData =
            QuestionnaireNotificationData(QuestionnaireNotificationContent(notificationTime))
        val startTimestamp: Long = nextTriggerTime.unixMillisLong
        // One day in milliseconds, so the alarm repeats daily after the first trigger.
        val interval: Long = AlarmManager.INTERVAL_DAY
        val pendingIntent = NotificationSchedulerHelper.getScheduledNotificationPendingIntent(
            context = context,
            notificationData = notificationData,
            requestCode = scheduledRequestCode
        )

        // The alarm wakes the device at a wall-clock time, and repeating alarms may be delivered
        // inexactly on recent Android versions.
        alarmService.setRepeating(
            AlarmManager.RTC_WAKEUP,
            startTimestamp,
            interval,
            pendingIntent
        )
    }
}
