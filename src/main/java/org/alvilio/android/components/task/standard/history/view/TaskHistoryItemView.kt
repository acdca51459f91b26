package org.alvilio.android.components.task.standard.history.view

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

/**
 * One entry of a task's history (the history list of the task screen, My Motivation): a card holding the
 * TaskHistoryContent*View_ of the entry's type, with the loading and error states of answers kept in files.
 */
open class TaskHistoryItemView(context: Context) : AbstractListItemView<Activity, TaskHistoryEntry>(context) {

    lateinit var taskContentView: AbstractTaskHistoryContentView
        private set

    /**
     * Creates the content view for entries of the given type; call after [initialize].
     */
    fun initializeTaskContent(type: TaskHistoryEntry.Type) {
        taskContentView = when (type) {
            TaskHistoryEntry.Type.AudioStandardTask -> TaskHistoryContentAudioView_.build(context)
            TaskHistoryEntry.Type.NoActionStandardTask -> TaskHistoryContentNoActionView_.build(context)
            TaskHistoryEntry.Type.NumberedListStandardTask -> TaskHistoryContentNumberedListView_.build(context)
            TaskHistoryEntry.Type.PhotoStandardTask -> TaskHistoryContentPhotoView_.build(context)
            TaskHistoryEntry.Type.RatingStandardTask -> TaskHistoryContentRatingView_.build(context)
            TaskHistoryEntry.Type.TextStandardTask -> TaskHistoryContentTextView_.build(context)
            else -> throw IllegalStateException("no task history content for type $type")
        }
        taskContentView.taskHistoryItemView = this
        taskContentView.initialize(parentElement)

        findViewById<FrameLayout>(R.id.taskContentContainer).addView(taskContentView)
    }

    override fun doBind() {
        showLoading(false)
        showError(false)
        showTaskContent(true)

        taskContentView.bind(index, element)
    }

    /**
     * Shows the entry without the card, over the whole width (the entry alone, not in a list).
     */
    fun setSimpleLayout() {
        findViewById<CardView>(R.id.cardView).apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                setMargins(0, 0, 0, 0)
            }
            cardElevation = 0f
            radius = 0f
        }
    }

    fun showTaskContent(show: Boolean) {
        findViewById<FrameLayout>(R.id.taskContentContainer).visibility = if (show) VISIBLE else GONE
    }

    fun showLoading(show: Boolean) {
        findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = if (show) VISIBLE else GONE
    }

    fun showError(show: Boolean) {
        findViewById<TextView>(R.id.errorTextView).visibility = if (show) VISIBLE else GONE
    }

    fun onShow() {
        taskContentView.onShow()
    }

    fun onHide() {
        taskContentView.onHide()
    }
}
