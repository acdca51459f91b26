/*
 * Tests the introduction screens for a freshly created account. With introduction_finished set to
 * false, launching the app opens the introduction. It pages through three pages, and the last
 * page's button marks the introduction finished and moves on to the avatar selection. A second
 * test recreates the screen and checks that its pages survive.
 */
package org.alvilio.android.start

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.alvilio.android.R
import org.alvilio.android.components.avatar.AvatarSelectionActivity_
import org.alvilio.android.components.introduction.IntroductionScreensActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class IntroductionScreensTest : StartTest() {

    @Test
    fun pagesThroughTheIntroductionAndGoesOnToTheAvatarSelection() {
        signIn(addAccount(username = null))
        // With this preference set to false, the launch goes to the introduction rather than past
        // it.
        appPreferenceDao.putBoolean("introduction_finished", false)
        launch()
        val screen = nextScreen()
        assertEquals(IntroductionScreensActivity_::class.java, screen.javaClass)

        val pager = screen.findViewById<ViewPager>(R.id.pager)
        val pages = pager.adapter as FragmentStatePagerAdapter
        assertEquals(3, pages.count)
        assertEquals(3, screen.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        assertEquals(string("INTRODUCTION_SCREENS_PHOENIX_PAGE_1_TITLE"), pages.getItem(0).view!!.findViewById<TextView>(R.id.title).text.toString())
        // The first page hides the button that the last page shows.
        assertEquals(View.GONE, pages.getItem(0).view!!.findViewById<View>(R.id.button).visibility)

        pager.currentItem = 2
        // The pager creates page fragments only when needed, so the test waits until the third
        // page has a view.
        waitUntil { pages.getItem(2).view != null }
        val button = pages.getItem(2).view!!.findViewById<Button>(R.id.button)
        assertEquals(string("INTRODUCTION_SCREENS_PHOENIX_PAGE_3_BUTTON"), button.text.toString())
        button.performClick()

        assertEquals(true, appPreferenceDao.getBoolean("introduction_finished"))
        assertEquals(AvatarSelectionActivity_::class.java, nextScreen().javaClass)
        // The introduction finishes itself once it hands over to the avatar selection.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theIntroductionKeepsItsPagesWhenTheScreenRotates() {
        signIn(addAccount(username = null))
        appPreferenceDao.putBoolean("introduction_finished", false)
        // recreate() stands in for a rotation. The page fragments restored by the fragment manager
        // must still show the first page's title first.
        val rotated = Robolectric.buildActivity(IntroductionScreensActivity_::class.java).setup().recreate().get()

        val titles = rotated.supportFragmentManager.fragments.map { it.requireView().findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(string("INTRODUCTION_SCREENS_PHOENIX_PAGE_1_TITLE"), titles[0])
    }
}
