/*
 * Seeds abstinence counter entries on the backend stub for a fresh account and signs in, so the
 * first synchronization brings them into the app. It then opens the counter screen through the
 * dashboard's navigator and reads the two counter views. The expected numbers follow from the
 * seeded entries: counts of the same type add up, and the tests expect that, for each date, only
 * the entry with the latest input time counts.
 */
package org.alvilio.android.abstinence

import android.app.Activity
import android.widget.TextView
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.abstinence.AbstinenceCounterActivity_
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The abstinence counter screen: days abstinent and not abstinent from the entries the app holds. */
class AbstinenceCounterTest : AppTest() {

    @Test
    fun counterScreenShowsTheDaysAbstinentAndNotAbstinent() {
        val email = addAccount()
        seedAbstinenceCounterEntry(email, 1, "2024-03-01", "ABSTINENT", 5, at = 1_000)
        seedAbstinenceCounterEntry(email, 2, "2024-03-02", "NOT_ABSTINENT", 1, at = 2_000)
        seedAbstinenceCounterEntry(email, 3, "2024-03-03", "ABSTINENT", 1, at = 3_000)
        // Seeding has to come before signIn, because the first synchronization is what brings the
        // entries into the app.
        signIn(email)

        val counter = openCounterFromDashboard()

        assertEquals(AbstinenceCounterActivity_::class.java, counter.javaClass)
        // The first and third entries give 5 + 1 = 6 abstinent days, and the second alone gives 1
        // day not abstinent.
        assertEquals("6", counter.findViewById<TextView>(R.id.daysAbstinentCounter).text.toString())
        assertEquals("1", counter.findViewById<TextView>(R.id.daysNotAbstinentCounter).text.toString())
    }

    @Test
    fun laterInputForTheSameDayReplacesTheEarlierOne() {
        val email = addAccount()
        seedAbstinenceCounterEntry(email, 1, "2024-03-01", "ABSTINENT", 1, at = 1_000)
        // the coach corrects the participant's answer for that day afterwards
        seedAbstinenceCounterEntry(email, 2, "2024-03-01", "NOT_ABSTINENT", 1, at = 5_000, createdBy = "COACH")
        seedAbstinenceCounterEntry(email, 3, "2024-03-02", "ABSTINENT", 1, at = 6_000)
        signIn(email)

        val counter = openCounterFromDashboard()

        // 2024-03-01 counts only as the coach's NOT_ABSTINENT entry, because its input at 5_000
        // comes after 1_000. With 2024-03-02 abstinent, each counter shows 1.
        assertEquals("1", counter.findViewById<TextView>(R.id.daysAbstinentCounter).text.toString())
        assertEquals("1", counter.findViewById<TextView>(R.id.daysNotAbstinentCounter).text.toString())
    }

    private fun openCounterFromDashboard(): Activity {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // The navigator only starts an intent, which Robolectric records instead of launching. So
        // the intent is read back from the dashboard's shadow and its activity is built by hand.
        dashboard.presenter.componentNavigator.goToAbstinenceCounter(dashboard.presenter.navigationComponentState)
        val intent = shadowOf(dashboard).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val counter = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // Idles the main looper once, so work posted during setup has run before the views are
        // read.
        waitUntil { true }
        return counter
    }
}
