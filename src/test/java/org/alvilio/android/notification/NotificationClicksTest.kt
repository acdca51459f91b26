/*
 * Checks what a tap on each kind of notification, or swiping it away, leads to. Notifications are
 * raised either by a real sync against the stub backend or directly through NotificationFactory.
 * send replays the notification's pending intent through NotificationEventService_, the way
 * Android would deliver it. Each test then checks the screen that opens, if any, and the statistic
 * events recorded for the tap or the swipe. signInAway clears the screens the login started first,
 * so the next screen found is the one the notification opened.
 */
package org.alvilio.android.notification

import android.app.PendingIntent
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soywiz.klock.DayOfWeek
import org.alvilio.android.R
import org.alvilio.android.components.chat.NewChatActivity_
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.followup.FollowUpActionSelectionActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.android.jobs.notification
import org.alvilio.android.jobs.runInBackground
import org.alvilio.android.start.StartTest
import org.alvilio.kotlinnative.database.StatisticEventDao
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.notifications.data.FavoriteTaskReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.ReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.content.FavoriteTaskReminderNotificationContent
import org.alvilio.kotlinnative.notifications.data.content.ReminderNotificationContent
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.alvilio.kotlinnative.services.followup.FollowUpActionService
import org.alvilio.kotlinnative.util.date.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationClicksTest : StartTest() {

    /** signs in and forgets the screens the login went on to */
    private fun signInAway(): String = signIn().also { shadowOf(app).clearNextStartedActivities() }

    /**
     * A getter, so the factory is taken fresh from the service locator on each use.
     */
    private val notificationFactory get() = serviceLocator.getValue(NotificationFactory::class)

    /** a tap on a notification or swiping it away: Android starts the app's NotificationEventService with the notification's intent */
    private fun send(pendingIntent: PendingIntent) {
        pendingIntent.send()
        // Started services are taken one by one until the notification service turns up; other
        // services started earlier are used up and dropped. If none is found, first throws.
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == NotificationEventService_::class.java.name }
        Robolectric.buildService(NotificationEventService_::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Each pending statistic entry becomes "component.name" so the tests can compare plain
     * strings.
     */
    private fun statistics() = serviceLocator.getValue(StatisticEventDao::class).getStatisticEntriesForUpload().map { "${it.component}.${it.name}" }

    @Test
    fun tapOnNewMessagesNotificationOpensTheChat() {
        val email = signInAway()
        backend.addCoachMessage(email, "Schön, dass du da bist!")
        runInBackground { serviceLocator.getValue(ChatMessageService::class).fetchAndSendEvent(Event.Origin.SystemInitiated) }
        waitUntil { notification(NotificationIds.NOTIFICATION_ID_NEW_CONVERSATION_MESSAGES) != null }

        send(notification(NotificationIds.NOTIFICATION_ID_NEW_CONVERSATION_MESSAGES)!!.contentIntent)

        val chat = nextScreen()
        assertEquals(NewChatActivity_::class.java, chat.javaClass)
        // The chat shows exactly the one coach message the backend was given.
        assertEquals(1, chat.findViewById<RecyclerView>(R.id.chatListView).adapter!!.itemCount)
        // Both the showing and the tap of the notification have to be counted.
        assertTrue(statistics().containsAll(listOf("NewChatMessagesNotification.NewChatMessageNotificationShown",
            "NewChatMessagesNotification.NewChatMessageNotificationClicked")))
    }

    @Test
    fun tapOnNewFollowUpActionNotificationOpensTheFollowUpActionSelection() {
        val email = signInAway()
        backend.addFollowUpAction(email, "Suchtberatung Mitte")
        backend.addFollowUpAction(email, "Selbsthilfegruppe Nord")
        runInBackground { serviceLocator.getValue(FollowUpActionService::class).fetchAndSendEvent(Event.Origin.SystemInitiated) }
        waitUntil { notification(NotificationIds.NOTIFICATION_ID_NEW_FOLLOW_UP_ACTION) != null }

        send(notification(NotificationIds.NOTIFICATION_ID_NEW_FOLLOW_UP_ACTION)!!.contentIntent)

        val selection = nextScreen()
        assertEquals(FollowUpActionSelectionActivity_::class.java, selection.javaClass)
        // The list is waited on because it fills after the screen opens, and it must hold both
        // actions the backend was given.
        waitUntil { selection.findViewById<ListView>(R.id.followUpActionsListView).adapter?.count == 2 }
        assertTrue(statistics().contains("FollowUpActionNotification.NewFollowUpActionNotificationClicked"))
    }

    @Test
    fun tapOnFavouriteTaskReminderOpensTheTask() {
        signInAway()
        // The 1 in the content is the favorite's id and becomes part of the notification id; the
        // four uuids name the task the reminder opens.
        notificationFactory.showFavoriteTaskReminderNotification(FavoriteTaskReminderNotificationData(FavoriteTaskReminderNotificationContent(
            LocalTime(8, 15), 1, "10000000-0000-4000-8000-000000000001", "20000000-0000-4000-8000-000000000001",
            "30000000-0000-4000-8000-000000000001", "40000000-0000-4000-8000-000000000001", DayOfWeek.Monday)))

        // Notification id = NOTIFICATION_ID_FAVORITE_TASK_REMINDER + favorite id, so favorite 1
        // shows under base + 1.
        send(notification(NotificationIds.NOTIFICATION_ID_FAVORITE_TASK_REMINDER + 1)!!.contentIntent)

        val task = nextScreen()
        assertEquals(StandardTaskActivity_::class.java, task.javaClass)
        // The action bar title is the name of the task the reminder points to, so the right task
        // was opened.
        assertEquals("Was stresst dich?", (task as AppCompatActivity).supportActionBar!!.title)
        assertTrue(statistics().contains("FavoriteTaskReminderNotification.FavoriteTaskReminderNotificationClicked"))
    }

    @Test
    fun tapOnReminderOpensTheAppAndSwipingItAwayOnlyCountsIt() {
        signInAway()
        notificationFactory.showReminderNotification(ReminderNotificationData(ReminderNotificationContent(LocalTime(19, 30))))
        val reminder = notification(NotificationIds.NOTIFICATION_ID_REMINDER)!!

        // Swiping away comes first: it must only record the dismissal and open nothing.
        send(reminder.deleteIntent)
        waitUntil { statistics().contains("ReminderNotification.ReminderNotificationDismissed") }
        assertNull(shadowOf(app).peekNextStartedActivity())

        // The same reminder's tap then opens the dashboard and is counted as a click.
        send(reminder.contentIntent)
        assertEquals(DashboardActivity_::class.java, nextScreen().javaClass)
        assertTrue(statistics().contains("ReminderNotification.ReminderNotificationClicked"))
    }
}
