/*
 * Turns each notification request into a platform-specific display call. Every public show method
 * builds or receives a notification data object, resolves its localized title and text through the
 * string resolver, passes them to the matching abstract doShow hook, and then reports that same
 * data object to the notification event manager. Subclasses implement only the hooks, so text
 * lookup and event reporting stay in this one place. The four collaborators come from the service
 * locator as holders whose value is read through the protected getters at the bottom. Dismissal
 * goes through its own hook and reports no event.
 */
package org.alvilio.kotlinnative.notifications

import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.notifications.data.AccessEndingNotificationData
import org.alvilio.kotlinnative.notifications.data.FavoriteTaskReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.NewConversationMessagesNotificationData
import org.alvilio.kotlinnative.notifications.data.NewFollowUpActionNotificationData
import org.alvilio.kotlinnative.notifications.data.QuestionnaireNotificationData
import org.alvilio.kotlinnative.notifications.data.ReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationFailedNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationFinishedNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationNotificationData
import org.alvilio.kotlinnative.notifications.events.NotificationEventManager
import org.alvilio.kotlinnative.util.application.ApplicationUtil
import org.alvilio.kotlinnative.di.servicelocator.get

abstract class AbstractNotificationFactory (serviceLocator: ServiceLocator) : NotificationFactory {
    /**
     * Each of these four fields keeps the holder returned by the service locator; the protected
     * getters below read its value on every access instead of storing the resolved object.
     */
    private val applicationUtilDelegate = serviceLocator.get<ApplicationUtil>()
    private val stringResolverDelegate = serviceLocator.get<StringResolver>()
    private val taskDaoDelegate = serviceLocator.get<TaskDao>()
    private val notificationEventManagerDelegate = serviceLocator.get<NotificationEventManager>()

    /**
     * The service argument is not inspected here and is handed to the hook unchanged; this is the
     * only notification that gets a title but no text.
     */
    override fun showSynchronizationNotification(service: Any) {
        val notificationData = SynchronizationNotificationData()
        doShowSynchronizationNotification(notificationData, stringResolver.get("NOTIFICATION_SYNCHRONIZATION_TITLE"), service)
        // The event is sent only after the hook returns, so if the hook throws, no shown event is
        // reported for this data object.
        notificationEventManager.onNotificationShown(notificationData)
    }

    override fun showSynchronizationFinishedNotification() {
        val notificationData = SynchronizationFinishedNotificationData()
        doShowSynchronizationFinishedNotification(notificationData, stringResolver.get("NOTIFICATION_SYNCHRONIZATION_FINISHED_TITLE"), stringResolver.get("NOTIFICATION_SYNCHRONIZATION_FINISHED_TEXT"))
        notificationEventManager.onNotificationShown(notificationData)
    }

    override fun showSynchronizationFailedNotification() {
        val notificationData = SynchronizationFailedNotificationData()
        doShowSynchronizationFailedNotification(notificationData, stringResolver.get("NOTIFICATION_SYNCHRONIZATION_FAILED_TITLE"), stringResolver.get("NOTIFICATION_SYNCHRONIZATION_FAILED_TEXT"))
        notificationEventManager.onNotificationShown(notificationData)
    }

    /**
     * Unlike the other notifications, the body text is the caller's warning message used as given,
     * not a resolved string; only the title is localized.
     */
    override fun showAccessEndingNotification(warningMessage: String) {
        val notificationData = AccessEndingNotificationData()
        doShowAccessEndingNotification(notificationData, stringResolver.get("NOTIFICATION_ACCESS_ENDING_TITLE"), warningMessage)
        notificationEventManager.onNotificationShown(notificationData)
    }

    override fun showReminderNotification(notificationData: ReminderNotificationData) {
        // The title string receives the build variant name as a format argument, while the text is
        // a fixed resolved string; the caller supplies the data object.
        doShowReminderNotification(notificationData, stringResolver.get("NOTIFICATION_REMINDER_TITLE", applicationUtil.getBuildVariantName()), stringResolver.get("NOTIFICATION_REMINDER_TEXT"))
        notificationEventManager.onNotificationShown(notificationData)
    }

