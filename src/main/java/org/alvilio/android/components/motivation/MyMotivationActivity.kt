/*
 * Shows a description and up to two motivation tasks, each in its own MyMotivationTaskContentView
 * slot. The presenter, built from the service locator with this activity as its view, pushes data
 * in through initializeDescription and refresh. show and hide pass lifecycle calls on to the slots
 * that the presenter has a task UUID for.
 */
package org.alvilio.android.components.motivation

import android.view.View
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.motivation.MyMotivationPresenter
import org.alvilio.kotlinnative.components.motivation.MyMotivationView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

open class MyMotivationActivity : AbstractPresenterActivity<MyMotivationView, MyMotivationPresenter>(), MyMotivationView {

    override fun createPresenter(): MyMotivationPresenter =
            MyMotivationPresenter(serviceLocator, this)

    /**
     * The base show runs first; only slots with a task UUID set are notified.
     */
    override fun show() {
        super.show()
        if (presenter.motivationTaskUuid1 != null) {
            findViewById<MyMotivationTaskContentView>(R.id.motivationTaskView1).onShow()
        }

        if (presenter.motivationTaskUuid2 != null) {
            findViewById<MyMotivationTaskContentView>(R.id.motivationTaskView2).onShow()
        }
    }

    override fun hide() {
        super.hide()
        if (presenter.motivationTaskUuid1 != null) {
            findViewById<MyMotivationTaskContentView>(R.id.motivationTaskView1).onHide()
        }

        if (presenter.motivationTaskUuid2 != null) {
            findViewById<MyMotivationTaskContentView>(R.id.motivationTaskView2).onHide()
        }
    }

    override fun initializeDescription(description: String) {
        findViewById<TextView>(R.id.motivationDescription).apply {
            text = description
        }
    }

    /**
     * A null task hides its slot with GONE. A task with a null history entry is still refreshed,
     * and its slot then shows a placeholder instead of an entry.
     */
    override fun refresh(motivationTask1: StandardTask?, motivationTaskHistoryEntry1: TaskHistoryEntry?, motivationTask2: StandardTask?, motivationTaskHistoryEntry2: TaskHistoryEntry?) {
        if (motivationTask1 != null) {
            findViewById<MyMotivationTaskContentView>(R.id.motivationTaskView1).refresh(this, motivationTask1, motivationTaskHistoryEntry1)
        } else {
            findViewById<MyMotivationTaskContentView>(R.id.motivationTaskView1).apply { this.visibility = View.GONE }
        }

        if (motivationTask2 != null) {
            findViewById<MyMotivationTaskContentView>(R.id.motivationTaskView2).refresh(this, motivationTask2, motivationTaskHistoryEntry2)
        } else {
            findViewById<MyMotivationTaskContentView>(R.id.motivationTaskView2).apply { this.visibility = View.GONE }
        }
    }
}
