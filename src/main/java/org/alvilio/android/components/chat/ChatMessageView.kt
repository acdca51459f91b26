/*
 * Binds one ChatMessageData to a row of the chat list. It first shows or hides the optional date
 * separator header, then places the bubble according to the sender, then fills in the time and the
 * text. Messages from the logged-in user go to the end with a 40 dp start margin on a light grey
 * card, and other messages go to the start with a 40 dp end margin on a white card. Each branch
 * sets every visibility, margin and colour explicitly, so a row reused for another message carries
 * nothing over.
 */
package org.alvilio.android.components.chat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.android.util.GraphicUtils
import org.alvilio.kotlinnative.components.chat.ChatMessageData

open class ChatMessageView : AbstractListItemView<NewChatActivity, ChatMessageData> {
    constructor(context: Context) : super(context)

    override fun doBind() {
        // Manage message date separator - this may be null
        if (this.element.dateSeparator != null) {
            findViewById<LinearLayout>(R.id.message_date_separator).visibility = View.VISIBLE
            findViewById<TextView>(R.id.message_date_separator_text).text = element.dateSeparator
        } else {
            findViewById<LinearLayout>(R.id.message_date_separator).visibility = View.GONE
        }

        if (this.element.senderIsLoggedInUser) {
            // The left filler is shown and the right one hidden, pushing the bubble to the right
            // side of the row.
            findViewById<View>(R.id.spacingLeftFiller).visibility = View.VISIBLE
            findViewById<View>(R.id.spacingRightFiller).visibility = View.GONE

            // The layout params are changed and then assigned back so the container lays itself
            // out again. The margin is 40 dp converted to pixels by GraphicUtils.convDpToPx.
            var layoutParams = findViewById<LinearLayout>(R.id.messageContainer).layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(GraphicUtils.convDpToPx(context, 40), 0, 0, 0)
            layoutParams.gravity = Gravity.END
            findViewById<LinearLayout>(R.id.messageContainer).layoutParams = layoutParams

            findViewById<CardView>(R.id.cardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.mt_light_grey))
        } else {
            // This mirrors the logged-in branch, with the fillers and the margin side swapped.
            findViewById<View>(R.id.spacingLeftFiller).visibility = View.GONE
            findViewById<View>(R.id.spacingRightFiller).visibility = View.VISIBLE

            var layoutParams = findViewById<LinearLayout>(R.id.messageContainer).layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, GraphicUtils.convDpToPx(context, 40), 0)
            layoutParams.gravity = Gravity.START
            findViewById<LinearLayout>(R.id.messageContainer).layoutParams = layoutParams

            findViewById<CardView>(R.id.cardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.mt_white))
        }

        findViewById<TextView>(R.id.messageTimeText).text = element.dateTime
        findViewById<TextView>(R.id.messageText).text = element.text
    }
}
