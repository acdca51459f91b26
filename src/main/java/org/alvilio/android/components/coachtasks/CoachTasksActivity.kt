/*
 * Hosts the coach task list screen as the view side of CoachTasksPresenter. createPresenter passes
 * this activity as the view, and initialize sets up the RecyclerView with an empty adapter. The
 * presenter then drives the screen through refreshCoachTasks and the two show methods, which
 * toggle the list and the empty hint. Row clicks come back from CoachTaskItemView through
 * onCoachTaskClicked and go to the presenter.
 */
package org.alvilio.android.components.coachtasks

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.list.adapter.SimpleRecyclerAdapter
import org.alvilio.kotlinnative.components.coachtasks.CoachTaskItemContainer
import org.alvilio.kotlinnative.components.coachtasks.CoachTasksPresenter
import org.alvilio.kotlinnative.components.coachtasks.CoachTasksView
import org.alvilio.kotlinnative.di.aware.serviceLocator

@EActivity(R.layout.coach_tasks_layout)
open class CoachTasksActivity : AbstractPresenterActivity<CoachTasksView, CoachTasksPresenter>(),
    CoachTasksView {

    /**
     * Assigned in initialize, so calling refreshCoachTasks before initialize would throw.
     */
    private lateinit var adapter: SimpleRecyclerAdapter<CoachTasksActivity, CoachTaskItemContainer>

    override fun createPresenter(): CoachTasksPresenter {
        return CoachTasksPresenter(serviceLocator, this);
    }

    override fun initialize() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The adapter starts with no elements, and each row is built through
        // CoachTaskItemView_.build with this activity as its parent.
        adapter = SimpleRecyclerAdapter(this, emptyList<CoachTaskItemContainer>()) { CoachTaskItemView_.build(this) }
        val listView = findViewById<RecyclerView>(R.id.coachTasksListView)
        listView.adapter = adapter

        findViewById<RecyclerView>(R.id.coachTasksListView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.coachTasksListView).setHasFixedSize(true)
    }

    override fun showCoachTasksEmptyHint(show: Boolean) {
        val container = findViewById<LinearLayout>(R.id.coachTasksEmptyContainerView)
        container.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showCoachTasks(show: Boolean) {
        val coachTasksList = findViewById<RecyclerView>(R.id.coachTasksListView)
        coachTasksList.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun refreshCoachTasks(coachTasks: List<CoachTaskItemContainer>) {
        adapter.updateElements(
            coachTasks
        )
    }

    /**
     * Called by each row's click listener, and hands the clicked item on to the presenter
     * unchanged.
     */
    fun onCoachTaskClicked(coachTask: CoachTaskItemContainer) {
        presenter.onCoachTaskItemClicked(coachTask)
    }
}
