/*
 * Exercises the coach chat end to end. Accounts and messages are seeded on the backend stub, the
 * user signs in, and the chat is reached by clicking the dashboard's coach action, whose recorded
 * intent is built into a screen by hand. Every screen goes through start, which records its
 * controller so closeScreens can take the screens down in reverse after each test. Views are read
 * after idling the main looper with waitUntil. Outgoing effects are checked on the stub's received
 * entries and request log, on ConversationMessageDao's unread count, and on the notification
 * manager.
 */
package org.alvilio.android.chat

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.chat.NewChatActivity_
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.dialogs.DialogFragment
import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.dialogs.chat.OpenChatFirstTimeDialogFacade
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.alvilio.stubs.backend.jsonOf
import org.alvilio.stubs.backend.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The chat with the coach, opened from the dashboard against the backend replacement. */
class ChatTest : AppTest() {

    /**
     * Controllers in start order. Tests also pause or stop the last one directly to leave a
     * screen.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    private val conversationMessageDao get() = serviceLocator.getValue(ConversationMessageDao::class)

    /** the screens of a test are closed as the app closes them (they unregister from the event bus) */
    @After
    fun closeScreens() {
        // Each teardown runs inside runCatching, so a screen that the test already paused or
        // stopped does not keep the others from closing.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * setup() takes the activity through create, start and resume before its controller is
     * recorded.
     */
    private fun <A : Activity> start(controller: ActivityController<A>): ActivityController<A> =
        controller.setup().also { controllers += it }

    private fun dashboard() = start(Robolectric.buildActivity(DashboardActivity_::class.java))

    @Suppress("UNCHECKED_CAST")
    private fun startedFrom(activity: Activity): ActivityController<Activity> {
        // nextStartedActivity consumes the recorded intent, so each call must follow the click
        // that started it.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        return start(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent))
    }

    /** the dashboard's coach action (its title is the coach's) */
    private fun coachAction(dashboard: Activity): View {
        // The coach title can appear only after the dashboard has loaded, so it is awaited before
        // the search.
        waitUntil { findText(dashboard.window.decorView, "Coach") != null }
        var view: View = findText(dashboard.window.decorView, "Coach")!!
        // Climbs from the title to the nearest ancestor with a click listener, which is the action
        // itself. If no ancestor listens, the cast at the view root throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    private fun openChat(dashboard: Activity = dashboard().get()): NewChatActivity_ {
        coachAction(dashboard).performClick()
        return startedFrom(dashboard).get() as NewChatActivity_
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly. Views that
     * are neither text views nor groups yield null.
     */
    private fun findText(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** the message views of the chat's list, top to bottom */
    private fun messageViews(chat: Activity): List<View> {
        // childCount covers only the rows laid out as children, not the adapter's whole item
        // count.
        val list = chat.findViewById<RecyclerView>(R.id.chatListView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(chat: Activity) = messageViews(chat).map { it.findViewById<TextView>(R.id.messageText).text.toString() }

    /**
     * Null when the row's date separator is not visible; otherwise the separator's text.
     */
    private fun separator(message: View): String? =
        message.findViewById<View>(R.id.message_date_separator).takeIf { it.visibility == View.VISIBLE }
            ?.let { message.findViewById<TextView>(R.id.message_date_separator_text).text.toString() }

    /**
     * Own messages show the left filler and coach messages the right one. The assertion demands
     * exactly one visible before the left one decides.
     */
    private fun isOwn(message: View): Boolean {
        val left = message.findViewById<View>(R.id.spacingLeftFiller).visibility == View.VISIBLE
        val right = message.findViewById<View>(R.id.spacingRightFiller).visibility == View.VISIBLE
        assertTrue("exactly one side filler shows", left != right)
        return left
    }

    /**
     * daysAgo counts backwards, so a negative value gives a future day. Seconds are zeroed, but
     * milliseconds are kept from the current time.
     */
    private fun localTime(daysAgo: Int, hour: Int, minute: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -daysAgo); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0)
    }.timeInMillis

    /**
     * The message uuid is derived from the send time, so seeded messages need distinct times.
     */
    private fun seedMessage(email: String, text: String, sendTime: Long, senderUuid: String) =
        backend.seed(email, "/conversations/default/messages",
            jsonOf("uuid" to "m-$sendTime", "text" to text, "sendTime" to sendTime, "senderUuid" to senderUuid, "minutes" to 0))

    private fun badge(dashboard: Activity): TextView = coachAction(dashboard).findViewById(R.id.badgeTextView)

    @Test
    fun chatOpensFromDashboardWithFirstTimeDialogOnce() {
        signIn()
        val first = openChat()
        // The first opening shows the first-time dialog. The second opening, from a new dashboard,
        // must not show it.
        waitUntil { firstTimeDialog(first) != null }
        val second = openChat()
        waitUntil { true }
        assertNull(firstTimeDialog(second))
    }

    private fun firstTimeDialog(chat: NewChatActivity_) =
        chat.supportFragmentManager.findFragmentByTag(OpenChatFirstTimeDialogFacade.DIALOG_ID_OPEN_CHAT_FIRST_TIME) as DialogFragment<*, *>?

    @Test
    fun messagesAreListedWithDateSeparatorsAndSides() {
        val email = addAccount()
        // The stub's participant uuid marks own messages. Any other sender is shown as the coach.
        val ownUuid = backend.participant(email).str("uuid")!!
        val coachUuid = "c0ac0000-0000-4000-8000-000000000001"
        // 10:00 local time three days ago. The reply five minutes later shows as 10:05 and shares
        // that day's separator.
        val threeDaysAgo = localTime(3, 10, 0)
        seedMessage(email, "Willkommen!", threeDaysAgo, coachUuid)
        seedMessage(email, "Danke", threeDaysAgo + 5 * 60_000, ownUuid)
        // One second before now, so it falls on today and gets the separator "Heute".
        seedMessage(email, "Wie war die Woche?", System.currentTimeMillis() - 1000, coachUuid)
        signIn(email)

        val chat = openChat()
        waitUntil { messageViews(chat).size == 3 }
        assertEquals(listOf("Willkommen!", "Danke", "Wie war die Woche?"), texts(chat))
        val (first, second, third) = messageViews(chat)
        // The first message of a day carries the day's date, formatted in German. The second
        // message, on the same day, carries no separator.
        assertEquals(SimpleDateFormat("dd. MMMM yyyy", Locale.GERMAN).format(threeDaysAgo), separator(first))
        assertNull(separator(second))
        assertEquals("Heute", separator(third))
        // false, true, false: coach, own, coach.
        assertEquals(listOf(false, true, false), messageViews(chat).map { isOwn(it) })
        assertEquals("10:05", second.findViewById<TextView>(R.id.messageTimeText).text.toString())
    }

    @Test
    fun sendMessageStoresItOnTheBackendShowsItAndClearsTheDraft() {
        val email = signIn()
        val chat = openChat()
        chat.findViewById<EditText>(R.id.enterText).setText("Hallo Coach")
        chat.findViewById<View>(R.id.sendButton).performClick()

        // The message must reach the backend stub. The list is then awaited to show it as own, and
        // the input must be empty.
        waitUntil { backend.received(email, "/conversations/default/messages").isNotEmpty() }
        val stored = backend.received(email, "/conversations/default/messages").single()
        assertEquals("Hallo Coach", stored.str("text"))
        assertEquals(backend.participant(email).str("uuid"), stored.str("senderUuid"))
        waitUntil { texts(chat) == listOf("Hallo Coach") }
        assertTrue(isOwn(messageViews(chat).single()))
        assertEquals("", chat.findViewById<EditText>(R.id.enterText).text.toString())
    }

    @Test
    fun emptyMessageIsNotSent() {
        val email = signIn()
        val chat = openChat()
        val enterText = chat.findViewById<EditText>(R.id.enterText)
        val sendButton = chat.findViewById<View>(R.id.sendButton)
        // Enabling follows the trimmed text: whitespace alone disables both the button and its
        // layout.
        enterText.setText("Hallo")
        assertTrue(sendButton.isEnabled)
        enterText.setText("   ")
        assertFalse(sendButton.isEnabled)
        assertFalse(chat.findViewById<View>(R.id.sendButtonLayout).isEnabled)
        // Idles the looper so any queued send would have reached the stub before the test checks
        // that nothing arrived.
        waitUntil { true }
        assertTrue(backend.received(email, "/conversations/default/messages").isEmpty())
    }

    @Test
    fun draftIsKeptWhenTheChatIsLeftAndOpenedAgain() {
        signIn()
        val dashboard = dashboard().get()
        openChat(dashboard).findViewById<EditText>(R.id.enterText).setText("Noch nicht fertig")
        // Pausing and stopping without destroying stands for leaving the chat. A new chat opened
        // from the same dashboard must get the draft back.
        controllers.last().pause().stop()
        val again = openChat(dashboard)
        assertEquals("Noch nicht fertig", again.findViewById<EditText>(R.id.enterText).text.toString())
    }

    @Test
    fun coachMessageAppearsAfterFetchAndUnreadCountFallsOnceRead() {
        val email = signIn()
        // Added before the dashboard opens, so the fetch it makes on opening finds one unread
        // coach message.
        backend.addCoachMessage(email, "Wie geht es dir?")
        val dashboardController = dashboard()
        val dashboard = dashboardController.get()
        // the dashboard fetches the conversation when it opens and shows the unread count on the coach action
        waitUntil { badge(dashboard).visibility == View.VISIBLE && badge(dashboard).text.toString() == "1" }

        // Paused as it would be under the chat, then resumed afterwards, where the badge is
        // expected to update.
        dashboardController.pause()
        val chat = openChat(dashboard)
        waitUntil { texts(chat) == listOf("Wie geht es dir?") }
        // Showing the message in the open chat leaves no unread message in the database.
        assertEquals(0, conversationMessageDao.getNumberOfUnreadMessages("default"))

        controllers.last().pause().stop()
        dashboardController.resume()
        // With nothing unread, the badge is hidden (GONE) rather than showing 0.
        waitUntil { badge(dashboard).visibility == View.GONE }
    }

    @Test
    fun coachMessageFetchedWhileTheChatIsOpenIsShownAndReadWithoutNotification() {
        val email = signIn()
        val chat = openChat()
        waitUntil { true }
        // Added after the chat is open, so only the fetch below can bring it.
        backend.addCoachMessage(email, "Bist du noch da?")
        // as the chat sync job does on a push message
        var fetched = false
        // The fetch runs on a background dispatcher. fetched is set there and read by waitUntil on
        // the test thread.
        GlobalScope.launch(Dispatchers.Default) {
            serviceLocator.getValue(ChatMessageService::class).fetchAndSendEvent(Event.Origin.SystemInitiated)
            fetched = true
        }
        waitUntil { fetched && texts(chat) == listOf("Bist du noch da?") }
        assertEquals(0, conversationMessageDao.getNumberOfUnreadMessages("default"))
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A message arriving while the chat is open is read at once and posts no notification.
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun nextAppointmentIsFetchedAndShown() {
        val email = signIn()
        // localTime(-2, ...) is two days ahead at 14:30 local time. The third value passed is 45
        // minutes in milliseconds.
        val time = localTime(-2, 14, 30)
        backend.addAppointment(email, time, 45 * 60_000L)
        val chat = openChat()
        // The appointment is fetched when the chat opens, so it is awaited rather than read at
        // once.
        waitUntil { chat.findViewById<View>(R.id.appointmentView).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.appointmentViewContainer).visibility)
        assertEquals(SimpleDateFormat("EEEE, d. MMMM, HH:mm 'Uhr'", Locale.GERMAN).format(time),
            chat.findViewById<TextView>(R.id.appointmentViewText).text.toString())
        assertEquals(View.GONE, chat.findViewById<View>(R.id.appointmentLoading).visibility)
    }

    @Test
    fun withoutAppointmentTheEmptyStateShows() {
        signIn()
        val chat = openChat()
        // With no appointment on the stub, the empty state shows instead of the appointment view,
        // and loading has ended.
        waitUntil { chat.findViewById<View>(R.id.appointmentEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, chat.findViewById<View>(R.id.appointmentView).visibility)
        assertEquals(View.GONE, chat.findViewById<View>(R.id.appointmentLoading).visibility)
    }

    @Test
    fun appointmentAreaStaysHiddenWhenTheProjectGroupHasItOff() {
        val email = addAccount()
        // The project group's flag is turned off before sign-in, so the first synchronization
        // brings it into the app.
        backend.updateParticipant(email, jsonOf("projectGroup" to jsonOf("appointmentViewEnabled" to false)))
        signIn(email)
        // Only requests logged from here on count, which leaves the sign-in traffic out.
        val requests = backend.requestLog().size
        val chat = openChat()
        waitUntil { backend.requestLog().drop(requests).count { it.contains("/conversations/") } >= 2 } // the dashboard's fetch and the chat's
        assertEquals(View.GONE, chat.findViewById<View>(R.id.appointmentViewContainer).visibility)
        // The chat still fetches its conversation but never requests appointments.
        assertTrue(backend.requestLog().drop(requests).none { it.contains("/appointments") })
    }
}
