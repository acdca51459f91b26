/*
 * View contract for the game task screen; GameTaskPresenter.create calls initialize once the task
 * is loaded.
 */
package org.alvilio.kotlinnative.components.task.game

import org.alvilio.kotlinnative.components.task.TaskView

interface GameTaskView : TaskView {

    fun initialize()
}
