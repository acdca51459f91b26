/*
 * Checks the screen statistics stored for the dashboard (enter, a heartbeat after a minute, leave,
 * then silence) and that every activity declared in the manifest extends
 * AbstractPresenterActivity.
 */
package org.alvilio.android.jobs

import android.content.pm.PackageManager
import android.os.Looper
import org.alvilio.android.AppTest
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.kotlinnative.database.StatisticEventDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StatisticsTest : AppTest() {

    /**
     * Event names of the dashboard in stored order.
     */
    private fun dashboardEvents() = serviceLocator.getValue(StatisticEventDao::class).getStatisticEntriesForUpload()
        .filter { it.module == "Core" && it.component == "DashboardComponent" }.map { it.name }

    @Test
    fun screenEnterHeartbeatAndLeaveAreStored() {
        signIn()
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup()
        assertEquals(listOf("ViewEnter"), dashboardEvents())

        // 61 s of looper time is enough for at least one heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("ViewHeartbeat", dashboardEvents().last())

        dashboard.pause()
        assertEquals("ViewLeave", dashboardEvents().last())
        val events = dashboardEvents()
        // After leave, another 61 s adds no events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)) // no heartbeat while the screen is away
        assertEquals(events, dashboardEvents())
    }

    /** the screen statistics take each resumed activity for a presenter activity */
    @Test
    fun everyActivityOfTheAppIsAPresenterActivity() {
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        assertTrue(activities.size > 20)
        // Fails naming the first activity class that does not extend AbstractPresenterActivity.
        activities.forEach { assertTrue(it.name, AbstractPresenterActivity::class.java.isAssignableFrom(Class.forName(it.name))) }
    }
}
