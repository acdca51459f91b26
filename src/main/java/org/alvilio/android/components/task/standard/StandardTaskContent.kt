/*
 * Hosts one standard task inside a frame layout: it loads the task and its training, competence
 * and content category by UUID, then builds a matching TaskLogic whose optional view goes into the
 * task-specific container. When a task offers more than one input type, a row of type buttons is
 * shown and the user's pick swaps in a new logic and view. Lifecycle, activity-result and
 * done-button events are forwarded to the current logic, while permission outcomes are forwarded
 * to the Callback. initialize must run before any other member is used, since nearly every path
 * reads lateinit fields it sets.
 */
package org.alvilio.android.components.task.standard

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.alvilio.android.R
import org.alvilio.android.components.asActivity
import org.alvilio.android.components.asContext
import org.alvilio.android.components.task.standard.logic.TaskLogic
import org.alvilio.android.components.task.standard.logic.audio.AudioTaskLogic
import org.alvilio.android.components.task.standard.logic.noaction.NoActionTaskLogic
import org.alvilio.android.components.task.standard.logic.numberedlist.NumberedListTaskLogic
import org.alvilio.android.components.task.standard.logic.photo.PhotoTaskLogic
import org.alvilio.android.components.task.standard.logic.rating.RatingTaskLogic
import org.alvilio.android.components.task.standard.logic.text.TextTaskLogic
import org.alvilio.android.permissions.PermissionsHelper
import org.alvilio.android.util.GraphicUtils
import org.alvilio.android.views.RoundImageButton_
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.dialogs.task.ChangeTaskInputMethodDialog
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.ContentCategory
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.statistics.logger.TaskStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

