/*
 * Binds one favorite task row in FavoriteTasksActivity's recycler list. It fills text and the icon
 * from a FavoriteTaskItemContainer and sets the reminder icon from the reminder flag. Taps on the
 * row, the reminder button and the favorite button are routed back to the activity with the task.
 * The gamification setting is read from the activity's presenter to decide whether the training
 * count shows.
 */
package org.alvilio.android.components.favorites

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.components.favorites.FavoriteTaskItemContainer
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.media.image.ImageResolver

@EViewGroup(R.layout.favorite_task_item)
open class FavoriteTaskItemView(context: Context) :
        AbstractListItemView<FavoriteTasksActivity, FavoriteTaskItemContainer>(context), ServiceLocatorAware {

    private val imageResolver: ImageResolver by serviceLocator.get(ImageResolver::class)

    override fun doBind() {

        findViewById<TextView>(R.id.nameTextView).text = element.task.name

        findViewById<TextView>(R.id.competenceTextView).text = element.competenceText

        findViewById<TextView>(R.id.trainingTextView).text = element.trainingText

        findViewById<TextView>(R.id.numberOfTimesTrainedTextView).text = element.numberOfTimesTrainedText

        val iconResource = imageResolver.getImage(element.imageKey)
        // The image key must resolve to a resource, because a null result makes the non-null
        // assertion throw while binding.
        findViewById<ImageView>(R.id.taskIcon).setImageResource(iconResource!!)

        findViewById<LinearLayout>(R.id.linearLayout).setOnClickListener {
            // Each listener reads element when tapped, so a recycled row always reports the task
            // it is currently bound to.
            parentElement.onFavoriteItemClicked(element.task)
        }

        findViewById<ImageView>(R.id.reminderButton).setOnClickListener {
            parentElement.onFavoriteReminderClicked(element.task)
        }

        // Both branches assign the background, so a recycled row never keeps the reminder icon of
        // the task it showed before.
        if (element.reminderIsActive) {
            findViewById<ImageView>(R.id.reminderButton).background = ContextCompat.getDrawable(context, R.drawable.icon_reminder_filled)
        } else {
            findViewById<ImageView>(R.id.reminderButton).background = ContextCompat.getDrawable(context, R.drawable.icon_reminder)
        }

        findViewById<ImageView>(R.id.favoriteButton).setOnClickListener {
            parentElement.onRemoveFavoriteClicked(element.task)
        }

        // INVISIBLE hides the count but keeps its space, so the row layout stays the same. Nothing
        // here sets it back to visible.
        if (parentElement.presenter.isGamificationDeactivated()) {
            findViewById<TextView>(R.id.numberOfTimesTrainedTextView).visibility = View.INVISIBLE
        }

    }
}
