/*
 * Shows a list of task history entries in a RecyclerView, with each entry's Type acting as its
 * view type. Item views are built and set up once per type, then filled per row by binding the
 * position and entry. The whole list is swapped through updateElements, which redraws every row.
 */
package org.alvilio.android.components.task.standard.history

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.alvilio.android.components.task.standard.history.view.TaskHistoryItemView
import org.alvilio.android.components.task.standard.history.view.TaskHistoryItemView_
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

class TaskHistoryAdapter(
        private val parentActivity: Activity,
        private var elements: List<TaskHistoryEntry>
) : RecyclerView.Adapter<TaskHistoryAdapter.SimpleViewHolder>() {

    inner class SimpleViewHolder(val taskHistoryItemView: TaskHistoryItemView): RecyclerView.ViewHolder(taskHistoryItemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        // inflate your layout and pass it to view holder
        return TaskHistoryEntry.Type.values()[viewType].let {
            val view = TaskHistoryItemView_.build(parentActivity).also { taskHistoryItemView ->
                taskHistoryItemView.initialize(parentActivity)
                // Type-specific setup happens only here at creation, so a recycled view is only
                // reused for rows of the same type.
                taskHistoryItemView.initializeTaskContent(it)
            }
            SimpleViewHolder(view)
        }

    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val entry = elements[position]

        holder.taskHistoryItemView.bind(position, entry)
    }


    override fun getItemViewType(position: Int): Int = elements[position].type.ordinal

    override fun getItemCount() = elements.size

    fun updateElements(elements: List<TaskHistoryEntry>) {
        this.elements = elements
        // Every row is rebound because there is no diffing between the old and new list.
        notifyDataSetChanged()
    }
}
