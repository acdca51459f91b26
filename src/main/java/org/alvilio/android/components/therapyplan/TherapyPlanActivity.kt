/*
 * Shows the therapy plan as a swipeable pager with one tab per competence. The presenter is built
 * from the service locator and calls refreshCompetences with the competence list. The activity
 * then builds one fragment per competence, holding that competence's trainings, installs a fresh
 * adapter and restores the remembered page. selectedPage carries the chosen tab across refreshes,
 * and the floating button passes edit requests to the presenter.
 */
package org.alvilio.android.components.therapyplan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanPresenter
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanView
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.model.database.content.Competence

@EActivity(R.layout.layout_therapy_plan)
open class TherapyPlanActivity : AbstractPresenterActivity<TherapyPlanView, TherapyPlanPresenter>(),
        TherapyPlanView {

    /**
     * -1 means no page has been chosen yet; the first refresh replaces it with the presenter's
     * default, and later refreshes keep the user's last selection.
     */
    @JvmField
    var selectedPage = -1

    override fun createPresenter(): TherapyPlanPresenter {
        return TherapyPlanPresenter(this.getServiceLocator(), this)
    }

    override fun refreshCompetences(competences: List<Competence>, baseCompetencesResolved: Boolean) {
        if (selectedPage == -1) {
            selectedPage = presenter.getDefaultSelectedPageIndex()
        }

        // Fragments are built in list order, so pager position i shows competences[i].
        val fragments = ArrayList<Fragment>(competences.size)
        for (competence in competences) {
            val fragment = TherapyPlanFragment_()
            fragment.therapyPlanActivity = this
            fragment.competence = competence
            fragment.trainings = presenter.getTrainingsByCompetence(competence)
            fragment.retainInstance = true
            fragments.add(fragment)
        }
        findViewById<ViewPager>(R.id.pager).adapter = TherapyPlanPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Records each swipe or tab tap so the next refresh reopens the same page.
                selectedPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Set only after the adapter is installed, because the index refers to the newly built
        // fragment list.
        findViewById<ViewPager>(R.id.pager).currentItem = selectedPage
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.pager), true)
    }

    @Click
    fun floatingActionButtonClicked() {
        presenter.onEditButtonClicked()
    }

    /**
     * Hands out the prebuilt fragments by position, returning the same instance for a position
     * rather than creating a new one.
     */
    private inner class TherapyPlanPagerAdapter(fragmentManager: FragmentManager, val fragments: List<Fragment>) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
