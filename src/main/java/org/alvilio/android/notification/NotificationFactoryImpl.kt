/*
 * Builds and posts the app's Android notifications from typed notification data. Each doShow
 * override of AbstractNotificationFactory picks a channel string, an id from NotificationIds, a
 * priority and sometimes a past timestamp. It then hands off to showNotification, or, for
 * synchronization, to showForegroundServiceNotification, which ties the notification to a running
 * Service. Both builders attach PendingIntents aimed at NotificationEventService_ that carry the
 * serialized data, and the notification id doubles as their request code. Dependencies come from
 * the service locator through delegates, and the NotificationManager is looked up once, on first
 * use.
 */
package org.alvilio.android.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.soywiz.klock.DateTime
import com.soywiz.klock.days

import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.AbstractNotificationFactory
import org.alvilio.kotlinnative.notifications.data.AccessEndingNotificationData
import org.alvilio.kotlinnative.notifications.data.FavoriteTaskReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.NewConversationMessagesNotificationData
import org.alvilio.kotlinnative.notifications.data.NewFollowUpActionNotificationData
import org.alvilio.kotlinnative.notifications.data.NotificationData
import org.alvilio.kotlinnative.notifications.data.QuestionnaireNotificationData
import org.alvilio.kotlinnative.notifications.data.ReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationFailedNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationFinishedNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationNotificationData
import org.alvilio.kotlinnative.notifications.data.serializer.NotificationDataSerializer
import org.alvilio.kotlinnative.util.date.DateTimeUtil
import org.alvilio.kotlinnative.util.date.LocalTime
import org.alvilio.kotlinnative.di.servicelocator.get

class NotificationFactoryImpl(serviceLocator: ServiceLocator): AbstractNotificationFactory(serviceLocator) {


    /**
     * These fields hold the delegates returned by the locator, and the `by` properties below read
     * through them. Kotlin calls the delegate's getValue on every access of those properties.
     */
    private val contextDelegate = serviceLocator.get<Context>()
    private val appConfigDelegate = serviceLocator.get<AppConfig>()
    private val dateTimeUtilDelegate = serviceLocator.get<DateTimeUtil>()
    private val notificationDataSerializerDelegate = serviceLocator.get<NotificationDataSerializer>()

    private val appConfig by appConfigDelegate
    private val context by contextDelegate
    private val dateTimeUtil by dateTimeUtilDelegate
    private val notificationDataSerializer by notificationDataSerializerDelegate

