/*
 * Binds one Training to a row of the therapy-plan list, filling its name, description, done icon,
 * a resolved-of-total task count and a progress bar from TherapyPlanHelper and the parent
 * fragment's presenter. Trainings the helper reports as inactive get red progress text and bar.
 * Trainings the presenter reports as not enabled are covered by an overlay view that takes their
 * clicks. Both services come from the service locator through property delegates, and doBind reads
 * parentElement and element, so both must be set before it runs.
 */
package org.alvilio.android.components.therapyplan

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.android.views.IconDoneView_
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get
import org.alvilio.kotlinnative.model.database.content.Training

open class TherapyPlanTrainingListItemView(context: Context) :
    AbstractListItemView<TherapyPlanFragment, Training>(context), ServiceLocatorAware {

    //Services injection
    private val therapyPlanHelper: TherapyPlanHelper by getServiceLocator().get()
    private val appPreferenceDao: AppPreferenceDao by getServiceLocator().get()

    @Suppress("DEPRECATION")
    override fun doBind() {

        val active = therapyPlanHelper.isTrainingActive(element.uuid)

        val trainingItem = findViewById<LinearLayout>(R.id.linearLayout)
        // Tapping the row forwards the training to the presenter of the parent fragment's
        // activity.
        trainingItem!!.setOnClickListener { parentElement.therapyPlanActivity.presenter.onTrainingClicked(element) }

        val nameTextView = findViewById<TextView>(R.id.nameTextView)
        nameTextView!!.text = element.name


        val descriptionTextView = findViewById<TextView>(R.id.descriptionTextView)
        descriptionTextView!!.text = element.description

        // Set the icon view active or not depending on number of resolved tasks in the training
        val trainingResolvedCount = parentElement.therapyPlanActivity.presenter.getTrainingResolvedCount(element)
        findViewById<IconDoneView_>(R.id.iconDoneView)!!.initialize(trainingResolvedCount)

        // These counts come from the helper, keyed by the competence and training UUIDs, while the
        // done icon above uses the presenter's own resolved count.
        val numberOfResolvedTasksInTraining = therapyPlanHelper.getNumberOfResolvedTasksInTraining(element.competenceUuid, element.uuid)
        val numberOfTasksInTraining = therapyPlanHelper.getNumberOfTasksInTraining(element.competenceUuid, element.uuid)
        findViewById<TextView>(R.id.trainingProgressTextView)!!.text = context.getString(
            R.string.training_list_progress_text,
            numberOfResolvedTasksInTraining,
            numberOfTasksInTraining
        )

        // The helper's percentage is a fraction that is scaled to 0..100, so 0.375 becomes 37
        // because toInt truncates.
        findViewById<ProgressBar>(R.id.trainingProgress)!!.progress = (100 * therapyPlanHelper.getTrainingProgressPercentage(element.competenceUuid, element.uuid)).toInt()


        // Red is applied only to inactive trainings, and neither this branch nor any other resets
        // the colors.
        if(!active) {
            findViewById<TextView>(R.id.trainingProgressTextView)!!.setTextColor(ContextCompat.getColor(context, R.color.mt_primary_red))

            //progressbar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  // progressTintList is available since API 24
                findViewById<ProgressBar>(R.id.trainingProgress)!!.progressTintList =
                    ContextCompat.getColorStateList(context, R.color.mt_primary_red)
            } else {
                // Before API 24 the bar's drawable gets a SRC_IN color filter, which keeps the
                // drawable's shape but paints it red.
                findViewById<ProgressBar>(R.id.trainingProgress)!!.progressDrawable!!.colorFilter =
                    PorterDuffColorFilter(
                        ContextCompat.getColor(context, R.color.mt_primary_red),
                        PorterDuff.Mode.SRC_IN
                    )
            }
        }

        // The overlay is shown only for trainings the presenter does not enable, so it intercepts
        // taps meant for the row beneath.
        findViewById<View>(R.id.overlayView)!!.visibility = if(parentElement.therapyPlanActivity.presenter.isTrainingEnabled(element)) View.GONE else View.VISIBLE

        findViewById<View>(R.id.overlayView)!!.setOnClickListener{
            // In testing mode disabled trainings can still be opened
            if (appPreferenceDao.getBoolean("core_testing_mode") == true) {
                parentElement.therapyPlanActivity.presenter.onTrainingClicked(element)
            }else {
                parentElement.therapyPlanActivity.presenter.onDisabledTrainingClicked(element)
            }
        }

        // Remove progress indicator when gamification is deactivated
        if( parentElement.therapyPlanActivity.presenter.isGamificationDeactivated()) {
            // Only the bar is hidden; the resolved-of-total text stays visible.
            findViewById<ProgressBar>(R.id.trainingProgress)!!.visibility = View.GONE
        }

    }
}
