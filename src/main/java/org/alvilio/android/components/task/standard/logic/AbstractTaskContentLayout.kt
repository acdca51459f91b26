package org.alvilio.android.components.task.standard.logic

import android.content.Context
import android.widget.FrameLayout

/**
 * Base of the task-type specific views of a standard task (text, rating, photo, audio, numbered list): created by
 * its [TaskLogic], placed by StandardTaskContent and then initialized with that logic.
 */
abstract class AbstractTaskContentLayout<T : Any>(context: Context) : FrameLayout(context) {

    lateinit var taskLogic: T
        private set

    fun initialize(taskLogic: TaskLogic<*>) {
        @Suppress("UNCHECKED_CAST")
        this.taskLogic = taskLogic as T
        doInitialize()
    }

    protected open fun doInitialize() {
        // Default implementation does nothing
    }

    open fun onShow() {
    }

    open fun onHide() {
    }
}
