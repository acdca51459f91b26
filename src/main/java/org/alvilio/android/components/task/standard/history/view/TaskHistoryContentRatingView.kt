/*
 * Shows the rating option that was picked, because the entry's data holds an index into the task's
 * rating options.
 */
package org.alvilio.android.components.task.standard.history.view

import android.content.Context
import android.widget.TextView
import org.alvilio.android.R

open class TaskHistoryContentRatingView(context: Context) : AbstractTaskHistoryContentView(context) {

    override fun doBind() {
        // Data "2" selects ratingOptions[2]; null, non-numeric or out-of-range data throws.
        val index = element.data!!.toInt()
        val ratingOptions = task.ratingTaskData!!.ratingOptions
        val view = findViewById<TextView>(R.id.textView)
        view.text = ratingOptions[index]
    }
}
