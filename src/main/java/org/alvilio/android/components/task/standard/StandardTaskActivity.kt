/*
 * Drives the screen for a standard task: it creates a StandardTaskPresenter and, in initialize,
 * fills the header image, the task content view, the content-block list and a horizontal history
 * list from the presenter's data. Lifecycle hooks (create, start, show, hide, stop, activity
 * results) are passed on to the task content view; show and hide also reach every attached
 * content-block and history item view. When the task is done, the content view calls back here to
 * disable skipping, refresh the history, maybe reveal the continue button, and run the motivation
 * dialog before the training-done check. Back, up, continue and skip then lead to the dashboard,
 * the next task or finishing, as the presenter decides.
 */
package org.alvilio.android.components.task.standard

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.asActivity
import org.alvilio.android.components.contentblock.ContentBlockListItemView
import org.alvilio.android.components.contentblock.ContentBlockListItemView_
import org.alvilio.android.components.task.TaskActivity
import org.alvilio.android.components.task.standard.history.TaskHistoryAdapter
import org.alvilio.android.components.task.standard.history.view.TaskHistoryItemView
import org.alvilio.android.permissions.PermissionsHelper
import org.alvilio.android.ui.list.NonScrollingListView
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.android.util.dp
import org.alvilio.kotlinnative.components.task.standard.StandardTaskPresenter
import org.alvilio.kotlinnative.components.task.standard.StandardTaskView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.statistics.logger.TaskStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

@SuppressLint("Registered")
@EActivity
open class StandardTaskActivity : TaskActivity<StandardTaskView, StandardTaskPresenter, StandardTask>(), StandardTaskView {

