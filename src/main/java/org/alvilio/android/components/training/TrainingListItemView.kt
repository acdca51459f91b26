/*
 * Binds one task row of a training list: it fills in the name and description, sends row and
 * start-button clicks to the parent, and colors the status circle, texts, task-type icon, favorite
 * icon and progress line. The colors depend on the item's state and on whether the parent training
 * is active. doBind sets favoriteButtonColor in its state branch, and updateFavorite reads it
 * later, so that order must hold. Clicks and favorite toggles on Disabled items are ignored unless
 * the "core_testing_mode" preference is true.
 */
package org.alvilio.android.components.training

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import org.alvilio.android.R
import org.alvilio.android.ui.getTintedDrawable
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.components.training.TrainingListItemContainer
import org.alvilio.kotlinnative.components.training.TrainingListItemState
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.model.database.content.task.Task

/**
 * TrainingListItem for a TrainingActivity
 */
open class TrainingListItemView
(context: Context)
    : AbstractListItemView<TrainingActivity, TrainingListItemContainer>(context), ServiceLocatorAware {

    // Holds a color resource id, not a resolved color. It is written by the state branch of doBind
    // and read by updateFavorite, so it stays 0 until the first bind.
    private var favoriteButtonColor = 0
    // Resolved through the service locator delegate; here it is only used to read the testing-mode
    // flag in the two click guards.
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get(AppPreferenceDao::class)

    override fun doBind() {

        findViewById<TextView>(R.id.nameTextView).text = element.task.name
        findViewById<TextView>(R.id.descriptionTextView).text = parentElement.getTaskDescription(element.task)

        // One lambda is shared by the row container and the open button, so both follow the same
        // rule. The `== true` comparison treats a null preference the same as false.
        val onClick = { view: View ->
            // do nothing if the task is disabled and testing mode is not on
            if (element.state != TrainingListItemState.Disabled || appPreferenceDao.getBoolean("core_testing_mode") == true) {
                parentElement.onTaskClicked(element.task)
            }
        }

        findViewById<LinearLayout>(R.id.container).setOnClickListener(onClick)

        findViewById<Button>(R.id.openTaskButton).setOnClickListener(onClick)

        if (element.showTaskStartButton) {
            findViewById<Button>(R.id.openTaskButton).visibility = View.VISIBLE
        }

        // The accent color is red for an inactive training and blue for an active one. It tints
        // the start button, the Done/Active circle and name, and a progress line whose next row is
        // not Disabled.
        val colorId = if (!parentElement.isActiveTraining()) {
            R.color.mt_primary_red
        } else {
            R.color.mt_primary_blue
        }
        findViewById<Button>(R.id.openTaskButton).backgroundTintList =
                ColorStateList.valueOf(getColor(context, colorId))

        // Tint for the task-type icon: it stays white on the filled circles of Done and Disabled,
        // and becomes the accent color only for Active, whose circle is just an outline.
        var textColorID = R.color.mt_white

        //Colors
        when (element.state) {
            TrainingListItemState.Done -> {
                findViewById<ImageView>(R.id.taskTypeBackground).setImageDrawable(
                        getTintedDrawable(
                                context,
                                R.drawable.circle, colorId
                        )
                )

                findViewById<TextView>(R.id.nameTextView).setTextColor(getColor(context, colorId))
                findViewById<TextView>(R.id.descriptionTextView).setTextColor(getColor(context, R.color.mt_black))
                favoriteButtonColor = colorId
            }

            TrainingListItemState.Active -> {

                findViewById<ImageView>(R.id.taskTypeBackground).setImageDrawable(
                        getTintedDrawable(
                                context,
                                R.drawable.circle_outline, colorId
                        )
                )

                findViewById<TextView>(R.id.nameTextView).setTextColor(getColor(context, colorId))
                findViewById<TextView>(R.id.descriptionTextView).setTextColor(getColor(context, R.color.mt_black))
                textColorID = colorId
                favoriteButtonColor = colorId
            }

            // Disabled ignores the accent color entirely and greys the circle, both texts and the
            // favorite icon.
            TrainingListItemState.Disabled -> {

                findViewById<ImageView>(R.id.taskTypeBackground).setImageDrawable(
                        getTintedDrawable(
                                context,
                                R.drawable.circle, R.color.mt_grey
                        )
                )
                findViewById<TextView>(R.id.nameTextView).setTextColor(getColor(context, R.color.mt_grey))
                findViewById<TextView>(R.id.descriptionTextView).setTextColor(getColor(context, R.color.mt_grey))
                favoriteButtonColor = R.color.mt_grey
            }
        }

        //Favorite button
        findViewById<ImageView>(R.id.favoriteButton).setOnClickListener {

            if (element.state != TrainingListItemState.Disabled || appPreferenceDao.getBoolean("core_testing_mode") == true) {
                onFavoriteClicked()
            }
        }
        // Must come after the state branch, because it tints with the favoriteButtonColor chosen
        // there.
        updateFavorite()

        //TaskType
        findViewById<ImageView>(R.id.taskTypeImage).setImageDrawable(
                getTintedDrawable(
                        context,
                        when (element.task.category) {
                            Task.Category.Task -> {

                                // The cast assumes every item of category Task is a StandardTask.
                                // The first predicate that matches picks the icon, and a task
                                // matching none of them makes the bind throw.
                                val standardTask = element.task as StandardTask

                                when {

                                    standardTask.isAudioTask() -> R.drawable.icon_task_audio
                                    standardTask.isNoActionTask() -> R.drawable.icon_task_noaction
                                    standardTask.isNumberedListTask() -> R.drawable.icon_task_numberedlist
                                    standardTask.isPhotoTask() -> R.drawable.icon_task_photo
                                    standardTask.isQuizTask() -> R.drawable.icon_task_quiz
                                    standardTask.isRatingTask() -> R.drawable.icon_task_rating
                                    standardTask.isTextTask() -> R.drawable.icon_task_text
                                    else -> throw IllegalStateException("unknown task type $standardTask")
                                }
                            }
                            Task.Category.Game -> R.drawable.icon_game
                        }, textColorID
                )
        )

        //Progress line
        if (index == parentElement.presenter.tasks.size - 1) {
            findViewById<View>(R.id.progressLine).visibility = View.GONE
        } else {
            val nextItemState = parentElement.getTaskListItemContainer(index + 1).state

            if (nextItemState == TrainingListItemState.Disabled) {
                findViewById<View>(R.id.progressLine).setBackgroundColor(getColor(context, R.color.mt_grey))
            } else {
                findViewById<View>(R.id.progressLine).setBackgroundColor(getColor(context, colorId))
            }
        }
    }

    private fun onFavoriteClicked() {
        // The parent toggles the favorite first; updateFavorite then asks isFavoriteTask again, so
        // the icon shows the parent's result rather than a local guess.
        parentElement.onFavoriteClicked(element.task)
        updateFavorite()
    }

    private fun updateFavorite() {
        // Picks the filled or outline icon and tints it with the color stored by the last doBind.
        val isFavorite = parentElement.isFavoriteTask(element.task)
        findViewById<ImageView>(R.id.favoriteButton).setImageDrawable(
                getTintedDrawable(
                        context,
                        if (isFavorite) {
                            R.drawable.icon_favorite_filled
                        } else {
                            R.drawable.icon_favorite_outline
                        }, favoriteButtonColor
                )
        )
    }
}
