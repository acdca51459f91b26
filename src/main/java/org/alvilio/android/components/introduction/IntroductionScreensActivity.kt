/*
 * Shows a swipeable series of introduction screens, one per content item, and passes the continue
 * action back to the presenter. The presenter is built with the service locator and this activity
 * as its view, and pushes the content in through initialize. initialize turns each item into a
 * fragment, puts the fragments in a pager and links them to tab indicators. The page the user
 * lands on is kept in selectedPage so a later initialize call reopens it.
 */
package org.alvilio.android.components.introduction

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.introduction.IntroductionScreensPresenter
import org.alvilio.kotlinnative.components.introduction.IntroductionScreensView
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.model.IntroductionScreenContent

@EActivity(R.layout.activity_introduction_screens)
open class IntroductionScreensActivity : AbstractPresenterActivity<IntroductionScreensView, IntroductionScreensPresenter>(), IntroductionScreensView {

    /**
     * -1 means no page has been selected yet, and ViewPager shows the first page for a negative
     * index.
     */
    @JvmField
    var selectedPage = -1

    override fun createPresenter(): IntroductionScreensPresenter {
        // The presenter gets this activity as its view, so it can call initialize on it.
        return IntroductionScreensPresenter(getServiceLocator(), this)
    }

    @AfterViews
    override fun create() {
        super.create()
        hideActionBar()
    }

    @MainThread
    override fun initialize(introductionScreenContents: List<IntroductionScreenContent>) {

        // retainInstance keeps each fragment, and the content set on it, when the activity is
        // recreated.
        val fragments = introductionScreenContents.map { IntroductionScreenFragment_().also { fragment -> fragment.content = it; fragment.retainInstance = true } }

        findViewById<ViewPager>(R.id.pager).adapter = IntroductionScreensPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) { // ignore event
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { // ignore event
            }

            override fun onPageSelected(position: Int) {
                // Recording the position here lets the currentItem assignment below restore it the
                // next time initialize runs.
                selectedPage = position
            }

        })

        //Restore the previously selected page
        findViewById<ViewPager>(R.id.pager).currentItem = selectedPage

        // Passing true makes the tabs rebuild when the adapter's data changes.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.pager), true)

    }

    //Listener for the button click of the IntroductionScreenFragment
    fun onContinueButtonClicked() {
        // The fragment's button calls this, and it only forwards the click to the presenter.
        presenter.onContinueButtonClicked()
    }

    /**
     * Serves the fragments built in initialize, with the list's order as the page order.
     */
    class IntroductionScreensPagerAdapter(fragmentManager: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

}
