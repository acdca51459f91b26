/*
 * Shows the body of a rating task. After the base initialization it loads the task's rating
 * options into the rating view and passes each rating choice to the task logic's onRated.
 * clearRatingView lets the logic remove the shown selection.
 */
package org.alvilio.android.components.task.standard.logic.rating

import android.content.Context

import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.components.task.standard.logic.AbstractTaskContentLayout
import org.alvilio.android.views.RatingView
import org.alvilio.android.views.RatingView_

@EViewGroup(R.layout.widget_rating_task)
open class RatingTaskContentLayout(context: Context) : AbstractTaskContentLayout<RatingTaskLogic>(context) {

    override fun doInitialize() {
        super.doInitialize()
        // The !! means a rating task must carry ratingTaskData, or initialization throws.
        findViewById<RatingView_>(R.id.ratingView).setRatingOptions(
                taskLogic.task.ratingTaskData!!.ratingOptions.toTypedArray())

        findViewById<RatingView_>(R.id.ratingView).setListener(object : RatingView.Listener {
            override fun onRated(index: Int?) {
                taskLogic.onRated(index)
            }
        })
    }

    fun clearRatingView() {
        findViewById<RatingView_>(R.id.ratingView).setSelection(null)
    }
}
