/*
 * Builds the header above a competence's training list. initialize fills in the name, the
 * description and a base-competence label, plus a done icon set from the resolved count, all taken
 * from the activity's presenter. It then sets up the underlined "read more" story link.
 */
package org.alvilio.android.components.therapyplan

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.views.IconDoneView_
import org.alvilio.kotlinnative.model.database.content.Competence

@EViewGroup(R.layout.widget_therapy_plan_competence_header)
open class TherapyPlanCompetenceHeader(context: Context) : FrameLayout(context) {

    fun initialize(therapyPlanActivity: TherapyPlanActivity, competence: Competence) {
        // Inject values into child views.
        findViewById<TextView>(R.id.competenceName).text = competence.name
        findViewById<TextView>(R.id.competenceDescription).text = therapyPlanActivity.presenter.getCompetenceDescription(competence)
        // GONE rather than INVISIBLE, so the label takes up no space for competences that are not
        // base competences.
        findViewById<TextView>(R.id.baseCompetenceTextView).visibility = if (competence.isBaseCompetence) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.baseCompetenceTextView).text = therapyPlanActivity.presenter.getBaseCompetenceText(competence)
        val countResolved = therapyPlanActivity.presenter.getCompetenceResolvedCount(competence)
        findViewById<IconDoneView_>(R.id.iconDoneView).initialize(countResolved)

        run {
            // Setup "story" button.
            val view = findViewById<TextView>(R.id.readMoreTextView)
            // The link is hidden when the presenter says no story button should appear, yet it
            // still gets its click listener.
            view.visibility = if (therapyPlanActivity.presenter.shouldDisplayStoryButton())
                View.VISIBLE
            else
                View.GONE
            val tv = findViewById<TextView>(R.id.readMoreTextView)
            tv.paint.isUnderlineText = true
            findViewById<TextView>(R.id.readMoreTextView).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
                // The click goes to the presenter together with the competence this header was
                // built for.
                therapyPlanActivity.presenter.onStoryClicked(competence)
            }})
        }
    }
}
