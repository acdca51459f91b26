/*
 * Opens the reminder dialog for a favorite task and wires its buttons to storage and statistics.
 * Before showing, it walks the task's chain of task, training, competence and content category, so
 * each statistics event can carry the uuid of every level. The anonymous listener writes the
 * reminder settings, or clears them on delete, through FavoriteTaskDao. It then logs the change,
 * runs the caller's callback, and calls super so the base listener closes the dialog. Initial
 * dialog values come from the stored reminder, with defaults for null fields.
 */
package org.alvilio.kotlinnative.dialogs.favorites

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.model.database.FavoriteTask
import org.alvilio.kotlinnative.statistics.factory.StatisticEventLoggerFactory
import org.alvilio.kotlinnative.statistics.logger.FavoriteTasksStatisticEventLogger
import org.alvilio.kotlinnative.util.date.LocalTime
import org.alvilio.kotlinnative.di.servicelocator.get

class FavoriteTaskReminderDialogFacadeImpl(serviceLocator: ServiceLocator) : FavoriteTaskReminderDialogFacade {

    private val favoriteTaskReminderDialogFactory: FavoriteTaskReminderDialogFactory by serviceLocator.get()

    private val stringResolver: StringResolver by serviceLocator.get()

    private val statisticEventLoggerFactory: StatisticEventLoggerFactory by serviceLocator.get()

    /**
     * Initialised during construction, so statisticEventLoggerFactory is read from the service
     * locator while the facade is being built; every event from this logger is tagged with the
     * FavoriteTaskReminderNotification component.
     */
    private val favoriteTasksStatisticEventLogger = statisticEventLoggerFactory.createFavoriteTasksStatisticEventLogger(
        FavoriteTasksStatisticEventLogger.Component.FavoriteTaskReminderNotification)

    private val favoriteTaskDao: FavoriteTaskDao by serviceLocator.get()
    private val taskDao: TaskDao by serviceLocator.get()
    private val trainingDao: TrainingDao by serviceLocator.get()
    private val competenceDao: CompetenceDao by serviceLocator.get()
    private val contentCategoryDao: ContentCategoryDao by serviceLocator.get()

