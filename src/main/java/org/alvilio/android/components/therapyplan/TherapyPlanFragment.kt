/*
 * Shows one page of the therapy plan. The activity assigns competence, trainings and
 * therapyPlanActivity before the views are set up. setup then lists the trainings, one item view
 * each, below a header for the competence.
 */
package org.alvilio.android.components.therapyplan

import android.widget.ListView

import androidx.fragment.app.Fragment

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training

@EFragment(R.layout.fragment_therapy_plan)
open class TherapyPlanFragment : Fragment() {

    // Contents
    lateinit var competence: Competence
    /**
     * These lateinit fields must be assigned before setup runs, or reading them throws.
     */
    lateinit var trainings: List<Training>
    lateinit var therapyPlanActivity: TherapyPlanActivity

    // Implementation
    private lateinit var adapter : SimpleListAdapter<TherapyPlanFragment, Training>

    @AfterViews
    fun setup() {
        // Initialize list data adapter.
        adapter = SimpleListAdapter(this, trainings) { TherapyPlanTrainingListItemView_.build(context) }

        // Configure list view header (=event handling)
        val listView = (view!!.findViewById<ListView>(R.id.trainingListView))
        val header = TherapyPlanCompetenceHeader_.build(context)
        header.initialize(therapyPlanActivity, competence)

        // The header is added before the adapter is assigned; older ListView versions accept
        // headers only in that order.
        listView.addHeaderView(header)
        // Set adapter
        (view!!.findViewById<ListView>(R.id.trainingListView)).adapter = adapter
    }
}
