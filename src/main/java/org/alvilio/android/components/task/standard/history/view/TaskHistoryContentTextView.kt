/*
 * Shows the entry's raw data string as text, and null data leaves the text view empty.
 */
package org.alvilio.android.components.task.standard.history.view

import android.content.Context
import android.widget.TextView
import org.alvilio.android.R

open class TaskHistoryContentTextView(context: Context) : AbstractTaskHistoryContentView(context) {

    override fun doBind() {
        val view = findViewById<TextView>(R.id.textView)
        view.text = element.data
    }
}
