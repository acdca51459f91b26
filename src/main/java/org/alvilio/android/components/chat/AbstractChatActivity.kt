/*
 * Base activity for a chat screen that ties a message list, a text field and a send button to a
 * ChatPresenter. afterViews must be called once the layout exists: it installs the listeners,
 * gives the list a vertical layout manager, hides the writing area, runs the subclass init and
 * jumps to the last message. The scrolledToEnd flag is updated by list scrolling and read when the
 * text field's layout changes, so later content only pulls the list down when the user was already
 * at the bottom. Sending trims the field's text and passes it to the subclass through
 * onSendMessage, while each edit is reported to the presenter.
 */
package org.alvilio.android.components.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.getTintedDrawable
import org.alvilio.kotlinnative.components.chat.ChatPresenter
import org.alvilio.kotlinnative.components.chat.ChatView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

/**
 * Holds logic for displaying a view to enter and send chat messages of some sort.
 */
abstract class AbstractChatActivity: AbstractPresenterActivity<ChatView, ChatPresenter>(), ChatView {
    /**
     * True when the list cannot scroll any further down. It is refreshed only on scroll-state
     * changes, so afterViews sets it by hand after the first jump to the end.
     */
    protected var scrolledToEnd: Boolean = false

    override fun createPresenter(): ChatPresenter {
        return ChatPresenter(getServiceLocator(), this)
    }

