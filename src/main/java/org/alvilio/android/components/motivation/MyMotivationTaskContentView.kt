/*
 * Displays one motivation task inside a layout-inflated LinearLayout, showing either the task's
 * history entry in a TaskHistoryItemView or a placeholder text. refresh must run before the edit
 * button is used, because it stores the activity and task that editButtonClicked needs. onShow and
 * onHide are passed on to the history item view once one has been built.
 */
package org.alvilio.android.components.motivation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.android.components.task.standard.history.view.TaskHistoryContentTextView
import org.alvilio.android.components.task.standard.history.view.TaskHistoryItemView
import org.alvilio.android.components.task.standard.history.view.TaskHistoryItemView_
import org.alvilio.android.ui.fonts.Fonts
import org.alvilio.android.util.dp
import org.alvilio.android.util.sp
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

class MyMotivationTaskContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {
    /**
     * lateinit and set only by refresh; calling editButtonClicked before the first refresh throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MyMotivationActivity
    private lateinit var motivationTask: StandardTask

    /**
     * Assigned only when refresh receives a history entry; until then onShow and onHide do
     * nothing.
     */
    private var containerView: TaskHistoryItemView? = null

    fun onShow() {
        containerView?.onShow()
    }

    fun onHide() {
        containerView?.onHide()
    }

    fun refresh(activity: MyMotivationActivity, motivationTask: StandardTask, taskHistoryEntry: TaskHistoryEntry?) {
        this.activity = activity
        this.motivationTask = motivationTask
        // Set again on every refresh, replacing the previous listener, so clicks act on the latest
        // task.
        findViewById<View>(R.id.editButton).setOnClickListener { editButtonClicked() }

        if (taskHistoryEntry != null) {
            findViewById<TextView>(R.id.placeholderTextView).visibility = View.GONE
            findViewById<FrameLayout>(R.id.taskHistoryEntryContainer).visibility = View.VISIBLE

            // Emptied before adding the new item view, so repeated refreshes don't stack entries
            // in the container.
            findViewById<FrameLayout>(R.id.taskHistoryEntryContainer).removeAllViews()
            // Built with the activity as its context and set up in order: initialize, content type
            // taken from the entry, simple layout, then bind at position 0.
            this.containerView = TaskHistoryItemView_.build(activity).apply {
                initialize(activity)
                initializeTaskContent(taskHistoryEntry.type)
                setSimpleLayout()
                bind(0, taskHistoryEntry)
            }
            findViewById<FrameLayout>(R.id.taskHistoryEntryContainer).addView(containerView)

            // text entries are shown centered in a larger decorative font
            if (containerView!!.taskContentView is TaskHistoryContentTextView) {
                containerView!!.taskContentView.findViewById<TextView>(R.id.textView).apply {
                    typeface = Fonts.amaticSC
                    textSize = 18.sp.toFloat()
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    minHeight = 180.dp
                    gravity = Gravity.CENTER
                }
            }
        } else {
            findViewById<TextView>(R.id.placeholderTextView).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.taskHistoryEntryContainer).visibility = View.GONE

            // Placeholder text is chosen only for single-type photo or text tasks; in other cases
            // it keeps its earlier text.
            if (!motivationTask.usesMultipleTaskTypes()) {
                if (motivationTask.isPhotoTask()) {
                    findViewById<TextView>(R.id.placeholderTextView).apply {
                        text = activity.getString(R.string.my_motivation_photo_placeholder)
                    }
                } else if (motivationTask.isTextTask()) {
                    findViewById<TextView>(R.id.placeholderTextView).apply {
                        text = activity.getString(R.string.my_motivation_text_placeholder)
                    }
                }
            }
        }
    }

    /**
     * Sends the stored task's UUID to the activity's presenter.
     */
    fun editButtonClicked() {
        activity.presenter.onEditButtonClicked(motivationTask.uuid)
    }
}
