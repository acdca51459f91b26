/*
 * Renders one coach task row in the list. doBind fills the name, competence, training and
 * trained-count texts from the bound CoachTaskItemContainer. It sets an icon resolved from the
 * item's image key and forwards row clicks to the hosting CoachTasksActivity.
 */
package org.alvilio.android.components.coachtasks

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.components.coachtasks.CoachTaskItemContainer
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.media.image.ImageResolver

@EViewGroup(R.layout.coach_task_list_item)
open class CoachTaskItemView(context: Context) :
    AbstractListItemView<CoachTasksActivity, CoachTaskItemContainer>(context), ServiceLocatorAware {

    private val imageResolver: ImageResolver by serviceLocator.get(ImageResolver::class)

    protected override fun doBind() {
        findViewById<TextView>(R.id.nameTextView).text = element.task.name
        findViewById<TextView>(R.id.competenceTextView).text = element.competenceText
        findViewById<TextView>(R.id.trainingTextView).text = element.trainingText
        findViewById<TextView>(R.id.numberOfTimesTrainedTextView).text = element.numberOfTimesTrainedText

        // Set an icon for the coach task.
        val icon = imageResolver.getImage(element.imageKey)!!

        val taskIcon: ImageView = findViewById(R.id.taskIcon)
        taskIcon.setImageResource(icon)

        // The listener is set again on each bind, replacing the one left from the row's previous
        // element.
        findViewById<LinearLayout>(R.id.linearLayout).setOnClickListener {
            parentElement.onCoachTaskClicked(element)
        }

        // INVISIBLE keeps the count's space in the layout, so the row keeps its shape when
        // gamification is off.
        if (parentElement.presenter.isGamificationDeactivated()) {
            findViewById<TextView>(R.id.numberOfTimesTrainedTextView).visibility =
                View.INVISIBLE
        }
    }
}