    /**
     * Gets [NotificationManager].
     * */
    private val notificationManager : NotificationManager by lazy {
        // The lookup runs only on first access. Every later show or dismiss reuses the same
        // manager instance.
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The base signature types the service as Any, so the cast throws ClassCastException for
     * anything that is not a Service. The notification is shown through startForeground rather
     * than the manager, with no text and no dismiss intent.
     */
    override fun doShowSynchronizationNotification(
            notificationData: SynchronizationNotificationData,
            notificationTitle: String,
            service: Any) {

        showForegroundServiceNotification(
                service as Service,
                "misc",
                NotificationIds.NOTIFICATION_ID_SYNCHRONIZATION,
                notificationData,
                notificationTitle)
    }

    /**
     * Posted on the "misc" channel with default priority and the current time as its timestamp.
     */
    override fun doShowSynchronizationFinishedNotification(
            notificationData: SynchronizationFinishedNotificationData,
            notificationTitle: String,
            notificationText: String
    ) {

        showNotification(
            "misc",
            NotificationIds.NOTIFICATION_ID_SYNCHRONIZATION_FINISHED,
            notificationData,
            notificationTitle,
            notificationText
        )
    }

    /**
     * Uses its own id, separate from the finished notification, so a failure does not overwrite a
     * finish notice and both can be visible together.
     */
    override fun doShowSynchronizationFailedNotification(
            notificationData: SynchronizationFailedNotificationData,
            notificationTitle: String,
            notificationText: String
    ) {

        showNotification(
            "misc",
            NotificationIds.NOTIFICATION_ID_SYNCHRONIZATION_FAILED,
            notificationData,
            notificationTitle,
            notificationText
        )
    }

    /**
     * Goes to the "warnings" channel with default priority and the current time.
     */
    override fun doShowAccessEndingNotification(
            notificationData: AccessEndingNotificationData,
            notificationTitle: String,
            notificationText: String
    ) {

        showNotification(
            "warnings",
            NotificationIds.NOTIFICATION_ID_ACCESS_ENDING,
            notificationData,
            notificationTitle,
            notificationText
        )
    }

    /**
     * Uses high priority and a timestamp computed from the content's notificationTime rather than
     * now. Because the id is fixed, a new reminder replaces any earlier one still showing.
     */
    override fun doShowReminderNotification(
            notificationData: ReminderNotificationData,
            notificationTitle: String,
            notificationText: String
    ) {

        showNotification(
            "reminders",
            NotificationIds.NOTIFICATION_ID_REMINDER,
            notificationData,
            notificationTitle,
            notificationText,
            NotificationCompat.PRIORITY_HIGH,
            getNotificationDateTime(notificationData.content.notificationTime)
        )
    }

    /**
     * Follows the reminder pattern, but its separate id keeps it from replacing a reminder
     * notification.
     */
    override fun doShowQuestionnaireNotification(
            notificationData: QuestionnaireNotificationData,
            notificationTitle: String,
            notificationText: String
    ) {

        showNotification(
            "reminders",
            NotificationIds.NOTIFICATION_ID_QUESTIONNAIRE,
            notificationData,
            notificationTitle,
            notificationText,
            NotificationCompat.PRIORITY_HIGH,
            getNotificationDateTime(notificationData.content.notificationTime)
        )
    }

    /**
     * The task id is added to the base id, so task 42 gets id 1000042 and each favourite task
     * keeps its own notification and its own PendingIntent request code.
     */
    override fun doShowFavoriteTaskReminderNotification(
            notificationData: FavoriteTaskReminderNotificationData,
            notificationTitle: String,
            notificationText: String
    ) {

        showNotification(
            "reminders",
            NotificationIds.NOTIFICATION_ID_FAVORITE_TASK_REMINDER + notificationData.content.favoriteTaskId.toInt(),
            notificationData,
            notificationTitle,
            notificationText,
            NotificationCompat.PRIORITY_HIGH,
            getNotificationDateTime(notificationData.content.notificationTime)
        )
    }

    /**
     * Uses a single fixed id, so each new-messages notification replaces the previous one, and the
     * dismiss method below cancels exactly this id.
     */
    override fun doShowNewConversationMessagesNotification(
            notificationData: NewConversationMessagesNotificationData,
            notificationTitle: String,
            notificationText: String
    ) {

        showNotification(
            "chat",
            NotificationIds.NOTIFICATION_ID_NEW_CONVERSATION_MESSAGES,
            notificationData,
            notificationTitle,
            notificationText,
            NotificationCompat.PRIORITY_HIGH
        )
    }

    /**
     * Goes to the "coach" channel with high priority and the current time.
     */
    override fun doShowNewFollowUpActionNotification(
            notificationData: NewFollowUpActionNotificationData,
            notificationTitle: String,
            notificationText: String
    ) {
        showNotification(
            "coach",
            NotificationIds.NOTIFICATION_ID_NEW_FOLLOW_UP_ACTION,
            notificationData,
            notificationTitle,
            notificationText,
            NotificationCompat.PRIORITY_HIGH)
    }

    /**
     * Cancels by the shared fixed id alone, which removes whatever new-messages notification is
     * currently showing.
     */
    override fun doDismissNewConversationMessagesNotification(
            notificationData: NewConversationMessagesNotificationData
    ) {
        dismissNotification(NotificationIds.NOTIFICATION_ID_NEW_CONVERSATION_MESSAGES)
    }

    private fun dismissNotification(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    /**
     * Callers that omit the last two arguments get default priority and a timestamp of the moment
     * of the call.
     */
    private fun showNotification(
            notificationChannel: String,
            notificationId: Int,
            notificationData: NotificationData,
            notificationTitle: String,
            notificationText: String,
            priority: Int = NotificationCompat.PRIORITY_DEFAULT,
            timestamp: DateTime = DateTime.now()
    ) {

        // Both intents use the notification id as request code. Their different actions keep the
        // click intent and the dismiss intent apart for the same notification.
        val notificationClickIntent = getNotificationClickIntent(notificationData, notificationId)
        val notificationDismissIntent = getNotificationDismissIntent(notificationData, notificationId)

        // An empty text becomes null content text, so the collapsed view shows no blank line,
        // while BigTextStyle still receives the raw text. Auto-cancel removes the notification
        // when tapped. Only-alert-once keeps a re-post under the same id from sounding again while
        // it is still showing. setWhen uses the given timestamp in epoch milliseconds.
        val notificationBuilder = NotificationCompat.Builder(context, notificationChannel)
                .setColor(ContextCompat.getColor(context, org.alvilio.android.R.color.mt_black))
                .setSmallIcon(appIcon)
                .setContentTitle(notificationTitle)
                .setContentText(if (notificationText.isEmpty()) null else notificationText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
                .setPriority(priority)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setWhen(timestamp.unixMillisLong)
                .setContentIntent(notificationClickIntent)
                .setDeleteIntent(notificationDismissIntent)

        // Notifying with an id that is already showing updates that notification instead of adding
        // a second one.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Builds an ongoing notification with an indeterminate progress bar (setProgress(0, 0, true))
     * that the user cannot swipe away, so it has a click intent only.
     */
    private fun showForegroundServiceNotification(
        service: Service,
        notificationChannel: String,
        notificationId: Int,
        notificationData: NotificationData,
        notificationTitle: String
    ) {

        val notificationClickIntent = getNotificationClickIntent(notificationData, notificationId)

        val notificationBuilder = NotificationCompat.Builder(context, notificationChannel)
            .setColor(ContextCompat.getColor(context, org.alvilio.android.R.color.mt_black))
            .setSmallIcon(appIcon)
            .setContentTitle(notificationTitle)
            .setTicker(notificationTitle)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setContentIntent(notificationClickIntent)

        // Makes the service a foreground service and shows this notification under the given id.
        service.startForeground(notificationId, notificationBuilder.build())
    }

    /**
     * Recomputed on every access from the app configuration flag, and returns a drawable resource
     * id for the small icon.
     */
    @get:DrawableRes
    private val appIcon: Int
        get() {
            return if (appConfig.isSmartAssistEntzApp)
                org.alvilio.android.R.drawable.appstinence_logo
            else
                org.alvilio.android.R.drawable.ic_alvilio_white
        }

    /**
     * Produces the moment the reminder was due, never one later in the day. At 08:30 local with a
     * 20:00 reminder, 8 < 20, so the result is yesterday at 20:00. At 21:15 with the same
     * reminder, the result stays today at 20:00.
     */
    private fun getNotificationDateTime(notificationTime: LocalTime): DateTime {
        val currentUtcDateTime = DateTime.now()
        // The hour check below needs local hours, because notificationTime is a local time of day.
        val currentLocalDateTime = dateTimeUtil.convertDateTimeUtcToDateTimeLocal(currentUtcDateTime)
        // dateTimeUtil combines the current instant's date with the reminder's local time. The day
        // correction is applied after this step.
        var notificationDateTime = dateTimeUtil.getDateTimeWithLocalTime(currentUtcDateTime, notificationTime)

        if (currentLocalDateTime.hours < notificationTime.hour) {
            // Before the reminder's hour of day, the reminder belongs to the previous day
            notificationDateTime = notificationDateTime - 1.days
        }

        return notificationDateTime
    }

    /**
     * Wraps getNotificationPendingIntent with the click action. Its only difference from the
     * dismiss wrapper below is the action string.
     */
    private fun getNotificationClickIntent(notificationData: NotificationData, requestCode: Int): PendingIntent {
        return getNotificationPendingIntent(NotificationIntentConstants.ACTION_NOTIFICATION_CLICK, notificationData, requestCode)
    }

    private fun getNotificationDismissIntent(notificationData: NotificationData, requestCode: Int): PendingIntent {
        return getNotificationPendingIntent(NotificationIntentConstants.ACTION_NOTIFICATION_DISMISS, notificationData, requestCode)
    }

    /**
     * Creates a service PendingIntent, so taps and dismissals are delivered to
     * NotificationEventService_ with the action and the serialized data.
     */
    private fun getNotificationPendingIntent(action: String, notificationData: NotificationData, requestCode: Int): PendingIntent {
        val intent = NotificationEventService_.intent(context).action(action).get()
        // Setting the package to the app's own applicationId limits delivery of the intent to this
        // app.
        intent.`package` = appConfig.applicationId
        intent.action = action
        // The data is stored as a serialized extra, so the receiving service must deserialize it
        // with the same serializer format.
        intent.putExtra(NotificationIntentConstants.EXTRA_NOTIFICATION_DATA, notificationDataSerializer.serializeNotificationData(notificationData))

        // explicit pending intent
        val pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)

        return pendingIntent
    }

}
