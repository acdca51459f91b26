/*
 * Activity that lists competences and lets the user switch each one on or off, handing all data
 * and decisions to a CompetenceSelectionPresenter built from the service locator and this view.
 * The presenter calls initializeCompetences with the list. That list goes to a SimpleListAdapter
 * whose rows are CompetenceSelectionListItemView_ instances, and the enclosing scroll view is then
 * reset to the top.
 */
package org.alvilio.android.components.competenceselection

import android.widget.ScrollView
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.list.NonScrollingListView
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.kotlinnative.components.competenceselection.CompetenceSelectionPresenter
import org.alvilio.kotlinnative.components.competenceselection.CompetenceSelectionView
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.model.database.content.Competence

/**
 * View-Component for competence selection
 */
open class CompetenceSelectionActivity : AbstractPresenterActivity<CompetenceSelectionView, CompetenceSelectionPresenter>(), CompetenceSelectionView {

    override fun createPresenter(): CompetenceSelectionPresenter {
        return CompetenceSelectionPresenter(getServiceLocator(), this)
    }

    override fun create() {
        super.create()
        // Shows the up arrow in the action bar; the !! throws a NullPointerException if the
        // activity has no support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
    }

    override fun initializeCompetences(competences: List<Competence>) {
        // A new adapter replaces any earlier one, so a repeated call rebuilds every row from the
        // given list.
        findViewById<NonScrollingListView>(R.id.competenceListView).adapter = SimpleListAdapter<CompetenceSelectionActivity, Competence>(this, competences) { CompetenceSelectionListItemView_.build(this) }

        // reset scroll view back to top
        findViewById<ScrollView>(R.id.activityScrollView).post {
            // Posting defers the scroll until queued UI work, such as the relayout caused by the
            // new adapter, has run.
            findViewById<ScrollView>(R.id.activityScrollView).scrollTo(0, 0)
        }
    }
}