    override fun showQuestionnaireNotification(notificationData: QuestionnaireNotificationData) {
        doShowQuestionnaireNotification(notificationData, stringResolver.get("NOTIFICATION_QUESTIONNAIRE_TITLE"), stringResolver.get("NOTIFICATION_QUESTIONNAIRE_TEXT"))
        notificationEventManager.onNotificationShown(notificationData)
    }

    override fun showFavoriteTaskReminderNotification(notificationData: FavoriteTaskReminderNotificationData) {
        // The text is formatted with the name of the task whose uuid is stored in
        // notificationData.content, so the task lookup in taskDao runs before the hook is called.
        doShowFavoriteTaskReminderNotification(notificationData, stringResolver.get("NOTIFICATION_FAVORITE_TASK_REMINDER_TITLE"), stringResolver.get("NOTIFICATION_FAVORITE_TASK_REMINDER_TEXT", taskDao.getByUuid(notificationData.content.taskUuid).name))
        notificationEventManager.onNotificationShown(notificationData)
    }

    override fun showNewConversationMessagesNotification() {
        val notificationData = NewConversationMessagesNotificationData()
        doShowNewConversationMessagesNotification(notificationData, stringResolver.get("NOTIFICATION_NEW_CONVERSATION_MESSAGES_TITLE"), stringResolver.get("NOTIFICATION_NEW_CONVERSATION_MESSAGES_TEXT"))
        notificationEventManager.onNotificationShown(notificationData)
    }

    override fun showNewFollowUpActionNotification() {
        val notificationData = NewFollowUpActionNotificationData()
        doShowNewFollowUpActionNotification(notificationData, stringResolver.get("NOTIFICATION_NEW_FOLLOW_UP_ACTION_TITLE"), stringResolver.get("NOTIFICATION_NEW_FOLLOW_UP_ACTION_TEXT"))
        notificationEventManager.onNotificationShown(notificationData)
    }

    override fun dismissNewConversationMessagesNotification() {
        // A new data object is built, as in the matching show method, so the dismissal hook
        // receives the same type it got when showing; no event is sent on dismissal.
        doDismissNewConversationMessagesNotification(NewConversationMessagesNotificationData())
    }


    /**
     * Hooks that a subclass implements to display the notification on its platform; they receive
     * text that is already resolved and must not report the shown event themselves, because the
     * caller above does that.
     */
    protected abstract fun doShowSynchronizationNotification(notificationData: SynchronizationNotificationData, notificationTitle: String, service: Any)

    protected abstract fun doShowSynchronizationFinishedNotification(notificationData: SynchronizationFinishedNotificationData, notificationTitle: String, notificationText: String)

    protected abstract fun doShowSynchronizationFailedNotification(notificationData: SynchronizationFailedNotificationData, notificationTitle: String, notificationText: String)

    protected abstract fun doShowAccessEndingNotification(notificationData: AccessEndingNotificationData, notificationTitle: String, notificationText: String)

    protected abstract fun doShowReminderNotification(notificationData: ReminderNotificationData, notificationTitle: String, notificationText: String)

    protected abstract fun doShowQuestionnaireNotification(notificationData: QuestionnaireNotificationData, notificationTitle: String, notificationText: String)

    protected abstract fun doShowFavoriteTaskReminderNotification(notificationData: FavoriteTaskReminderNotificationData, notificationTitle: String, notificationText: String)

    protected abstract fun doShowNewConversationMessagesNotification(notificationData: NewConversationMessagesNotificationData, notificationTitle: String, notificationText: String)

    protected abstract fun doShowNewFollowUpActionNotification(notificationData: NewFollowUpActionNotificationData, notificationTitle: String, notificationText: String)

    protected abstract fun doDismissNewConversationMessagesNotification(notificationData: NewConversationMessagesNotificationData)


    /**
     * Protected getters let subclasses use the same collaborators inside their hooks; each read
     * goes through the holder's value.
     */
    protected val applicationUtil: ApplicationUtil
        get() = applicationUtilDelegate.value

    protected val stringResolver: StringResolver
        get() = stringResolverDelegate.value

    protected val taskDao: TaskDao
        get() = taskDaoDelegate.value

    protected val notificationEventManager: NotificationEventManager
        get() = notificationEventManagerDelegate.value
}