open class StandardTaskContent(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ServiceLocatorAware {

    /** Android Dependency Injection resources */
    private val taskDao: TaskDao by serviceLocator.get()
    private val trainingDao: TrainingDao by serviceLocator.get()
    private val competenceDao: CompetenceDao by serviceLocator.get()
    private val contentCategoryDao: ContentCategoryDao by serviceLocator.get()
    private val changeTaskInputMethodDialog: ChangeTaskInputMethodDialog by serviceLocator.get()
    /** variables */
    lateinit var callback: StandardTaskContent.Callback
    lateinit var view: View
    lateinit var taskOrigin: TaskHistoryEntry.Origin
    lateinit var contentCategory: ContentCategory
    lateinit var competence: Competence
    lateinit var task: StandardTask
    lateinit var training: Training
    /**
     * Replaced whenever the selected task type changes, so lifecycle calls always reach the logic
     * built last.
     */
    lateinit var taskLogic: TaskLogic<*>

    // child views, looked up on every access
    private val taskTypeAudioButton: RoundImageButton_ get() = findViewById(R.id.taskTypeAudioButton)
    private val taskTypeNumberedListButton: RoundImageButton_ get() = findViewById(R.id.taskTypeNumberedListButton)
    private val taskTypePhotoButton: RoundImageButton_ get() = findViewById(R.id.taskTypePhotoButton)
    private val taskTypeQuizButton: RoundImageButton_ get() = findViewById(R.id.taskTypeQuizButton)
    private val taskTypeRatingButton: RoundImageButton_ get() = findViewById(R.id.taskTypeRatingButton)
    private val taskTypeTextButton: RoundImageButton_ get() = findViewById(R.id.taskTypeTextButton)
    private val taskTypeButtonsContainer: LinearLayout get() = findViewById(R.id.taskTypeButtonsContainer)
    private val taskSpecificContentLayout: FrameLayout get() = findViewById(R.id.taskSpecificContentLayout)
    private val doneButton: Button get() = findViewById(R.id.doneButton)

    /**
     * Sizes in dp for the type buttons. Each button's horizontal margins are derived from the
     * total width so that each button fills roughly one fixed slot.
     */
    companion object {
        const val TASK_TYPE_BUTTON_SIZE_SELECTED_IN_DP = 85
        const val TASK_TYPE_BUTTON_SIZE_DESELECTED_IN_DP = 60
        const val TASK_TYPE_BUTTON_TOTAL_WIDTH_IN_DP = 95
    }

    /**
     * Implemented by the host screen. It receives completion and permission outcomes and supplies
     * the permission helper that checkPermissions configures.
     */
    interface Callback {
        fun onTaskDoneBeforeCelebration(continueFunction: () -> Unit)
        fun onTaskDoneAfterCelebration()
        val permissionsHelper: PermissionsHelper
        fun onPermissionsGranted()
        fun onPermissionsRejected()
        val taskStatisticEventLogger: TaskStatisticEventLogger
    }

    /**
     * Reads taskLogic, so calling this before initialize throws for the uninitialized lateinit
     * property. The same holds for the lifecycle methods below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        taskLogic.onActivityResult(requestCode, resultCode, data)
    }

    fun onStart() {
        taskLogic.onStart()
    }

    fun onShow() {
        taskLogic.onShow()
    }

    fun onHide() {
        taskLogic.onHide()
    }

    fun onStop() {
        taskLogic.onStop()
    }

    fun initialize(
        view: View,
        callback: Callback,
        taskUuid: String,
        taskOrigin: TaskHistoryEntry.Origin
    ) {
        // view is assigned first because resetTaskTypeButtons, a few lines below, converts dp
        // through view.asContext().
        this.view = view
        this.callback = callback
        this.taskOrigin = taskOrigin
        // The cast throws ClassCastException if the UUID belongs to a task of another kind. Each
        // following lookup depends on the previous result, walking task to training to competence
        // to category.
        task = taskDao.getByUuid(taskUuid) as StandardTask
        training = trainingDao.getByUuid(task.trainingUuid)
        competence = competenceDao.getByUuid(training.competenceUuid)
        contentCategory = contentCategoryDao.getByUuid(competence.contentCategoryUuid)
        // Every button starts deselected. No button is marked selected here, even on the
        // multi-type path.
        resetTaskTypeButtons()
        // A button is shown only when the task carries data for that input type.
        taskTypeAudioButton.visibility = if (task.audioTaskData == null) GONE else VISIBLE
        taskTypeNumberedListButton.visibility =
            if (task.numberedListTaskData == null) GONE else VISIBLE
        taskTypePhotoButton.visibility = if (task.photoTaskData == null) GONE else VISIBLE
        taskTypeQuizButton.visibility = if (task.quizTaskData == null) GONE else VISIBLE
        taskTypeRatingButton.visibility = if (task.ratingTaskData == null) GONE else VISIBLE
        taskTypeTextButton.visibility = if (task.textTaskData == null) GONE else VISIBLE
        // With several types, the content area and done button stay hidden until the user picks a
        // type. clearTaskSpecificLayoutContainer makes them visible again.
        if (task.usesMultipleTaskTypes()) {
            taskTypeButtonsContainer.visibility = VISIBLE
            taskSpecificContentLayout.visibility = GONE
            doneButton.visibility = GONE
        } else {
            taskTypeButtonsContainer.visibility = GONE
        }
        when {
            task.isTextTask() -> initializeTextTaskLogic()
            task.isPhotoTask() -> initializePhotoTaskLogic()
            task.isAudioTask() -> initializeAudioTaskLogic()
            task.isNumberedListTask() -> initializeNumberedListTaskLogic()
            task.isRatingTask() -> initializeRatingTaskLogic()
            task.isQuizTask() -> initializeQuizTaskLogic()
            task.isNoActionTask() -> initializeNoActionTaskLogic()
            else -> throw IllegalStateException("unknown task type $task")
        }
    }

    //region click listeners
    fun taskTypeAudioButtonClicked() {
        displayChangeTaskInputDialogOrChangeSelectedTaskType {
            changeSelectedTaskTypeToAudio()
        }
    }

    fun taskTypeNumberedListButtonClicked() {
        displayChangeTaskInputDialogOrChangeSelectedTaskType {
            changeSelectedTaskTypeToNumberedList()
        }
    }

    fun taskTypePhotoButtonClicked() {
        displayChangeTaskInputDialogOrChangeSelectedTaskType {
            changeSelectedTaskTypeToPhoto()
        }
    }

    fun taskTypeQuizButtonClicked() {
        displayChangeTaskInputDialogOrChangeSelectedTaskType {
            changeSelectedTaskTypeToQuiz()
        }
    }

    fun taskTypeRatingButtonClicked() {
        displayChangeTaskInputDialogOrChangeSelectedTaskType {
            changeSelectedTaskTypeToRating()
        }
    }

    fun taskTypeTextButtonClicked() {
        displayChangeTaskInputDialogOrChangeSelectedTaskType {
            changeSelectedTaskTypeToText()
        }
    }
    //endregion

    private fun displayChangeTaskInputDialogOrChangeSelectedTaskType(continueFunction: () -> Unit) {
        // An enabled done button routes the switch through the dialog, which is handed
        // continueFunction. A disabled button switches at once.
        if (doneButton.isEnabled) {
            changeTaskInputMethodDialog.showChangeTaskInputMethodDialog(view, continueFunction)
        } else {
            continueFunction()
        }
    }

    //region changes the task type by replacing the task specific logic and view with a new initalized one
    private fun changeSelectedTaskTypeToAudio() {
        // The container is cleared before the new logic is built, because initializeTaskLogic adds
        // the new view into it. Clearing afterwards would remove the view that was just added.
        clearTaskSpecificLayoutContainer()
        initializeAudioTaskLogic()

        // All buttons are shrunk first, so exactly one ends up enlarged: the one set next.
        resetTaskTypeButtons()
        taskTypeAudioButton.layoutParams = getSelectedTaskTypeButtonLayoutParams()
    }

    private fun changeSelectedTaskTypeToNumberedList() {
        clearTaskSpecificLayoutContainer()
        initializeNumberedListTaskLogic()

        resetTaskTypeButtons()
        taskTypeNumberedListButton.layoutParams = getSelectedTaskTypeButtonLayoutParams()
    }

    private fun changeSelectedTaskTypeToPhoto() {
        clearTaskSpecificLayoutContainer()
        initializePhotoTaskLogic()

        resetTaskTypeButtons()
        taskTypePhotoButton.layoutParams = getSelectedTaskTypeButtonLayoutParams()
    }

    private fun changeSelectedTaskTypeToQuiz() {
        clearTaskSpecificLayoutContainer()
        initializeQuizTaskLogic()

        resetTaskTypeButtons()
        taskTypeQuizButton.layoutParams = getSelectedTaskTypeButtonLayoutParams()
    }

    private fun changeSelectedTaskTypeToRating() {
        clearTaskSpecificLayoutContainer()
        initializeRatingTaskLogic()

        resetTaskTypeButtons()
        taskTypeRatingButton.layoutParams = getSelectedTaskTypeButtonLayoutParams()
    }

    private fun changeSelectedTaskTypeToText() {
        clearTaskSpecificLayoutContainer()
        initializeTextTaskLogic()

        resetTaskTypeButtons()
        taskTypeTextButton.layoutParams = getSelectedTaskTypeButtonLayoutParams()
    }
    //endregion

    private fun resetTaskTypeButtons() {
        taskTypeAudioButton.layoutParams = getDeselectedTaskTypeButtonLayoutParams()
        taskTypeNumberedListButton.layoutParams = getDeselectedTaskTypeButtonLayoutParams()
        taskTypePhotoButton.layoutParams = getDeselectedTaskTypeButtonLayoutParams()
        taskTypeQuizButton.layoutParams = getDeselectedTaskTypeButtonLayoutParams()
        taskTypeRatingButton.layoutParams = getDeselectedTaskTypeButtonLayoutParams()
        taskTypeTextButton.layoutParams = getDeselectedTaskTypeButtonLayoutParams()
    }

    /**
     * Worked example: 60 dp buttons get start and end margins of (95 − 60) / 2 = 17 dp each, after
     * integer division. The 12 dp top and bottom margins make up part of the height lost against a
     * selected button.
     */
    private fun getDeselectedTaskTypeButtonLayoutParams(): LinearLayout.LayoutParams {
        val buttonWidth = GraphicUtils.convDpToPx(view.asContext(), TASK_TYPE_BUTTON_SIZE_DESELECTED_IN_DP)
        val buttonHeight = GraphicUtils.convDpToPx(view.asContext(), TASK_TYPE_BUTTON_SIZE_DESELECTED_IN_DP)
        val layoutParams = LinearLayout.LayoutParams(buttonWidth, buttonHeight)
        layoutParams.marginStart = GraphicUtils.convDpToPx(view.asContext(), (TASK_TYPE_BUTTON_TOTAL_WIDTH_IN_DP - TASK_TYPE_BUTTON_SIZE_DESELECTED_IN_DP) / 2)
        layoutParams.marginEnd = GraphicUtils.convDpToPx(view.asContext(), (TASK_TYPE_BUTTON_TOTAL_WIDTH_IN_DP - TASK_TYPE_BUTTON_SIZE_DESELECTED_IN_DP) / 2)
        layoutParams.topMargin = GraphicUtils.convDpToPx(view.asContext(), 12)
        layoutParams.bottomMargin = GraphicUtils.convDpToPx(view.asContext(), 12)
        return layoutParams
    }

    /**
     * Worked example: 85 dp buttons get margins of (95 − 85) / 2 = 5 dp each, and no vertical
     * margin.
     */
    private fun getSelectedTaskTypeButtonLayoutParams(): LinearLayout.LayoutParams {
        val buttonWidth = GraphicUtils.convDpToPx(view.asContext(), TASK_TYPE_BUTTON_SIZE_SELECTED_IN_DP)
        val buttonHeight = GraphicUtils.convDpToPx(view.asContext(), TASK_TYPE_BUTTON_SIZE_SELECTED_IN_DP)
        val layoutParams = LinearLayout.LayoutParams(buttonWidth, buttonHeight)
        layoutParams.marginStart = GraphicUtils.convDpToPx(view.asContext(), (TASK_TYPE_BUTTON_TOTAL_WIDTH_IN_DP - TASK_TYPE_BUTTON_SIZE_SELECTED_IN_DP) / 2)
        layoutParams.marginEnd = GraphicUtils.convDpToPx(view.asContext(), (TASK_TYPE_BUTTON_TOTAL_WIDTH_IN_DP - TASK_TYPE_BUTTON_SIZE_SELECTED_IN_DP) / 2)
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        return layoutParams
    }

    /**
     * This also undoes the hiding that initialize applies to multi-type tasks.
     */
    private fun clearTaskSpecificLayoutContainer() {
        taskSpecificContentLayout.removeAllViews()
        taskSpecificContentLayout.visibility = VISIBLE
        doneButton.visibility = VISIBLE
    }

    private fun initializeAudioTaskLogic() {
        taskLogic = AudioTaskLogic(serviceLocator, view, this, task)
        initializeTaskLogic()
    }

    private fun initializeNoActionTaskLogic() {
        taskLogic = NoActionTaskLogic(serviceLocator, view, this, task)
        initializeTaskLogic()
    }

    private fun initializeNumberedListTaskLogic() {
        taskLogic = NumberedListTaskLogic(serviceLocator, view, this, task)
        initializeTaskLogic()
    }

    private fun initializePhotoTaskLogic() {
        taskLogic = PhotoTaskLogic(serviceLocator, view, this, task)
        initializeTaskLogic()
    }

    /**
     * Unlike the other initializers, this one assigns no new logic, so initializeTaskLogic works
     * on whatever taskLogic already holds.
     */
    private fun initializeQuizTaskLogic() {
        initializeTaskLogic()
    }

    private fun initializeRatingTaskLogic() {
        taskLogic = RatingTaskLogic(serviceLocator, view, this, task)
        initializeTaskLogic()
    }

    private fun initializeTextTaskLogic() {
        taskLogic = TextTaskLogic(serviceLocator, view, this, task)
        initializeTaskLogic()
    }

    /**
     * The logic is initialized before its view is read, and the view is added to the layout before
     * it receives the logic. Permissions are checked last for the newly installed logic.
     */
    private fun initializeTaskLogic() {
        taskLogic.initialize()
        taskLogic.taskSpecificView?.let {
            taskSpecificContentLayout.addView(it)
            it.initialize(taskLogic)
        }
        checkPermissions()
    }

    /**
     * With no required permissions, the grant path runs at once. Otherwise, the shared helper from
     * the callback is given the permission list and asked to check or request them.
     */
    private fun checkPermissions() {
        val permissions = taskLogic.requiredPermissions
        if (permissions.isEmpty()) {
            onPermissionsGranted()
        } else {
            val permissionRequest = callback.permissionsHelper
            permissionRequest.permissions = permissions.toTypedArray()
            val infoTextResourceId = taskLogic.permissionInfoResourceId
            // An id of 0 means no info text, so requestPermissionInfo is left as it was.
            if (infoTextResourceId != 0) {
                permissionRequest.requestPermissionInfo = view.asActivity().getString(infoTextResourceId)
            }
            permissionRequest.checkPermissionsOrRequest()
        }
    }

    /**
     * Forwards straight to the callback. checkPermissions also calls this directly when nothing
     * needs to be requested.
     */
    fun onPermissionsGranted() {
        callback.onPermissionsGranted()
    }

    fun onPermissionsRejected() {
        callback.onPermissionsRejected()
    }

    fun setDoneButtonVisible(visible: Boolean) {
        doneButton.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The enabled state matters beyond this button, because it decides whether a type switch asks
     * through the dialog first.
     */
    fun setDoneButtonEnabled(enabled: Boolean) {
        doneButton.isEnabled = enabled
    }

    //region DONE BUTTON
    fun doneButtonClicked() {
        taskLogic.onDoneButtonClicked()
    }
    //endregion
}
