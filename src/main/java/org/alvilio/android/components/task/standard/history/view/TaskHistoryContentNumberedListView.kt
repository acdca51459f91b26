/*
 * Shows an entry whose data is a JSON array of strings as a numbered list, one item per line.
 */
package org.alvilio.android.components.task.standard.history.view

import android.content.Context
import android.widget.TextView
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.alvilio.android.R

open class TaskHistoryContentNumberedListView(context: Context) : AbstractTaskHistoryContentView(context) {

    override fun doBind() {
        // Throws if data is null or is not a JSON array of strings.
        val list = json.decodeFromString(ListSerializer(String.serializer()), element.data!!)
        val view = findViewById<TextView>(R.id.textView)
        // For ["a","b"] the text becomes "1. a", a newline, then "2. b"; an empty array gives
        // empty text.
        view.text = list.mapIndexed { i, s -> "${i + 1}. $s" }.joinToString("\n")
    }
}