    private val imageResolver by serviceLocator.get<ImageResolver>()
    /**
     * Looked up once on first use and then cached by lazy; found by its generated subclass type
     * but used through the StandardTaskContent API.
     */
    private val taskContent by lazy { findViewById<StandardTaskContent_>(R.id.standardTaskContentView) as StandardTaskContent }
    /**
     * Set only in initializeHistory, so calling refreshHistory earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var historyAdapter: TaskHistoryAdapter

    // Views of the layout, looked up on every access
    private val skipButton: Button get() = findViewById(R.id.skipButton)
    private val continueButton: Button get() = findViewById(R.id.continueButton)
    private val doneButton: Button get() = findViewById(R.id.doneButton)
    private val activityScrollView: ScrollView get() = findViewById(R.id.activityScrollView)
    private val contentBlocksListView: NonScrollingListView get() = findViewById(R.id.contentBlocksListView)
    private val history: RecyclerView get() = findViewById(R.id.history)
    private val historyContainer: LinearLayout get() = findViewById(R.id.historyContainer)
    private val headerImageView: ImageView get() = findViewById(R.id.headerImageView)

    override fun createPresenter() = StandardTaskPresenter(serviceLocator, this)

    override fun create() {
        super.create()

        // The !! throws if the activity has no support action bar; the up arrow it enables is
        // handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        skipButton.paint.isUnderlineText = true

        // Posted so the reset runs after the first layout pass, when the scroll view has measured
        // content to scroll.
        activityScrollView.post { activityScrollView.scrollTo(0, 0) }
    }

    override fun start() {
        super.start()

        taskContent.onStart()
    }

    override fun show() {
        super.show()
        taskContent.onShow()

        // Only views currently attached as children are notified; for the RecyclerView below that
        // means just the items laid out at this moment.
        for (i in 0 until contentBlocksListView.childCount) {
            val child = contentBlocksListView.getChildAt(i)

            if (child is ContentBlockListItemView) {
                child.onShow()
            }
        }

        for (i in 0 until history.childCount) {
            val child = history.getChildAt(i)

            if (child is TaskHistoryItemView) {
                child.onShow()
            }
        }
    }

    override fun hide() {
        super.hide()
        taskContent.onHide()

        for (i in 0 until contentBlocksListView.childCount) {
            val child = contentBlocksListView.getChildAt(i)

            if (child is ContentBlockListItemView) {
                child.onHide()
            }
        }

        for (i in 0 until history.childCount) {
            val child = history.getChildAt(i)

            if (child is TaskHistoryItemView) {
                child.onHide()
            }
        }
    }

    override fun stop() {
        super.stop()
        taskContent.onStop()
    }

    override fun onBackPressed() {
        // When the presenter says finishing should lead to the dashboard, back goes there instead
        // of the default finish.
        if (presenter.shouldGoToDashboardOnFinishComponent()) {
            presenter.goToDashboard()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the up arrow, is consumed this way while the dashboard rule
        // applies; otherwise default handling runs.
        return if (presenter.shouldGoToDashboardOnFinishComponent()) {
            presenter.goToDashboard()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwarded so the task content can react to results of activities it started.
        taskContent.onActivityResult(requestCode, resultCode, data)
    }

    override fun initialize() {

        // show the header image only if available and gamification is not deactivated
        val image = imageResolver.getImage(presenter.task.imageKey ?: "")
        if (image != null && !presenter.isGamificationDeactivated()) {
            headerImageView.visibility = View.VISIBLE
            headerImageView.setImageResource(image)
        } else {
            headerImageView.visibility = View.GONE
        }

        taskContent.initialize(
            view = this,
            callback = object : StandardTaskContent.Callback {

                // Runs once the task counts as done but before any celebration. Skip is disabled
                // and the history is reloaded to include the new entry. For tasks opened from the
                // therapy plan, the continue button is shown with a dashboard label when the
                // training has no next task and a next-task label otherwise, and the task content
                // is hidden.
                override fun onTaskDoneBeforeCelebration(continueFunction: () -> Unit) {
                    setSkipButtonEnabled(false)

                    refreshHistory()

                    if (taskContent.taskOrigin == TaskHistoryEntry.Origin.THERAPY_PLAN) {
                        setContinueButtonVisible(true)

                        setContinueButtonText(
                            taskContent.view.asActivity().getString(
                                if (therapyPlanHelper.getNextTaskInTraining(presenter.task) == null)
                                    R.string.task_button_continue_dashboard else R.string.task_button_continue_next_task
                            )
                        )

                        taskContent.visibility = View.GONE
                    }

                    // the training's (and competence's) celebration follows the motivation dialog, as after a game
                    presenter.displayTaskMotivationDialog { checkIfTrainingDone(continueFunction) }

                }

                override fun onTaskDoneAfterCelebration() {
                    // After the celebration, the view scrolls so the continue or done button is in
                    // sight.
                    scrollToHistory()
                }

                override val permissionsHelper: PermissionsHelper
                    get() = this@StandardTaskActivity.permissionsHelper

                override fun onPermissionsRejected() {
                    // A rejection reported from inside the content closes the whole component.
                    this@StandardTaskActivity.finishComponent()
                }
                override fun onPermissionsGranted() {}

                override val taskStatisticEventLogger: TaskStatisticEventLogger
                    get() = presenter.statisticEventLogger

            },
            taskUuid = presenter.taskUuid,
            taskOrigin = presenter.taskOrigin
        )


        // Skip starts hidden unless the presenter allows it, and after use it is only disabled,
        // never hidden again.
        skipButton.visibility =
            if (presenter.isSkipButtonEnabled()) View.VISIBLE else View.GONE

        // Each content block gets a row built by the generated ContentBlockListItemView_ factory.
        contentBlocksListView.adapter = SimpleListAdapter(
            parent = this,
            elements = presenter.contentBlocks,
            createViewFunction = { ContentBlockListItemView_.build(this) }
        )

        supportActionBar!!.title = presenter.task.name

        initializeHistory()
    }

    private fun initializeHistory() {
        // The adapter starts with one snapshot of entries; refreshHistory then reloads them and
        // sets the container's visibility.
        historyAdapter = TaskHistoryAdapter(this, presenter.getTaskHistoryEntries())

        // Horizontal and not reversed; setHasFixedSize tells the RecyclerView that item changes
        // never change its own size.
        history.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        history.adapter = historyAdapter
        history.setHasFixedSize(true)

        refreshHistory()
    }

    override fun onPermissionsGranted() {
        taskContent.onPermissionsGranted()
    }

    override fun onPermissionsRejected() {
        // The content view is told first, so it can react before the component is finished.
        taskContent.onPermissionsRejected()

        finishComponent()
    }

    fun refreshHistory() {
        val taskHistoryEntries = presenter.getTaskHistoryEntries()

        // The container is hidden when there are no entries or the task is a no-action task, but
        // the adapter is updated in either case.
        historyContainer.visibility = if (taskHistoryEntries.isNotEmpty() && !presenter.task.isNoActionTask()) View.VISIBLE else View.GONE

        historyAdapter.updateElements(taskHistoryEntries)
    }

    fun scrollToHistory() {
        activityScrollView.post {

            // Posted so button positions come from a finished layout. The target is the top of the
            // continue button if visible, else of the done button, minus a 50.dp margin so the
            // space above stays in view; e.g. a top of 1200 px with 50.dp equal to 100 px scrolls
            // to 1100.
            val y = if (continueButton.visibility == View.VISIBLE) {
                continueButton.top
            } else {
                doneButton.top
            } - 50.dp

            activityScrollView.smoothScrollTo(0, y)
        }
    }

    fun setContinueButtonVisible(visible: Boolean) {
        continueButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setContinueButtonText(text: String) {
        continueButton.text = text
    }

    fun setSkipButtonEnabled(enabled: Boolean) {
        skipButton.isEnabled = enabled
    }

    // Click events

    @Click(resName = ["continueButton"])
    fun continueButtonClicked() {
        // The component is finished first, then the presenter navigates to either the dashboard or
        // the next task of the training.
        finishComponent()

        if (presenter.shouldGoToDashboardOnFinishComponent()) {
            presenter.goToDashboard()
        } else {
            val nextTask = therapyPlanHelper.getNextTaskInTraining(presenter.task)!!
            presenter.goToNextTask(nextTask)
        }
    }

    @Click(resName = ["skipButton"])
    fun skipButtonClicked() {

        // On confirmation the skip is logged and registered, skip is disabled against a second
        // use, and the training-done check runs before the presenter finishes or goes to the
        // dashboard.
        skipTaskDialogFacade.showSkipTaskDialog(
            this,
            {
                presenter.statisticEventLogger.logTaskSkipped()
                registerTaskSkipped()
                setSkipButtonEnabled(false)

                checkIfTrainingDone {
                    presenter.finishComponentOrGoToDashboard()
                }
            },
            null
        )

    }

}
