/*
 * Hosts the favorite tasks screen as the view side of FavoriteTasksPresenter. The presenter
 * decides what to show and calls back with the item containers and whether the list or the empty
 * hint is visible; the two toggles are set separately. Each FavoriteTaskItemView row forwards taps
 * through the three click methods here to the presenter.
 */
package org.alvilio.android.components.favorites

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.list.adapter.SimpleRecyclerAdapter
import org.alvilio.kotlinnative.components.favorites.FavoriteTaskItemContainer
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksPresenter
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.model.database.content.task.Task

@EActivity(R.layout.favorite_tasks_activity)
open class FavoriteTasksActivity :
        AbstractPresenterActivity<FavoriteTasksView, FavoriteTasksPresenter>(), FavoriteTasksView {

    private lateinit var adapter: SimpleRecyclerAdapter<FavoriteTasksActivity, FavoriteTaskItemContainer>

    override fun createPresenter(): FavoriteTasksPresenter {
        return FavoriteTasksPresenter(serviceLocator, this)
    }

    @AfterViews
    override fun initialize() {

        // The list starts empty, and refreshFavoriteTasks fills it. Rows are built per view holder
        // by the factory, with this activity as their parent element.
        adapter = SimpleRecyclerAdapter(this, listOf(),
                { FavoriteTaskItemView_.build(this) })

        findViewById<RecyclerView>(R.id.taskList).adapter = adapter
        findViewById<RecyclerView>(R.id.taskList).layoutManager = LinearLayoutManager(this)
        // Tells RecyclerView that adapter changes never change its own size, so updates skip a
        // full layout of the list's bounds.
        findViewById<RecyclerView>(R.id.taskList).setHasFixedSize(true)
    }

    override fun showFavoriteTasksEmptyHint(show: Boolean) {

        // GONE rather than INVISIBLE, so the hidden hint or list gives its space to the other.
        findViewById<LinearLayout>(R.id.taskListEmptyDescription).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showFavoriteTasks(show: Boolean) {
        findViewById<RecyclerView>(R.id.taskList).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun refreshFavoriteTasks(taskContainers: List<FavoriteTaskItemContainer>) {

        adapter.updateElements(taskContainers)
    }

    /**
     * Called from a row with its task; this method and the two below only pass the task on to the
     * presenter.
     */
    fun onFavoriteItemClicked(task: Task) {
        presenter.onFavoriteItemClicked(task)
    }

    fun onFavoriteReminderClicked(task: Task) {
        presenter.onFavoriteReminderClicked(task)
    }

    fun onRemoveFavoriteClicked(task: Task) {
        presenter.onRemoveFavoriteClicked(task)
    }
}
