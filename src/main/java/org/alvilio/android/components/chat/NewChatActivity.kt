/*
 * Drives a chat screen as the view side of a presenter. It shows the message list, forwards text
 * edits, send actions and fetch events to the presenter, and applies the presenter's commands to
 * the input row and the appointment panel. New messages arrive through refreshMessages, which
 * replaces the adapter's list and follows the newest message only when the user was already at the
 * bottom. The shared scrolledToEnd flag is written by the scroll listener and at the end of
 * create, and read before each automatic scroll. create must run before refreshMessages, because
 * the adapter is only assigned there.
 */
package org.alvilio.android.components.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.getTintedDrawable
import org.alvilio.android.ui.list.adapter.SimpleRecyclerAdapter
import org.alvilio.kotlinnative.components.chat.ChatMessageData
import org.alvilio.kotlinnative.components.chat.ChatPresenter
import org.alvilio.kotlinnative.components.chat.ChatView
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.events.FetchDataEvent

open class NewChatActivity : AbstractPresenterActivity<ChatView, ChatPresenter>(), ChatView {

    /**
     * Assigned in create; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SimpleRecyclerAdapter<NewChatActivity, ChatMessageData>

    /**
     * True when the list could not scroll further down at its last scroll-state change. It decides
     * whether automatic scrolls happen.
     */
    protected var scrolledToEnd: Boolean = false

    // Views are looked up on every access.
    private val chatListView: RecyclerView get() = findViewById(R.id.chatListView)
    private val enterText: EditText get() = findViewById(R.id.enterText)
    private val sendButton: ImageView get() = findViewById(R.id.sendButton)
    private val sendButtonLayout: FrameLayout get() = findViewById(R.id.sendButtonLayout)
    private val appointmentViewContainer: LinearLayout get() = findViewById(R.id.appointmentViewContainer)
    private val appointmentLoading: ProgressBar get() = findViewById(R.id.appointmentLoading)
    private val appointmentView: LinearLayout get() = findViewById(R.id.appointmentView)
    private val appointmentViewText: TextView get() = findViewById(R.id.appointmentViewText)
    private val appointmentEmpty: TextView get() = findViewById(R.id.appointmentEmpty)
    private val appointmentError: TextView get() = findViewById(R.id.appointmentError)

    override fun createPresenter() = ChatPresenter(getServiceLocator(), this)

