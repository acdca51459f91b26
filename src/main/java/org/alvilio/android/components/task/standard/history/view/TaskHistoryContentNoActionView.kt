/*
 * Item view for history entries with nothing to display, so binding leaves the layout as it is.
 */
package org.alvilio.android.components.task.standard.history.view

import android.content.Context

open class TaskHistoryContentNoActionView(context: Context) : AbstractTaskHistoryContentView(context) {

    override fun doBind() {
        // no-op
    }
}
