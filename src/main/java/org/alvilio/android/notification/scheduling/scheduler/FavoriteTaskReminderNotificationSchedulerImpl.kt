/*
 * Registers weekly repeating alarms for favorite tasks whose reminders are turned on, one alarm
 * for each task and active weekday, and cancels them again. doUpdateSchedule resolves each
 * favorite's task, training, competence and content category to fill the notification content. It
 * then finds the next local occurrence of the reminder time on that weekday and sets an RTC_WAKEUP
 * alarm that repeats every seven days. The request codes it uses are saved as a list in
 * appPreferenceDao under one key. doCancelSchedule reads that list, cancels a pending intent for
 * each code and then empties it, so cancelling reaches only codes saved by an earlier update.
 */
package org.alvilio.android.notification.scheduling.scheduler

import android.app.AlarmManager
import android.content.Context

import com.soywiz.klock.DateTime
import com.soywiz.klock.DayOfWeek
import com.soywiz.klock.days

import kotlinx.serialization.builtins.serializer

import org.alvilio.kotlinnative.core.isActiveOnDayOfWeek
import org.alvilio.kotlinnative.core.isReminderNotificationActive
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.FavoriteTask
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.ContentCategory
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.notifications.data.FavoriteTaskReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.content.FavoriteTaskReminderNotificationContent
import org.alvilio.kotlinnative.notifications.scheduling.AbstractFavoriteTaskReminderNotificationScheduler
import org.alvilio.kotlinnative.di.servicelocator.get

class FavoriteTaskReminderNotificationSchedulerImpl(serviceLocator: ServiceLocator): AbstractFavoriteTaskReminderNotificationScheduler(serviceLocator) {
    private val context: Context by serviceLocator.get()
    private val favoriteTaskDao: FavoriteTaskDao by serviceLocator.get()
    private val taskDao: TaskDao by serviceLocator.get()
    private val trainingDao: TrainingDao by serviceLocator.get()
    private val competenceDao: CompetenceDao by serviceLocator.get()
    private val contentCategoryDao: ContentCategoryDao by serviceLocator.get()
    /**
     * Obtained on first use, so the system service is fetched only when an alarm is set or
     * cancelled.
     */
    private val alarmService by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }

    override fun doCancelSchedule() {
        appPreferenceDao
            .getList(
                "FAVORITE_TASK_REMINDER_NOTIFICATION_SCHEDULED_REQUEST_CODES",
                Int.serializer()
            ).orEmpty()
            .forEach {
                // The pending intent is rebuilt from the stored request code alone, with no
                // notification data.
                alarmService.cancel(
                    NotificationSchedulerHelper.getScheduledNotificationPendingIntent(
                        context,
                        null,
                        it
                    )
                )
            }

        // Emptying the list keeps a later cancel from going over the same codes again.
        appPreferenceDao
            .putList(
                "FAVORITE_TASK_REMINDER_NOTIFICATION_SCHEDULED_REQUEST_CODES",
                emptyList(),
                Int.serializer()
            )

    }

    override fun doUpdateSchedule() {
        val scheduledRequestCodes: MutableList<Int> = ArrayList()
        // Only favorites with an active reminder are scheduled; a favorite with none active
        // contributes no codes.
        val favoriteTasks: List<FavoriteTask> = favoriteTaskDao.getAllSortedByTimestamp()
            .filter { it.isReminderNotificationActive }

        favoriteTasks.forEach { favoriteTask: FavoriteTask ->
            DayOfWeek.values().forEach { eachDay: DayOfWeek ->
                if (favoriteTask.isActiveOnDayOfWeek(eachDay)) {
                    // The chain from task to training to competence to content category is
                    // resolved by uuid to put every uuid into the notification content, and it is
                    // looked up again for each active day of the same favorite.
                    val task: Task = taskDao.getByUuid(favoriteTask.taskUuid)
                    val training: Training = trainingDao.getByUuid(task.trainingUuid)
                    val competence: Competence = competenceDao.getByUuid(training.competenceUuid)
                    val contentCategory: ContentCategory =
                        contentCategoryDao.getByUuid(competence.contentCategoryUuid)

                    val nowTime: DateTime = DateTime.now()
                    // Today's date carrying the reminder's local time; daysDiff then moves it
                    // forward to the target weekday, e.g. target index0 1 with today at 3 gives (1
                    // - 3 + 7) % 7 = 5 days, and the +7 keeps the result from going negative.
                    val nextReminderTimeThisWeek: DateTime =
                        dateTimeUtil
                            .getDateTimeWithLocalTime(nowTime, favoriteTask.reminderTime!!)
                    // the weekday of the local date (the reminder time is local too)
                    val daysDiff: Int =
                        (eachDay.index0 - dateTimeUtil.convertDateTimeUtcToDateTimeLocal(nowTime).dayOfWeek.index0 + 7) % 7

                    //NOTE: Kotlin time classes (NOT java)
                    //      if said nextReminderTime is before nowTime
                    //          push nextReminderTime to next week
                    //      -> else it will be instantly triggered resulting in instant
                    //         notifications
                    var nextReminderTime: DateTime = nextReminderTimeThisWeek + daysDiff.days
                    // Only possible when daysDiff is 0, e.g. a reminder at 08:00 on today's
                    // weekday checked at 10:00 moves to the same weekday next week.
                    if (nextReminderTime < nowTime) {
                        nextReminderTime += 7.days
                    }

                    val notificationData = FavoriteTaskReminderNotificationData(
                        FavoriteTaskReminderNotificationContent(
                            notificationTime = favoriteTask.reminderTime!!,
                            favoriteTaskId = favoriteTask.id,
                            contentCategoryUuid = contentCategory.uuid,
                            competenceUuid = competence.uuid,
                            trainingUuid = training.uuid,
                            taskUuid = task.uuid,
                            dayOfWeek = eachDay
                        )
                    )

                    //  Unique ID per favorite task and day
                    //  Offset so request does not conflict with other scheduled notifications
                    val requestCode: Int = 1_000_000 + (favoriteTask.id.toInt() * 7) + eachDay.index0
                    // Saved so doCancelSchedule can cancel this alarm later; for id 3 and index0 2
                    // the code is 1_000_000 + 21 + 2 = 1_000_023, and each id covers seven
                    // consecutive codes.
                    scheduledRequestCodes.add(requestCode)

                    val pendingIntent = NotificationSchedulerHelper.getScheduledNotificationPendingIntent(
                        context = context,
                        notificationData = notificationData,
                        requestCode = requestCode
                    )
                    val startTimestamp: Long = nextReminderTime.unixMillisLong
                    // Seven days in milliseconds, so each alarm fires once a week on its weekday.
                    val interval: Long = 7 * AlarmManager.INTERVAL_DAY

                    // RTC_WAKEUP counts in wall-clock time and wakes the device; on recent Android
                    // versions repeating alarms may be delivered inexactly.
                    alarmService.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        startTimestamp,
                        interval,
                        pendingIntent
                    )
                }
            }

        }

        // Replaces the stored list with exactly the codes set in this run, which is the list
        // doCancelSchedule later cancels.
        appPreferenceDao
            .putList(
                "FAVORITE_TASK_REMINDER_NOTIFICATION_SCHEDULED_REQUEST_CODES",
                scheduledRequestCodes,
                Int.serializer()
            )
    }
}
