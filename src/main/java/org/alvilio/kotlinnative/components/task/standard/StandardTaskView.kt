/*
 * View for standard tasks; the presenter calls initialize() once the content blocks are loaded.
 */
package org.alvilio.kotlinnative.components.task.standard

import org.alvilio.kotlinnative.components.task.TaskView

interface StandardTaskView : TaskView {
    fun initialize()
}