    fun afterViews() {
        // Listener for scrolling
        findViewById<RecyclerView>(R.id.chatListView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Direction 1 means downward, so false from canScrollVertically means the last row
                // is fully visible.
                scrolledToEnd = !recyclerView.canScrollVertically(1)
            }
        })

        val sendButton = findViewById<ImageView>(R.id.sendButton)
        // The button starts unclickable, and setSendButtonEnabled is what turns it back on.
        sendButton.isClickable = false
        findViewById<EditText>(R.id.enterText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The presenter gets no text here and can read the current value through
                // textMessage.
                presenter.onTextChanged()
            }
        })

        findViewById<EditText>(R.id.enterText).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // When the text field's bounds change, the list follows to the end only if the
                // user was already at the bottom.
                scrollToEndIfReachedBottom()
            }
        })

        // The keyboard's send action takes the same path as the send button. Returning true
        // consumes it, and any other action returns false so its default handling still runs.
        findViewById<EditText>(R.id.enterText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendButtonClicked()
                return@setOnEditorActionListener true
            }
            false
        }

        // Create the Layout
        val llm = LinearLayoutManager(this)
        val recyclerView = findViewById<RecyclerView>(R.id.chatListView)
        recyclerView.layoutManager = llm

        // Make AbstractChatActivity's Layout invisible.
        hideWritingLayout()

        // Let the child class to whatever it wants to do. Secondary creating it's layout.
        init()

        // Scroll to end immediately.
        scrollToEnd()
        // Set directly rather than waiting for a scroll-state event, so the first layout changes
        // keep the list pinned to the bottom.
        scrolledToEnd = true
    }

    /**
     * Both reads and writes go straight to the EditText, so no copy of the text is kept in the
     * activity.
     */
    override var textMessage: String
        get() {
            val chatEditText = findViewById<EditText>(R.id.enterText)
            return chatEditText.text.toString()
        }
        set(text) {
            val chatEditText = findViewById<EditText>(R.id.enterText)
            chatEditText.setText(text)
        }

    override fun setWritingLayoutEnabled(enabled: Boolean) {
        setEnterTextEnabled(enabled)
        setSendButtonEnabled(enabled)
    }

    /**
     * The same icon is retinted between two colours, and the frame and the image are toggled
     * together so both tap targets agree.
     */
    override fun setSendButtonEnabled(enabled: Boolean) {
        if (enabled) {
            findViewById<ImageView>(R.id.sendButton).setImageDrawable(getTintedDrawable(this, R.drawable.icon_forwards, R.color.mt_black))
        } else {
            findViewById<ImageView>(R.id.sendButton).setImageDrawable(getTintedDrawable(this, R.drawable.icon_forwards, R.color.mt_black_disabled))
        }

        findViewById<FrameLayout>(R.id.sendButtonLayout).isEnabled = enabled
        findViewById<ImageView>(R.id.sendButton).isClickable = enabled
        findViewById<ImageView>(R.id.sendButton).isEnabled = enabled
    }

    protected fun setEnterTextEnabled(enabled: Boolean) {
        findViewById<EditText>(R.id.enterText).isClickable = enabled
        findViewById<EditText>(R.id.enterText).isEnabled = enabled
    }

    protected open fun showWritingLayout() {
        findViewById<RelativeLayout>(R.id.writingLayout).visibility = View.VISIBLE
    }

    protected open fun hideWritingLayout() {
        findViewById<RelativeLayout>(R.id.writingLayout).visibility = View.GONE
    }

    /**
     * Strips leading and trailing characters whose code is at most ' ', including spaces, tabs and
     * newlines. For example, "  hi \n" becomes "hi". Text that is empty or only whitespace still
     * reaches onSendMessage as an empty string.
     */
    protected fun sendButtonClicked() {
        val chatEditText = findViewById<EditText>(R.id.enterText)

        var trimmedText: CharSequence = chatEditText.text.toString()

        // Trim space chars
        var startPos = 0
        var endPos = trimmedText.length - 1
        var trimmed = false
        // In the first phase, startPos advances to the first visible character and trimmed flips
        // to true. In the second phase, endPos moves back from the end. For "  " startPos ends at
        // 2 and endPos at 1, so the loop stops with nothing left.
        while (startPos <= endPos) {
            val isEndChar = if (trimmed) {
                trimmedText[endPos]
            } else {
                trimmedText[startPos]
            } <= ' '
            if (!trimmed) {
                if (!isEndChar) {
                    trimmed = true
                } else {
                    startPos++
                }
            } else {
                if (!isEndChar) {
                    break
                } else {
                    endPos--
                }
            }
        }

        // endPos is inclusive, hence the +1.
        trimmedText = trimmedText.subSequence(startPos, endPos + 1)

        // Send message.
        onSendMessage(trimmedText.toString())
    }

    protected abstract fun onSendMessage(message: String?)

    protected abstract fun init()

    protected open fun showError(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * With the default arguments the jump is immediate and not animated.
     */
    fun scrollToEndIfReachedBottom(smooth: Boolean = false, delay: Long = 0) {
        doScrollToEndIfReachedBottom(smooth, delay)
    }

    protected fun doScrollToEndIfReachedBottom(smooth: Boolean, delay: Long) {
        if (scrolledToEnd) {
            doScrollToEnd(smooth, delay)
        }
    }

    fun scrollToEnd(smooth: Boolean = false, delay: Long = 0) {
        doScrollToEnd(smooth, delay)
    }

    protected fun doScrollToEnd(smooth: Boolean, delay: Long) {
        // An adapter must already be attached to the list. With no items the position is -1 and
        // nothing happens.
        val adapter = findViewById<RecyclerView>(R.id.chatListView).adapter!!
        val position = adapter.itemCount - 1
        if (position < 0) {
            return
        }

        if (!smooth) {
            findViewById<RecyclerView>(R.id.chatListView).scrollToPosition(position)
        } else {
            // The smooth scroll is posted so it runs after pending layout, and it is delayed only
            // when delay is positive.
            val runnable = Runnable { findViewById<RecyclerView>(R.id.chatListView).smoothScrollToPosition(position) }
            if (delay > 0) {
                findViewById<RecyclerView>(R.id.chatListView).postDelayed(runnable, delay)
            } else {
                findViewById<RecyclerView>(R.id.chatListView).post(runnable)
            }
        }
    }

    fun onChatMessageImageClicked(imageResourceId: Int) {

    }
}
