/*
 * Shows one training's tasks in a list and passes every query and user action to a
 * TrainingPresenter built with this activity as its view. The presenter drives the screen through
 * initializeTraining, initializeTasks and refreshList. initializeTasks must run before
 * refreshList, because only it creates the adapter. The public methods at the end expose presenter
 * queries and actions to code that holds this activity.
 */
package org.alvilio.android.components.training

import android.widget.ListView
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.android.util.GraphicUtils
import org.alvilio.kotlinnative.components.training.TrainingListItemContainer
import org.alvilio.kotlinnative.components.training.TrainingPresenter
import org.alvilio.kotlinnative.components.training.TrainingView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.task.Task

open class TrainingActivity : AbstractPresenterActivity<TrainingView, TrainingPresenter>(), TrainingView {

    /**
     * Assigned only in initializeTasks; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SimpleListAdapter<TrainingActivity, TrainingListItemContainer>

    override fun createPresenter(): TrainingPresenter {
        return TrainingPresenter(serviceLocator, this)
    }

    override fun create() {
        super.create()
        // The !! requires the activity theme to provide a support action bar, otherwise this
        // throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun initializeTraining(training: Training) {
        this.supportActionBar!!.setTitle(training.name)
    }

    override fun initializeTasks(taskContainers: List<TrainingListItemContainer>) {
        // Each call builds a new adapter over the given list and attaches it to the same ListView.
        adapter = SimpleListAdapter(
                parent = this,
                elements = taskContainers,
                createViewFunction = { TrainingListItemView_.build(this) }
        )
        val view: ListView = findViewById(R.id.taskListView)
        view.adapter = adapter
    }

    override fun refreshList(taskContainers: List<TrainingListItemContainer>) {
        // Update the data set and refresh the list
        adapter.updateElements(taskContainers)

        // check if it is necessary to scroll
        val scrollIndex = taskContainers.indexOfFirst {
            // The scroll target is the first task whose start button is shown.
            it.showTaskStartButton
        }

        // scroll the list if there is a target index
        if (scrollIndex != -1) {
            val taskListView = findViewById<ListView>(R.id.taskListView)
            taskListView.post {
                // the list does not execute it instantly, need to defer it
                val offsetTop = if (scrollIndex > 1) {
                    GraphicUtils.convDpToPx(this@TrainingActivity, 15)
                } else {
                    0
                }
                taskListView.setSelectionFromTop(Math.max(scrollIndex - 1, 0), offsetTop)
            }
        }
    }

    /**
     * Pass-throughs so holders of the activity reach the presenter without a direct reference.
     */
    fun getTaskDescription(task: Task) = presenter.getTaskDescription(task)

    fun getTaskListItemContainer(taskIndex: Int) = presenter.getTaskListItemContainer(taskIndex)

    fun isActiveTraining() = presenter.isActiveTraining()

    fun isFavoriteTask(task: Task) = presenter.isFavoriteTask(task)

    fun onTaskClicked(task: Task) {
        presenter.onTaskClicked(task)
    }

    fun onFavoriteClicked(task: Task) {
        presenter.onFavoriteClicked(task)
    }
}