    override fun showFavoriteTaskReminderDialog(
            view: View,
            favoriteTask: FavoriteTask,
            onSaveClicked: () -> Unit,
            onDeleteClicked: () -> Unit
    )
        : Dialog<FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle> {

        // Each lookup needs the previous result, so the order is fixed. All four run when the
        // dialog opens, not when a button is pressed, and the listener below captures the results.
        val task = taskDao.getByUuid(favoriteTask.taskUuid)
        val training = trainingDao.getByUuid(task.trainingUuid)
        val competence = competenceDao.getByUuid(training.competenceUuid)
        val contentCategory = contentCategoryDao.getByUuid(competence.contentCategoryUuid)

        val listener = object : FavoriteTaskReminderDialogActionListener() {
            // Arguments arrive in the base method's positional order; the renamed parameters map
            // one-to-one to reminderTime, reminderRepeatWeekly and the Monday to Sunday flags.
            override fun onSaveClicked(
                dialog: Dialog<FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle>,
                reminderTime: LocalTime,
                repeatWeekly: Boolean,
                activeOnMonday: Boolean,
                activeOnTuesday: Boolean,
                activeOnWednesday: Boolean,
                activeOnThursday: Boolean,
                activeOnFriday: Boolean,
                activeOnSaturday: Boolean,
                activeOnSunday: Boolean
            ) {
                // Keyed by the favorite's taskUuid and stamped with the current time; the log call
                // below uses task.uuid from the lookup instead.
                favoriteTaskDao.updateFavoriteTaskReminder(
                        favoriteTask.taskUuid,
                        reminderTime,
                        repeatWeekly,
                        activeOnMonday,
                        activeOnTuesday,
                        activeOnWednesday,
                        activeOnThursday,
                        activeOnFriday,
                        activeOnSaturday,
                        activeOnSunday,
                        DateTime.now()
                )
                // Runs only after the write, using the content category, competence, training and
                // task uuids gathered when the dialog opened.
                favoriteTasksStatisticEventLogger.logFavoriteTaskReminderUpdated(
                        contentCategory.uuid,
                        competence.uuid,
                        training.uuid,
                        task.uuid,
                        reminderTime,
                        repeatWeekly,
                        activeOnMonday,
                        activeOnTuesday,
                        activeOnWednesday,
                        activeOnThursday,
                        activeOnFriday,
                        activeOnSaturday,
                        activeOnSunday
                )

                // The caller's hook runs before super, so it fires before the base listener closes
                // the dialog.
                onSaveClicked()

                // The base method closes the dialog; without this call the dialog would stay open
                // after saving.
                super.onSaveClicked(
                        dialog,
                        reminderTime,
                        repeatWeekly,
                        activeOnMonday,
                        activeOnTuesday,
                        activeOnWednesday,
                        activeOnThursday,
                        activeOnFriday,
                        activeOnSaturday,
                        activeOnSunday
                )
            }

            override fun onDeleteClicked(dialog: Dialog<FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle>) {
                // Nine nulls clear the time, the weekly flag and all seven weekday flags, so the
                // favorite keeps no reminder; the timestamp still records the change.
                favoriteTaskDao.updateFavoriteTaskReminder(
                        favoriteTask.taskUuid,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        DateTime.now()
                )
                // Same event as a save, but all nine setting values are null, which is how a
                // deletion shows up in statistics.
                favoriteTasksStatisticEventLogger.logFavoriteTaskReminderUpdated(
                        contentCategory.uuid,
                        competence.uuid,
                        training.uuid,
                        task.uuid,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                )

                // Same order as save: the caller's hook first, then super closes the dialog.
                onDeleteClicked()

                super.onDeleteClicked(dialog)
            }
        }

        val title = stringResolver.get("DIALOG_FAVORITE_TASK_REMINDER_TITLE")

        // Null stored values fall back to defaults. For example, a favorite with no reminder yet
        // opens at hour 18, minute 0, with weekly repeat on and all seven days checked. Hour and
        // minute share the null check on reminderTime, so a stored time supplies both.
        val hour = favoriteTask.reminderTime?.hour ?: 18
        val minute = favoriteTask.reminderTime?.minute ?: 0
        val repeatWeekly = favoriteTask.reminderRepeatWeekly ?: true
        val activeOnMonday = favoriteTask.reminderActiveOnMonday ?: true
        val activeOnTuesday = favoriteTask.reminderActiveOnTuesday ?: true
        val activeOnWednesday = favoriteTask.reminderActiveOnWednesday ?: true
        val activeOnThursday = favoriteTask.reminderActiveOnThursday ?: true
        val activeOnFriday = favoriteTask.reminderActiveOnFriday ?: true
        val activeOnSaturday = favoriteTask.reminderActiveOnSaturday ?: true
        val activeOnSunday = favoriteTask.reminderActiveOnSunday ?: true

        // The bundle holds only display values; the favorite and its looked-up ancestors reach the
        // handlers through the listener's closure.
        val bundle = FavoriteTaskReminderDialogParameterBundle(
                dialogId = FavoriteTaskReminderDialogFacade.DIALOG_ID_FAVORITE_TASK_REMINDER,
                canDismiss = true,
                title = title,
                hour = hour,
                minute = minute,
                activeOnMonday = activeOnMonday,
                activeOnTuesday = activeOnTuesday,
                activeOnWednesday = activeOnWednesday,
                activeOnThursday = activeOnThursday,
                activeOnFriday = activeOnFriday,
                activeOnSaturday = activeOnSaturday,
                activeOnSunday = activeOnSunday,
                repeatWeekly = repeatWeekly
        )

        // The factory both builds and shows the dialog; its result is returned unchanged.
        return favoriteTaskReminderDialogFactory.createDialogAndShow(
                view,
                listener,
                bundle
        )
    }

}
