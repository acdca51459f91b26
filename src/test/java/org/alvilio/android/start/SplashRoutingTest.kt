/*
 * Checks where the splash screen sends a signed-in user whose onboarding is unfinished. Each step
 * launches the splash, expects it to finish itself and compares the class name of the one screen
 * it started.
 */
package org.alvilio.android.start

import org.alvilio.android.components.introduction.IntroductionScreensActivity_
import org.alvilio.android.components.synchronization.SynchronizationActivity_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Splash routing of a logged-in user (new user → login and finished onboarding → dashboard: StartAppTest). */
class SplashRoutingTest : StartTest() {

    @Test
    fun loggedInUserStartsOnFirstUnfinishedOnboardingStep() {
        signIn()

        appPreferenceDao.putBoolean("introduction_finished", false)
        assertEquals(IntroductionScreensActivity_::class.java.name, launchedScreen())

        // The introduction flag is still false here, so getting the synchronization screen shows
        // that this step is checked before the introduction.
        appPreferenceDao.putBoolean("synchronization_finished", false)
        assertEquals(SynchronizationActivity_::class.java.name, launchedScreen())
    }

    private fun launchedScreen(): String {
        val splash = launch()
        assertEquals(true, splash.isFinishing)
        return shadowOf(app).nextStartedActivity.component!!.className
    }
}
