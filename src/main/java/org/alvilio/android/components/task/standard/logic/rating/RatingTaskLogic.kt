/*
 * Keeps the state of a rating task. The content layout reports each choice through onRated, which
 * stores the index and re-checks the done button. The button is enabled only while an index is
 * set, and that index becomes the history entry text. reset clears both the stored index and the
 * selection on screen.
 */
package org.alvilio.android.components.task.standard.logic.rating

import org.alvilio.android.components.asContext
import org.alvilio.android.components.task.standard.StandardTaskContent
import org.alvilio.android.components.task.standard.logic.AbstractTaskLogic
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

class RatingTaskLogic(serviceLocator: ServiceLocator,
                      view: View,
                      taskContent: StandardTaskContent,
                      task: StandardTask) :
        AbstractTaskLogic<RatingTaskContentLayout>(serviceLocator, view, taskContent, task) {

    /**
     * Null means nothing is selected.
     */
    private var selectedIndex : Int? = null

    override fun doCreateTaskSpecificView(): RatingTaskContentLayout {
        return RatingTaskContentLayout_.build(view.asContext())
    }

    override fun shouldEnableDoneButton(): Boolean {
        return selectedIndex != null
    }

    override fun doRegisterTaskHistoryEntry() {
        // Relies on an index being set, since a null index throws here; index 2 is stored as "2".
        registerTaskHistoryEntry(TaskHistoryEntry.Type.RatingStandardTask, selectedIndex!!.toString())
    }

    override fun reset() {
        selectedIndex = null
        // The content layout must already exist, so reset only works after the view has been
        // created.
        taskContentLayout!!.clearRatingView()
    }

    fun onRated(index: Int?) {
        this.selectedIndex = index
        checkDoneButton()
    }
}