    override fun create() {
        // Starts empty; each row view comes from the given factory lambda.
        adapter = SimpleRecyclerAdapter(this, listOf()) { ChatMessageView_.build(this) }
        chatListView.adapter = adapter
        chatListView.layoutManager = LinearLayoutManager(this)
        chatListView.setHasFixedSize(true)

        super.create()

        chatListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) is false when no content lies below. The check runs only
                // when the scroll state changes, such as when a drag ends or a fling settles, not
                // on every scrolled pixel.
                if (!recyclerView.canScrollVertically(1)) {
                    scrolledToEnd = true
                } else {
                    scrolledToEnd = false
                }
            }
        })

        enterText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Also fires for the setText call made by the textMessage setter.
                presenter.onTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        enterText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // When the input field's bounds change, for example as the text wraps onto more
                // lines, this keeps the list pinned to the newest message, but only if the user
                // was already at the bottom.
                scrollToEndIfReachedBottom()
            }
        })

        enterText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's send action behaves like tapping send. Returning true consumes
                // it, and other actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendButtonClicked()
                    return true
                }
                return false
            }
        })

        // Jumps to the end and marks the list as at the bottom, so the first refreshMessages
        // follows new messages. With an empty list the jump does nothing.
        scrollToEnd()
        scrolledToEnd = true
    }

    override fun refreshMessages(messages: List<ChatMessageData>) {
        adapter.updateElements(messages)
        scrollToEndIfReachedBottom()
    }

    /**
     * Priority 1 is above EventBus's default of 0, so this handler runs before default-priority
     * subscribers and cancelEvent can stop delivery to them.
     */
    @Subscribe(priority = 1)
    fun onChatMessageEvent(event: FetchDataEvent) {
        presenter.onChatMessageEvent(event)
    }

    override fun cancelEvent(event: FetchDataEvent) {
        EventBus.getDefault().cancelEventDelivery(event)
    }

    /**
     * Reads and writes the input field's text.
     */
    override var textMessage: String
        get() = enterText.text.toString()
        set(text) = enterText.setText(text)

    override fun setWritingLayoutEnabled(enabled: Boolean) {
        setEnterTextEnabled(enabled)
        setSendButtonEnabled(enabled)
    }

    /**
     * Both states use the same icon with a different tint. The wrapping layout and the icon are
     * enabled or disabled together.
     */
    override fun setSendButtonEnabled(enabled: Boolean) {
        if (enabled) {
            sendButton.setImageDrawable(getTintedDrawable(this, R.drawable.icon_forwards, R.color.mt_black))
        } else {
            sendButton.setImageDrawable(getTintedDrawable(this, R.drawable.icon_forwards, R.color.mt_black_disabled))
        }
        sendButtonLayout.isEnabled = enabled
        sendButton.isClickable = enabled
        sendButton.isEnabled = enabled
    }

    private fun setEnterTextEnabled(enabled: Boolean) {
        enterText.isClickable = enabled
        enterText.isEnabled = enabled
    }

    protected fun sendButtonClicked() {
        presenter.sendMessage()
    }

    override fun usesEvents(): Boolean {
        return true
    }

    override fun showAppointmentContainer() {
        appointmentViewContainer.visibility = View.VISIBLE
    }

    /**
     * Each appointment state first hides all four state views, so only one of them is visible
     * afterwards.
     */
    override fun setAppointmentLoading() {
        showAllAppointmentContainers(false)
        appointmentLoading.visibility = View.VISIBLE
    }

    override fun setAppointmentNextAppointment(text: String) {
        showAllAppointmentContainers(false)
        appointmentView.visibility = View.VISIBLE
        appointmentViewText.text = text
    }

    override fun setAppointmentNoAppointment() {
        showAllAppointmentContainers(false)
        appointmentEmpty.visibility = View.VISIBLE
    }

    override fun setAppointmentError() {
        showAllAppointmentContainers(false)
        appointmentError.visibility = View.VISIBLE
    }

    /**
     * Every caller in this class passes false.
     */
    private fun showAllAppointmentContainers(show: Boolean) {
        appointmentLoading.visibility = (if (show) View.VISIBLE else View.GONE)
        appointmentView.visibility = (if (show) View.VISIBLE else View.GONE)
        appointmentEmpty.visibility = (if (show) View.VISIBLE else View.GONE)
        appointmentError.visibility = (if (show) View.VISIBLE else View.GONE)
    }

    /**
     * refreshMessages and the layout listener use the defaults, which give an immediate,
     * non-animated jump.
     */
    fun scrollToEndIfReachedBottom(smooth: Boolean = false, delay: Long = 0) {
        doScrollToEndIfReachedBottom(smooth, delay)
    }

    private fun doScrollToEndIfReachedBottom(smooth: Boolean, delay: Long) {
        if (scrolledToEnd) {
            doScrollToEnd(smooth, delay)
        }
    }

    fun scrollToEnd(smooth: Boolean = false, delay: Long = 0) {
        doScrollToEnd(smooth, delay)
    }

    private fun doScrollToEnd(smooth: Boolean, delay: Long) {
        // Index of the last item. With 5 items last is 4; with 0 items last is -1 and the method
        // returns. The !! throws if no adapter is set.
        val last = chatListView.adapter!!.itemCount - 1
        if (last < 0) return

        if (!smooth) {
            chatListView.scrollToPosition(last)
        } else {
            // A smooth scroll is posted to the view's message queue, either delayed or not, rather
            // than run directly.
            val scrollFunction: () -> Unit = { chatListView.smoothScrollToPosition(last) }
            if (delay > 0) {
                chatListView.postDelayed(scrollFunction, delay)
            } else {
                chatListView.post(scrollFunction)
            }
        }
    }
}
