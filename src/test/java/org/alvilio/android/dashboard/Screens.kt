package org.alvilio.android.dashboard

import android.app.Activity
import android.content.Intent
import android.view.View
import org.alvilio.android.AppTest
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.therapyplan.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf

/** the app's start when signed in: the dashboard (the login's way on to the synchronization is not part of this start) */
fun ScreenTest.openDashboard(): DashboardActivity_ {
    // Drains intents started earlier, so the shadow's queue afterwards holds only what the
    // dashboard starts.
    while (shadowOf(app).nextStartedActivity != null) continue
    val activity = launchApp()
    assertEquals(DashboardActivity_::class.java, activity.javaClass)
    return activity as DashboardActivity_
}

/** clicks [view] of [activity] and returns the intent it starts (a screen or a link) */
fun AppTest.clickAndCatch(activity: Activity, view: View): Intent {
    view.performClick()
    waitUntil { true }
    // Fails with "nothing started" when the click started no screen or link.
    return shadowOf(activity).nextStartedActivity.also { assertNotNull("nothing started", it) }
}
